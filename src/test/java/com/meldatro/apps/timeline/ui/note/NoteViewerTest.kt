/*
 * Robolectric tests that drive the note viewer through the running app. openViewer seeds a group
 * named Bread with one note whose ingredient JSON lists two ingredients. It then starts
 * MainActivity, taps the group row and the note card, and waits until the viewer's list holds its
 * date, calculator and ingredient rows. The main field is set there, so tapNoteCard, sentText and
 * clipboard only work after openViewer. A fragment result listener on the nav host's child
 * fragment manager appends every code sent under REQUEST_NOTE_VIEWER to results, which the tests
 * compare with RESULT_OK or RESULT_CANCELED.
 */
package com.meldatro.apps.timeline.ui.note

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapter.NoteAdapter
import app.timeline.group.TimelineDateViewHolder
import app.ui.binding.IngredientCalculatorItemBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.google.android.gms.ads.AdView
import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.room.database.DatabaseManager
import com.meldatro.apps.timeline.room.entity.GroupInfo
import com.meldatro.apps.timeline.ui.Screens
import com.meldatro.apps.timeline.ui.main.main.MainActivity
import com.meldatro.apps.timeline.ui.main.main.MainFragment
import app.timeline.group.NoteViewHolder
import com.meldatro.apps.timeline.ui.main.main.TimelineFragment
import com.meldatro.apps.timeline.ui.main.note.NoteInputFragment
import com.meldatro.apps.timeline.ui.main.note.NoteViewerFragment
import com.meldatro.apps.timeline.ui.viewholder.IngredientCalculatorViewHolder
import com.meldatro.apps.timeline.ui.viewholder.IngredientViewerViewHolder
import common.utils.Preferences
import constant.AppArgument
import databinding.FragmentNoteInputBinding
import databinding.GroupItemBinding
import item.IngredientItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Date
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class NoteViewerTest {
    /**
     * Runs after every test, including leavingBeforeTheDeleteEndsStillDeletesAndGoesBackOnce,
     * which already calls the same helper itself before its assertions.
     */
    @After
    fun closeDatabase() = Screens.closeDatabaseAfterLoads()

    /**
     * Two ingredients and no selectReferenceIngredient key, so the calculator starts without a
     * reference ingredient; the viewer shows the quantities 200.0 and 100.0 as "200" and "100".
     */
    private val json = """{"ingredientList":[{"name":"flour","quantity":200.0},{"name":"water","quantity":100.0}]}"""
    private val created = Date(1577934000000L) // 2020-01-02
    /**
     * The viewer's first two rows show the created date and then the updated date; after an edit
     * only the second one changes, to today.
     */
    private val updated = Date(1578020400000L) // 2020-01-03
    /**
     * Set in openViewer; a helper that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity
    /**
     * Result codes in arrival order. The listener stays registered for the whole test, so a viewer
     * reopened by tapNoteCard adds to the same list, and a test that expects one entry fails on
     * any second result.
     */
    private val results = mutableListOf<Int>()

    // Stores a group with one note, opens the group from the main list and then the note's viewer.
    private fun openViewer(content: String? = "mix", json: String = this.json): NoteViewerFragment {
        val db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication())
        // The delete and edit tests later read notes of group 1, which assumes this first group in
        // the fresh database gets id 1.
        val bread = db.groupDao.insertGroup(GroupInfo("Bread"))!!
        // content defaults to "mix"; with null, the shared and copied text has no content line, as
        // copyAndCopyCloseCopyTheSameText expects.
        db.noteDao.insertNote(IngredientItem(groupId = bread, name = "rye", content = content, resultJson = json, createAt = created, updateAt = updated))
        main = Screens.startApp().get()
        val groups = (Screens.currentFragment(main) as MainFragment).binding!!.recyclerView
        // The group list fills asynchronously, so the click waits until exactly the one seeded
        // group is bound.
        Screens.waitUntil { groups.childCount == 1 }
        DataBindingUtil.getBinding<GroupItemBinding>(groups.getChildAt(0))!!.rowLayout.performClick()
        val host = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // Registered before the viewer opens, with main as lifecycle owner, so a result sent while
        // the viewer closes is already caught.
        host.childFragmentManager.setFragmentResultListener("REQUEST_NOTE_VIEWER", main) { _, b -> results.add(b.getInt(AppArgument.resultKey)) }
        return tapNoteCard()
    }

    // Opens the viewer the way a user does: a tap on the timeline's note card.
    private fun tapNoteCard(): NoteViewerFragment {
        val list = (Screens.currentFragment(main) as TimelineFragment).binding!!.mRecyclerView
        // findViewHolderForAdapterPosition gives null while the list is still loading, so the tap
        // waits until position 0 is bound as a note card.
        Screens.waitUntil { list.findViewHolderForAdapterPosition(0) is NoteViewHolder }
        (list.findViewHolderForAdapterPosition(0) as NoteViewHolder).binding.cardView.performClick()
        val viewer = Screens.currentFragment(main) as NoteViewerFragment
        // The three children are the date row, the calculator card and one row holding all the
        // ingredients. Waiting for "water" as well makes sure the ingredient list is bound, not
        // only its holder.
        Screens.waitUntil { viewer.binding!!.recyclerView.childCount == 3 && Screens.texts(viewer.binding!!.recyclerView).contains("water") }
        return viewer
    }

    // Robolectric draws nothing, so the spinner's animation, whose end calls the listener, never
    // finishes: show the spinner and call the listener the layout holds.
    private fun pullDown(swipe: SwipeRefreshLayout) {
        // Set first so that a test can check afterwards that the viewer turned the spinner off
        // after reloading.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun rows(viewer: NoteViewerFragment) = Screens.texts(viewer.binding!!.recyclerView)

    private fun sentText(): String {
        // nextStartedActivity removes the intent it returns, so each call checks a new start; when
        // nothing was started it is null and the test fails at chooser.action.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(main.getString(R.string.menu_title_share), chooser.getStringExtra(Intent.EXTRA_TITLE))
        return (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    /**
     * Reads the first item of the primary clip; an empty clipboard makes the !! throw.
     */
    private fun clipboard() = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun viewerShowsDateCalculatorAndIngredientRows() {
        val list = openViewer().binding!!.recyclerView
        // Indexes 0..2 rely on tapNoteCard having waited for exactly three children.
        val holders = (0..2).map { list.getChildViewHolder(list.getChildAt(it)) }
        assertTrue(holders[0] is TimelineDateViewHolder && holders[1] is IngredientCalculatorViewHolder && holders[2] is IngredientViewerViewHolder)
        // The calculator card shows the choose-ingredient prompt as its title until a reference is
        // picked.
        assertEquals(listOf("2020.01.02", "2020.01.03", main.getString(R.string.choose_the_ingredient)), Screens.texts(list).take(3))
        // Each ingredient gives three texts: its name, its stored quantity, and the scaled result,
        // which is "-" until a calculation runs.
        assertTrue(Screens.texts(list).takeLast(6) == listOf("flour", "200", "-", "water", "100", "-"))
    }

    @Test
    fun calculatorScalesEachIngredientToTheReferenceWeight() {
        val viewer = openViewer()
        val card = DataBindingUtil.getBinding<IngredientCalculatorItemBinding>(viewer.binding!!.recyclerView.getChildAt(1))!!
        // Typed with a group comma; the expected results below show it read as 1500.
        card.quantityInput.setText("1,500")
        // Without a reference ingredient the card's tap does nothing.
        card.calculateLayout.performClick()
        Screens.idle()
        assertEquals(listOf("flour", "200", "-", "water", "100", "-"), rows(viewer).takeLast(6))

        card.titleView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        Screens.idle()
        assertTrue(Screens.texts(dialog.window!!.decorView).containsAll(listOf(main.getString(R.string.choose_the_ingredient), "flour", "water")))
        // Child 0 of the dialog's list is flour, the first ingredient in the JSON.
        dialog.getRecyclerView().getChildAt(0).performClick()
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        Screens.idle()
        assertEquals("flour", card.titleView.text.toString())
        card.calculateLayout.performClick()
        // The calculation ends asynchronously, so the test waits for its last value before
        // comparing all rows.
        Screens.waitUntil { rows(viewer).contains("750") }
        // With flour 200 as the reference and 1500 typed, the factor is 1500 / 200 = 7.5: flour
        // shows "1,500" and water shows 100 × 7.5 = 750.
        assertEquals(listOf("flour", "200", "1,500", "water", "100", "750"), rows(viewer).takeLast(6))
    }

    @Test
    fun aReferenceOfQuantityZeroScalesNothing() {
        // Salt has quantity 0, and water is preselected as the reference through
        // selectReferenceIngredient, so the first calculation runs without the chooser.
        val viewer = openViewer(json = """{"ingredientList":[{"name":"salt","quantity":0.0},{"name":"water","quantity":100.0}],"selectReferenceIngredient":"water"}""")
        val card = DataBindingUtil.getBinding<IngredientCalculatorItemBinding>(viewer.binding!!.recyclerView.getChildAt(1))!!
        card.quantityInput.setText("50")
        card.calculateLayout.performClick()
        // Water going from 100 to 50 gives the factor 0.5; salt, at 0 × 0.5, still shows "-", and
        // its quantity of 0 shows as empty text.
        Screens.waitUntil { rows(viewer).takeLast(6) == listOf("salt", "", "-", "water", "100", "50") }
        card.titleView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        Screens.idle()
        // Child 0 is salt, so the reference becomes the ingredient of quantity 0, where 50 / 0 has
        // no finite factor; the expected rows show every result cleared to "-".
        dialog.getRecyclerView().getChildAt(0).performClick()
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        card.calculateLayout.performClick()
        Screens.waitUntil { rows(viewer).last() != "50" }
        assertEquals(listOf("salt", "", "-", "water", "100", "-"), rows(viewer).takeLast(6))
    }

    @Test
    fun shareSendsTitleContentAndCalculationText() {
        val viewer = openViewer()
        viewer.binding!!.shareButton.performClick()
        // Title, content, then one "name quantity" line per ingredient, joined with newlines.
        assertEquals("rye\nmix\nflour 200\nwater 100", sentText())
    }

    @Test
    fun copyAndCopyCloseCopyTheSameText() {
        val viewer = openViewer(content = null)
        viewer.binding!!.copyButton.performClick()
        assertEquals("rye\nflour 200\nwater 100", clipboard())
        assertEquals(main.getString(R.string.toast_message_copy_success), ShadowToast.getTextOfLatestToast())
        // Copy keeps the activity running; only copy-close finishes it, as checked below.
        assertTrue(!main.isFinishing)
        (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).clearPrimaryClip()
        viewer.binding!!.copyCloseButton.performClick()
        assertEquals("rye\nflour 200\nwater 100", clipboard())
        assertTrue(main.isFinishing)
    }

    @Test
    fun deleteRemovesTheNoteSendsOkAndGoesBack() {
        val viewer = openViewer()
        viewer.binding!!.deleteButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(Screens.texts(dialog.window!!.decorView).contains(main.getString(R.string.dialog_message_delete_note)))
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // The result comes only after the delete has run, so the test waits for it.
        Screens.waitUntil { results.isNotEmpty() }
        assertEquals(listOf(Activity.RESULT_OK), results)
        assertTrue(DatabaseManager.getInstance()!!.noteDao.getNotesByGroup(1).isEmpty())
        assertTrue(Screens.currentFragment(main) is TimelineFragment)
        // A back press on the timeline afterwards must add no second result, which shows the
        // viewer sent RESULT_OK exactly once.
        main.onBackPressedDispatcher.onBackPressed()
        Screens.idle()
        assertEquals(listOf(Activity.RESULT_OK), results)
    }

    @Test
    fun leavingBeforeTheDeleteEndsStillDeletesAndGoesBackOnce() {
        val viewer = openViewer()
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Collects exceptions from other threads instead of letting them crash, so a failure in
        // the late delete shows up in the assertion below.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        // another write holds the database, so the delete waits until the viewer is gone
        val started = CountDownLatch(1)
        val release = CountDownLatch(1)
        // Holds a transaction open on another thread until release counts down. The started latch
        // ensures the transaction has begun before the delete is confirmed.
        thread { DatabaseManager.getInstance()!!.runInTransaction { started.countDown(); release.await() } }
        started.await()
        viewer.binding!!.deleteButton.performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // Leaves the viewer while the delete is still waiting for the database.
        main.onBackPressedDispatcher.onBackPressed()
        Screens.idle()
        release.countDown()
        Screens.waitUntil { DatabaseManager.getInstance()!!.noteDao.getNotesByGroup(1).isEmpty() }
        // Closed here, before the old handler is restored, so anything thrown while closing still
        // lands in crashes; @After calls it again.
        Screens.closeDatabaseAfterLoads()
        // Restored before the assertions, so a failing assertion cannot leave the collecting
        // handler installed.
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(listOf<Throwable>(), crashes)
        // Only the back press reports, as RESULT_CANCELED; the delete that ends after the viewer
        // is gone sends no RESULT_OK.
        assertEquals(listOf(Activity.RESULT_CANCELED), results)
        assertTrue(Screens.currentFragment(main) is TimelineFragment)
    }

    @Test
    fun editOpensTheEditorAndTheViewerShowsTheSavedNote() {
        val viewer = openViewer()
        viewer.binding!!.editButton.performClick()
        val editor = Screens.currentFragment(main) as NoteInputFragment
        val form = editor.binding as FragmentNoteInputBinding
        assertEquals("rye", form.editTitle.text.toString())
        form.editTitle.setText("rye bread")
        form.idSaveButton.performClick()
        // Saving returns to a new viewer instance, which is read again below.
        Screens.waitUntil { Screens.currentFragment(main) is NoteViewerFragment }
        val back = Screens.currentFragment(main) as NoteViewerFragment
        // The updated date becomes the save time, so the expected second row is today in the app's
        // day format, while the created date stays.
        val today = Preferences.formatDate(Date().time, main.getString(R.string.format_day))
        Screens.waitUntil { rows(back).take(2) == listOf("2020.01.02", today) }
        assertEquals("rye bread", DatabaseManager.getInstance()!!.noteDao.getNotesByGroup(1)[0].name)
        back.binding!!.shareButton.performClick()
        // The shared text is built from the saved note, so it starts with the new title.
        assertTrue(sentText().startsWith("rye bread\nmix\n"))
    }

    @Test
    fun refreshBackAndBanner() {
        val viewer = openViewer()
        val swipe = viewer.binding!!.swipeRefreshLayout
        // Before the remove_ads preference is set, the viewer puts an AdView into the container.
        assertTrue(viewer.binding!!.adContainer.getChildAt(0) is AdView)
        val before = rows(viewer)
        val adapter = viewer.binding!!.recyclerView.adapter as NoteAdapter
        // Empties the adapter's list directly, so only a reload can bring the rows back.
        adapter.getItems().clear()
        adapter.notifyDataSetChanged()
        Screens.idle()
        assertEquals(0, viewer.binding!!.recyclerView.childCount)
        pullDown(swipe)
        // The pull must reload exactly the rows shown before.
        Screens.waitUntil { rows(viewer) == before }
        assertTrue(!swipe.isRefreshing)

        main.onBackPressedDispatcher.onBackPressed()
        Screens.idle()
        // Leaving without a delete sends RESULT_CANCELED.
        assertEquals(listOf(Activity.RESULT_CANCELED), results)
        assertTrue(Screens.currentFragment(main) is TimelineFragment)

        // Set before the viewer opens again; the reopened viewer is expected to add no banner.
        Preferences.putBoolean(main, "remove_ads", true)
        val again = tapNoteCard()
        assertEquals(0, again.binding!!.adContainer.childCount)
    }
}
