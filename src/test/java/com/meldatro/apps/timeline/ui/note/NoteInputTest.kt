/*
 * Robolectric tests of NoteInputFragment: creating a note from the main screen, editing one
 * through noteEditorFragment, changing ingredient rows, the back confirmation, and the banner,
 * keyboard helper and scroll arrow. Each test gets three groups from the @Before method and starts
 * the app through Screens. Before acting, a test registers listeners on the nav host's child
 * FragmentManager to collect the results the screen sends back. Saved notes are read back from the
 * DAOs, and their resultJson is parsed into CalculationData. The main looper is moved forward with
 * idleFor between steps so posted and delayed work has run before assertions.
 */
package com.meldatro.apps.timeline.ui.note

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CalculationBindingBase
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.fasterxml.jackson.core.type.TypeReference
import com.google.android.gms.ads.AdView
import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.data.CalculationData
import com.meldatro.apps.timeline.data.IngredientData
import com.meldatro.apps.timeline.room.database.DatabaseManager
import com.meldatro.apps.timeline.room.entity.GroupInfo
import com.meldatro.apps.timeline.ui.Screens
import com.meldatro.apps.timeline.ui.main.main.MainActivity
import com.meldatro.apps.timeline.ui.main.main.MainFragment
import com.meldatro.apps.timeline.ui.main.note.NoteInputFragment
import common.utils.JsonParser
import common.utils.Preferences
import constant.AppArgument
import item.IngredientItem
import keyboard.KeyboardHeightProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import java.time.Duration
import java.util.Date

/**
 * The note input screen, opened from the main screen's new-note button or, as the viewer's edit
 * button does, through noteEditorFragment with the note.
 */
@RunWith(RobolectricTestRunner::class)
class NoteInputTest {
    private val db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication())
    /**
     * Ids filled in by groups() before each test. Their insertion order is the order the group
     * picker lists them.
     */
    private var inbox = 0L
    private var bread = 0L
    private var cakes = 0L

    @Before
    fun groups() {
        inbox = db.groupDao.insertGroup(GroupInfo("Inbox", "#111111"))!!
        bread = db.groupDao.insertGroup(GroupInfo("Bread", "#222222"))!!
        cakes = db.groupDao.insertGroup(GroupInfo("Cakes", "#333333"))!!
    }

    @After
    fun closeDatabase() = Screens.closeDatabaseAfterLoads()

    /**
     * Moves the main looper's clock forward 500ms, running everything posted up to then.
     */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * Expects the new-note button to make NoteInputFragment current at once, then lets it settle.
     */
    private fun openNew(main: MainActivity): NoteInputFragment {
        (Screens.currentFragment(main) as MainFragment).binding!!.newNoteButton.performClick()
        return (Screens.currentFragment(main) as NoteInputFragment).also { later() }
    }

    /**
     * Navigates with the note under noteInfoKey, the same argument the viewer's edit button
     * passes.
     */
    private fun openEdit(main: MainActivity, note: IngredientItem): NoteInputFragment {
        Screens.currentFragment(main).findNavController()
            .navigate(R.id.noteEditorFragment, Bundle().apply { putParcelable(AppArgument.noteInfoKey, note) })
        return (Screens.currentFragment(main) as NoteInputFragment).also { later() }
    }

    /**
     * Returns a list that fills as results arrive, so it must be created before the action that
     * sends them. It listens while the activity is started.
     */
    private fun results(main: MainActivity, key: String): List<Bundle> = ArrayList<Bundle>().also { list ->
        val host = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        host.childFragmentManager.setFragmentResultListener(key, main) { _, bundle -> list.add(bundle) }
    }

    /**
     * Only attached children are read, in on-screen order. mapNotNull drops children without a
     * data binding, such as the empty-list text.
     */
    private fun rows(input: NoteInputFragment): List<CalculationBindingBase> {
        val list = input.binding!!.recyclerView
        return (0 until list.childCount).mapNotNull { DataBindingUtil.getBinding(list.getChildAt(it)) }
    }

    private fun picker(input: NoteInputFragment) = input.binding!!.idGroupSpinner.editText as AutoCompleteTextView

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        // The event is recycled right after dispatch because the list does not keep it.
        MotionEvent.obtain(time, time, action, x, y, 0).also { view.dispatchTouchEvent(it) }.recycle()
    }

    // Presses on the row's middle and moves it by dx, dy in ten steps (a drag once its handle is held).
    private fun slide(input: NoteInputFragment, row: Int, dx: Float, dy: Float, holdHandle: Boolean = false) {
        val list = input.binding!!.recyclerView
        val view = list.getChildAt(row)
        // Uses the row's vertical centre in list coordinates and a fixed x 10px from the left
        // edge.
        val y = view.top + view.height / 2f
        touch(list, MotionEvent.ACTION_DOWN, 10f, y)
        // Holding the handle after the down event turns the moves into a reorder drag; without it,
        // a sideways slide acts as a swipe.
        if (holdHandle) rows(input)[row].moveButton.performLongClick()
        for (k in 1..10) touch(list, MotionEvent.ACTION_MOVE, 10f + dx * k / 10, y + dy * k / 10).also { Screens.idle() }
        touch(list, MotionEvent.ACTION_UP, 10f + dx, y + dy)
        // A full second lets swipe and drop animations finish before the adapter is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * Every stored note across the three groups, in group order.
     */
    private fun notes() = db.noteDao.getNotesByGroup(inbox) + db.noteDao.getNotesByGroup(bread) + db.noteDao.getNotesByGroup(cakes)

    /**
     * A TypeReference keeps the generic type for Jackson, and !! fails the test if parsing gives
     * null.
     */
    private fun calculation(note: IngredientItem) =
        JsonParser.getInstance()!!.fromJson(note.resultJson, object : TypeReference<CalculationData>() {})!!

    private fun latestDialog() = ShadowDialog.getLatestDialog() as MaterialDialog?

    @Test
    fun newNotePicksAGroupAndIsSavedThere() {
        val main = Screens.startApp().get()
        val inserted = results(main, "REQUEST_NOTE_INPUT")
        val input = openNew(main)
        val picker = picker(input)
        Screens.waitUntil { picker.adapter != null }
        // The picker lists groups in insertion order and starts on the second group, Bread.
        assertEquals(listOf("Inbox", "Bread", "Cakes"), (0 until picker.adapter.count).map { picker.adapter.getItem(it) })
        assertEquals("Bread", picker.text.toString())

        picker.showDropDown()
        later()
        // Position 2 is Cakes.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(2)
        assertEquals("Cakes", picker.text.toString())
        input.binding!!.editTitle.setText("Rye")
        input.binding!!.editContent.setText("overnight")
        input.binding!!.addIngredientButton.performClick()
        later()
        rows(input)[0].ingredientName.setText("Flour")
        rows(input)[0].ingredientValue.setText("1234.5")
        // The value field shows digit grouping while it is stored as the plain number 1234.5.
        assertEquals("1,234.5", rows(input)[0].ingredientValue.text.toString())
        input.binding!!.idSaveButton.performClick()

        Screens.waitUntil { inserted.isNotEmpty() }
        assertEquals(Activity.RESULT_OK, inserted[0].getInt(AppArgument.resultKey))
        assertTrue(Screens.currentFragment(main) is MainFragment)
        val note = notes().single()
        // The saved note takes the colour of the group chosen in the picker.
        assertEquals(listOf("Rye", "overnight", cakes, "#333333"), listOf(note.name, note.content, note.groupId, note.color))
        assertEquals(CalculationData(mutableListOf(IngredientData("Flour", 1234.5))), calculation(note))
    }

    @Test
    fun editingShowsTheNoteAndUpdatesIt() {
        val recipe = CalculationData(mutableListOf(IngredientData("Flour", 500.0), IngredientData("Water", 1250.0)))
        val old = Date(1000L)
        // Stored with updateAt 1000 so the test can check that saving moves it forward.
        val id = db.noteDao.insertNote(IngredientItem(groupId = cakes, name = "Rye", content = "old", resultJson = recipe.toJsonString(), updateAt = old))!!
        val main = Screens.startApp().get()
        val edited = results(main, "REQUEST_NOTE_EDIT")
        val viewerEdited = results(main, "REQUEST_NOTE_VIEWER_EDIT")
        val input = openEdit(main, db.noteDao.getNotesByGroup(cakes).single())
        val title = input.binding!!.editTitle
        // Both selection ends are 3, the length of Rye, so the cursor sits at the end of the
        // title.
        assertEquals(listOf("Rye", "old", 3, 3), listOf(title.text.toString(), input.binding!!.editContent.text.toString(), title.selectionEnd, title.selectionStart))
        Screens.waitUntil { picker(input).text.toString() == "Cakes" }
        // Whole quantities show without decimals and with grouping: 1250.0 appears as 1,250.
        assertEquals(listOf("Flour", "500", "Water", "1,250"), rows(input).flatMap { listOf(it.ingredientName.text.toString(), it.ingredientValue.text.toString()) })

        input.binding!!.editContent.setText("new")
        rows(input)[1].ingredientValue.setText("2000")
        input.binding!!.idSaveButton.performClick()
        // An edit sends two results, one for the editor's caller and one for the viewer, each
        // carrying the updated note.
        Screens.waitUntil { edited.isNotEmpty() && viewerEdited.isNotEmpty() }
        val note = notes().single()
        assertEquals(listOf(id, "Rye", "new", cakes), listOf(note.id, note.name, note.content, note.groupId))
        assertTrue(note.updateAt!!.after(old))
        assertEquals(2000.0, calculation(note).ingredientList[1].quantity, 0.0)
        for (result in listOf(edited[0], viewerEdited[0])) {
            assertEquals(Activity.RESULT_OK, result.getInt(AppArgument.resultKey))
            assertEquals("new", (result.getParcelable(AppArgument.noteInfoKey, IngredientItem::class.java))!!.content)
        }
    }

    @Test
    fun ingredientRows() {
        val input = openNew(Screens.startApp().get())
        val b = input.binding!!
        val list = b.recyclerView
        val empty = input.getString(R.string.look_more_ingredients)
        // With no rows, the list shows one text view with a top drawable (compoundDrawables index
        // 1).
        assertEquals(listOf(empty), Screens.texts(list))
        assertTrue((list.getChildAt(0) as TextView).compoundDrawables[1] != null)

        val inserted = ArrayList<Int>()
        input.getListAdapter().registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted.add(positionStart) }
        })
        repeat(4) { b.addIngredientButton.performClick() }
        later()
        // Each added row is inserted at the end, at positions 0, 1, 2 and 3.
        assertEquals(listOf(0, 1, 2, 3), inserted)
        // computeScroll is called repeatedly with the clock moving so the container scrolls down
        // to the added rows.
        repeat(10) { b.idScrollContainer.computeScroll(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertTrue(b.idScrollContainer.scrollY > 0)
        assertEquals(List(4) { IngredientData("") }, input.calculationData.ingredientList)
        // Row i gets name n<i> and quantity i followed by 000, so n2 ends up with 2000.
        rows(input).forEachIndexed { i, row -> row.ingredientName.setText("n$i"); row.ingredientValue.setText("${i}000") }
        fun names() = input.calculationData.ingredientList.map { it.name }
        fun shown() = rows(input).map { it.ingredientName.text.toString() }

        // Removes the last row, n3.
        b.removeIngredientButton.performClick()
        later()
        assertEquals(listOf("n0", "n1", "n2"), shown())
        // Dragging the first row down one and a half rows swaps n0 and n1 in both the data and the
        // views.
        slide(input, 0, 0f, list.getChildAt(0).height * 1.5f, holdHandle = true)
        assertEquals(listOf("n1", "n0", "n2"), names())
        assertEquals(names(), shown())
        // Deletes n1, now first.
        rows(input)[0].deleteButton.performClick()
        later()
        assertEquals(listOf("n0", "n2"), names())
        assertEquals(names(), shown())
        // Clear resets the row to an empty name and 0.0 but keeps it.
        rows(input)[0].clearButton.performClick()
        assertEquals(listOf(IngredientData("", 0.0), IngredientData("n2", 2000.0)), input.calculationData.ingredientList)
        // A 400px sideways slide with no handle held deletes the row.
        slide(input, 0, 400f, 0f)
        assertEquals(listOf("n2"), names())
        assertEquals(names(), shown())

        // never below one row
        b.removeIngredientButton.performClick()
        rows(input)[0].deleteButton.performClick()
        later()
        assertEquals(listOf("n2"), names())
        // A swipe still removes the last row, leaving the empty message.
        slide(input, 0, 400f, 0f)
        assertEquals(listOf(empty), Screens.texts(list))
        b.addIngredientButton.performClick()
        later()
        // Reset empties the list, including the row just added.
        b.resetButton.performClick()
        later()
        assertEquals(0, input.calculationData.ingredientList.size)
        assertEquals(listOf(empty), Screens.texts(list))
    }

    @Test
    fun backAsksBeforeLeaving() {
        val main = Screens.startApp().get()
        val left = results(main, "REQUEST_NOTE_INPUT")
        fun back(which: WhichButton?) {
            main.onBackPressedDispatcher.onBackPressed()
            // A null which presses back without answering any dialog.
            if (which != null) latestDialog()!!.getActionButton(which).performClick()
            later()
        }
        var input = openNew(main)
        // Saving with nothing entered keeps the screen open.
        input.binding!!.idSaveButton.performClick()
        later()
        assertTrue(Screens.currentFragment(main) is NoteInputFragment)
        back(null)
        assertTrue(Screens.texts(latestDialog()!!.view).contains(main.getString(R.string.message_cancel_save)))
        // The negative button dismisses the dialog and stays on the screen.
        latestDialog()!!.getActionButton(WhichButton.NEGATIVE).performClick()
        later()
        assertTrue(Screens.currentFragment(main) is NoteInputFragment)
        back(WhichButton.POSITIVE)
        assertTrue(Screens.currentFragment(main) is MainFragment)
        openNew(main)
        back(WhichButton.NEUTRAL)
        assertTrue(Screens.currentFragment(main) is MainFragment)
        // Leaving an untouched note with either the positive or the neutral button reports
        // RESULT_CANCELED each time.
        assertEquals(listOf(Activity.RESULT_CANCELED, Activity.RESULT_CANCELED), left.map { it.getInt(AppArgument.resultKey) })

        input = openNew(main)
        input.binding!!.editTitle.setText("Rye")
        // With a title entered, the neutral button saves and leaves, sending a third, RESULT_OK,
        // result.
        back(WhichButton.NEUTRAL)
        Screens.waitUntil { left.size == 3 }
        assertEquals(Activity.RESULT_OK, left[2].getInt(AppArgument.resultKey))
        assertEquals(listOf("Rye"), notes().map { it.name })
        assertEquals(1, input.saveStatus)
        val asked = latestDialog()
        // After that save, back shows no new dialog, and the earlier one stays hidden.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(latestDialog() === asked && !asked!!.isShowing)
    }

    @Test
    fun bannerKeyboardHelperAndScrollArrow() {
        val controller = Screens.startApp()
        val main = controller.get()
        var input = openNew(main)
        assertTrue(input.binding!!.adContainerView.getChildAt(0) is AdView)
        // Reads the helper's private observer field by reflection. It holds the fragment while
        // resumed and is cleared on pause.
        val observer = KeyboardHeightProvider::class.java.getDeclaredField("observer").apply { isAccessible = true }
        assertTrue(observer.get(input.keyboardHeightProvider) === input)
        controller.pause()
        assertEquals(null, observer.get(input.keyboardHeightProvider))
        controller.resume()
        assertTrue(observer.get(input.keyboardHeightProvider) === input)

        val b = input.binding!!
        repeat(6) { b.addIngredientButton.performClick() }
        later()
        // The arrow shows only above a scroll offset of 300: visible at 301 and gone at 300.
        b.idScrollContainer.scrollTo(0, 301)
        assertEquals(View.VISIBLE, b.scrollArrowView.visibility)
        b.idScrollContainer.scrollTo(0, 300)
        assertEquals(View.GONE, b.scrollArrowView.visibility)

        // With remove_ads stored, a screen opened afterwards leaves its ad container empty.
        Preferences.putBoolean(main, "remove_ads", true)
        main.onBackPressedDispatcher.onBackPressed()
        latestDialog()!!.getActionButton(WhichButton.POSITIVE).performClick()
        later()
        input = openNew(main)
        assertEquals(0, input.binding!!.adContainerView.childCount)
    }
}
