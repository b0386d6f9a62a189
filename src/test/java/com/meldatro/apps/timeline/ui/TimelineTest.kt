/*
 * Robolectric tests of the timeline screen for one group. Each test stores groups and notes
 * through DatabaseManager's DAOs, starts the app with Screens.startApp and taps a group row on the
 * main list to reach TimelineFragment. It then drives rows, header buttons and dialogs, and checks
 * both the views and what the DAOs return. Rows appear only after loading, so helpers poll with
 * Screens.waitUntil until the RecyclerView has bound the expected holders. Dialogs are always read
 * through ShadowDialog's latest dialog, so each one must be used before another opens.
 */
package com.meldatro.apps.timeline.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.timeline.group.GroupViewHolder
import app.timeline.group.NoteViewHolder
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.room.database.DatabaseManager
import com.meldatro.apps.timeline.room.entity.GroupInfo
import com.meldatro.apps.timeline.ui.main.main.MainActivity
import com.meldatro.apps.timeline.ui.main.main.MainFragment
import com.meldatro.apps.timeline.ui.main.main.TimelineFragment
import com.meldatro.apps.timeline.ui.main.note.NoteViewerFragment
import common.utils.Preferences
import constant.AppArgument
import item.IngredientItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// tall enough that every row of a test is laid out
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class TimelineTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = DatabaseManager.getInstance(app)
    /**
     * Two ARGB colours; the header test expects white button text on the dark one and black on the
     * light one.
     */
    private val dark = "#FF112233"
    private val light = "#FFEEEE99"

    /**
     * Runs after every test so the shared database instance is closed only once pending loads have
     * finished.
     */
    @After
    fun closeDatabase() = Screens.closeDatabaseAfterLoads()

    /**
     * Inserts the group with its colour, then each note with groupId set to the new id. The notes
     * are changed in place, and !! fails the test if the insert returns null.
     */
    private fun group(name: String, color: String, vararg notes: IngredientItem): Long {
        val id = db.groupDao.insertGroup(GroupInfo(name).also { it.color = color })!!
        notes.forEach { db.noteDao.insertNote(it.also { n -> n.groupId = id }) }
        return id
    }

    /**
     * updated defaults to created, so a note counts as never edited unless a later time is passed.
     */
    private fun note(name: String, created: Long, updated: Long = created) = IngredientItem(name = name, createAt = Date(created), updateAt = Date(updated))

    /**
     * index is the group's adapter position on the main list, which follows insertion order here
     * (0 for the first group, 1 for the second). Every call starts a new activity, so a second
     * call in one test opens a fresh screen.
     */
    private fun open(index: Int = 0): Pair<MainActivity, TimelineFragment> {
        val main = Screens.startApp().get()
        val groups = (Screens.currentFragment(main) as MainFragment).binding!!.recyclerView
        Screens.waitUntil { groups.findViewHolderForAdapterPosition(index) is GroupViewHolder }
        (groups.findViewHolderForAdapterPosition(index) as GroupViewHolder).binding.rowLayout.performClick()
        Screens.waitUntil { Screens.currentFragment(main) is TimelineFragment }
        return main to Screens.currentFragment(main) as TimelineFragment
    }

    /**
     * Waits until the adapter holds exactly count items and every position has a bound
     * NoteViewHolder. Rows off screen have no holder, which is why the class asks for a
     * 2000dp-tall screen.
     */
    private fun rows(frag: TimelineFragment, count: Int): List<NoteViewHolder> {
        val list = frag.binding!!.mRecyclerView
        Screens.waitUntil { list.adapter!!.itemCount == count && (0 until count).all { list.findViewHolderForAdapterPosition(it) is NoteViewHolder } }
        return (0 until count).map { list.findViewHolderForAdapterPosition(it) as NoteViewHolder }
    }

    private fun names(frag: TimelineFragment, count: Int) = rows(frag, count).map { it.binding.titleView.text.toString() }

    /**
     * Names in the order getNotes returns them, which the drag tests compare with the dragged
     * order.
     */
    private fun stored(groupId: Long) = db.noteDao.getNotes(0, groupId).map { it.name }

    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    private fun input() = dialog().findViewById<android.widget.EditText>(R.id.inputField)!!

    private fun ok() {
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
    }

    /**
     * A long press opens a list dialog, and entry is a position in that list: 0 edits the note and
     * 1 deletes it in these tests.
     */
    private fun menu(row: NoteViewHolder, entry: Int) {
        row.binding.rootLayout.performLongClick()
        val list = dialog().getRecyclerView()
        Screens.waitUntil { list.findViewHolderForAdapterPosition(entry) != null }
        list.findViewHolderForAdapterPosition(entry)!!.itemView.performClick()
        Screens.idle()
    }

    /**
     * Builds the expected text from the same string resource pattern and the default locale, so
     * the assertions do not depend on the test machine's language.
     */
    private fun format(pattern: Int, time: Long) = SimpleDateFormat(app.getString(pattern), Locale.getDefault()).format(Date(time))

    /**
     * Gives null when the view has no tint list; the cast fails for any view that is not an
     * AppCompatImageView.
     */
    private fun tint(view: View) = (view as androidx.appcompat.widget.AppCompatImageView).imageTintList?.defaultColor

    /**
     * Consumes the next started activity, so a second call reads the activity after it. It asserts
     * a chooser with the given title and returns the text of the wrapped share intent.
     */
    private fun chooserText(main: MainActivity, title: Int): String {
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(app.getString(title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        return (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    // What SwipeRefreshLayout calls once a pull down passes its threshold (its animation does not
    // run here).
    private fun pull(view: SwipeRefreshLayout) {
        // Reads the private listener by reflection; getDeclaredField throws NoSuchFieldException
        // if SwipeRefreshLayout stops having that field.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(view) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun notesFollowNoteSortAndEachRowShowsItsNoteAndGroup() {
        group("Bread", dark, note("b", 1000, 9000), note("c", 3000), note("a", 2000))
        // Set before opening so the first load uses it. Notes are inserted as b, c, a, and with
        // this value the test expects them listed as a, b, c.
        Preferences.putInt(app, "NOTE_SORT", 5)
        val (_, frag) = open()
        val rows = rows(frag, 3)
        assertEquals(listOf("a", "b", "c"), rows.map { it.binding.titleView.text.toString() })
        // b was created at 1000 and updated at 9000, so the two date views must show different
        // times.
        val b = rows[1].binding
        assertEquals(format(R.string.date_format_detail, 1000), b.createdDateView.text.toString())
        assertEquals(format(R.string.date_format_detail, 9000), b.updatedDateView.text.toString())
        assertEquals("Bread", b.groupNameView.text.toString())
        val color = android.graphics.Color.parseColor(dark)
        assertEquals(color, tint(b.groupIv))
        assertEquals(color, tint(b.timeLineIv))
        assertEquals(color, b.timeLineBar.backgroundTintList?.defaultColor)
    }

    @Test
    fun headerShowsTheGroupInItsColourAndAnEmptyGroupDisablesShareAndDelete() {
        group("Bread", dark, note("rye", 1000))
        group("Cakes", light)
        val frag = open(0).second
        rows(frag, 1)
        var b = frag.binding!!
        // The subtitle is the note count in parentheses and changes after the load, hence the
        // wait.
        Screens.waitUntil { b.mSubtitleText.text.toString() == "(1)" }
        assertEquals("Bread", b.mTitleText.text.toString())
        assertEquals(android.graphics.Color.parseColor(dark), tint(b.mGroupColorIcon))
        assertEquals(android.graphics.Color.parseColor(dark), b.mColorButton.backgroundTintList?.defaultColor)
        assertEquals(android.graphics.Color.WHITE, b.mColorButtonText.currentTextColor)
        assertEquals(View.VISIBLE, b.mColorBar.visibility)
        assertTrue(b.mShareButton.isEnabled && b.mDeleteAllButton.isEnabled)

        // Opens the second group, Cakes, which has no notes, so the list shows the empty message
        // and share and delete-all are disabled.
        b = open(1).second.binding!!
        Screens.waitUntil { Screens.texts(b.mRecyclerView).contains(app.getString(R.string.empty_message)) }
        Screens.waitUntil { b.mColorButtonText.currentTextColor == android.graphics.Color.BLACK }
        assertEquals("(0)", b.mSubtitleText.text.toString())
        assertFalse(b.mShareButton.isEnabled || b.mDeleteAllButton.isEnabled)
    }

    @Test
    fun addEditAndDeleteANote() {
        val id = group("Bread", dark, note("rye", 1000))
        val (_, frag) = open()
        rows(frag, 1)
        // The header colour button opens a name dialog whose OK button stays disabled while the
        // field is empty.
        frag.binding!!.mColorButton.performClick()
                assertFalse(dialog().getActionButton(WhichButton.POSITIVE).isEnabled)
        input().setText("spelt")
        ok()
        Screens.waitUntil { names(frag, 2).contains("spelt") }
        val added = db.noteDao.getNotes(0, id).first { it.name == "spelt" }
        // A note added here takes its group's colour.
        assertEquals(dark, added.color)

        val row = rows(frag, 2).first { it.item?.name == "rye" }
        menu(row, 0)
        assertEquals("rye", input().text.toString())
        input().setText("oat")
        ok()
        Screens.waitUntil { stored(id).toSet() == setOf("spelt", "oat") && names(frag, 2).contains("oat") }

        menu(rows(frag, 2).first { it.item?.name == "oat" }, 1)
        // The delete confirmation's title is the first non-empty text in the dialog.
        assertEquals(app.getString(R.string.research_delete_title), Screens.texts(dialog().view).first { it.isNotEmpty() })
        ok()
        Screens.waitUntil { stored(id) == listOf("spelt") && frag.binding!!.mSubtitleText.text.toString() == "(1)" }
        assertEquals(listOf("spelt"), names(frag, 1))
    }

    @Test
    fun rowButtonsCopyShareHintAndCopyAndClose() {
        group("Bread", dark, note("rye", 1000))
        val (main, frag) = open()
        val b = rows(frag, 1)[0].binding
        // Copy and share both use the note name, a newline and the creation time in the detail
        // format.
        val text = "rye\n" + format(R.string.date_format_detail, 1000)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        b.copyButton.performClick()
        assertEquals(text, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(app.getString(R.string.message_copyed_clipboard), ShadowToast.getTextOfLatestToast())
        b.shareButton.performClick()
        assertEquals(text, chooserText(main, R.string.intent_share))
        b.moveButton.performClick()
        assertEquals(app.getString(R.string.toast_long_press_to_move), ShadowToast.getTextOfLatestToast())
        // Cleared first so the next assertion proves that copy-and-close copies again before
        // finishing the activity.
        clipboard.clearPrimaryClip()
        b.copyCloseButton.performClick()
        assertEquals(text, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(main.isFinishing)
    }

    @Test
    fun shareTheGroupAndDeleteOnlyItsNotes() {
        group("Bread", dark, note("rye", 1000), note("oat", 2000))
        val other = group("Cakes", light, note("sponge", 1000))
        val (main, frag) = open()
        rows(frag, 2)
        frag.binding!!.mShareButton.performClick()
        // The group name and a blank line come first, then one block per note with its name and
        // long-format date, newest first (oat at 2000 before rye at 1000), with blocks separated
        // by a blank line.
        val expected = "Bread\n\noat\n" + format(R.string.edit_date_format_long, 2000) + "\n\nrye\n" + format(R.string.edit_date_format_long, 1000)
        assertEquals(expected, chooserText(main, R.string.share_group_title))

        frag.binding!!.mDeleteAllButton.performClick()
        assertTrue(Screens.texts(dialog().view).contains(app.getString(R.string.dialog_delete_group_message)))
        ok()
        Screens.waitUntil { Screens.texts(frag.binding!!.mRecyclerView).contains(app.getString(R.string.empty_message)) }
        assertEquals(0, db.noteDao.getNotesByGroup(frag.groupInfo!!.id).size)
        // Delete-all clears only the open group, so Cakes keeps its note.
        assertEquals(listOf("sponge"), stored(other))
    }

    @Test
    fun tappingANoteOpensItInTheViewer() {
        group("Bread", dark, note("rye", 1000))
        val (main, frag) = open()
        rows(frag, 1)[0].binding.cardView.performClick()
        Screens.waitUntil { Screens.currentFragment(main) is NoteViewerFragment }
        // The viewer receives the tapped note as a parcelable argument under noteInfoKey.
        val shown = Screens.currentFragment(main).requireArguments().getParcelable<IngredientItem>(AppArgument.noteInfoKey)
        assertEquals("rye", shown!!.name)
    }

    @Test
    fun pullToRefreshRereadsNoteSortAndBackReturnsToTheGroups() {
        group("Bread", dark, note("a", 1000), note("b", 2000))
        val (main, frag) = open()
        // With no NOTE_SORT stored, the newer note b (2000) is listed first. After storing 1 and
        // pulling, the order reverses.
        assertEquals(listOf("b", "a"), names(frag, 2))
        Preferences.putInt(app, "NOTE_SORT", 1)
        pull(frag.binding!!.mRefreshLayout)
        Screens.waitUntil { names(frag, 2) == listOf("a", "b") }

        var result: Int? = null
        // Registered on the nav host's child FragmentManager before pressing back. result stays
        // null if nothing is delivered, which fails the assertion.
        main.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager
            .setFragmentResultListener("REQUEST_TIMELINE", main) { _, bundle -> result = bundle.getInt(AppArgument.resultKey) }
        main.onBackPressedDispatcher.onBackPressed()
        Screens.waitUntil { Screens.currentFragment(main) is MainFragment }
        assertEquals(0, result)
    }

    @Test
    fun dragANoteByItsHandleAndTheOrderIsStored() {
        val id = group("Bread", dark, note("a", 1000), note("b", 2000), note("c", 3000))
        val (main, frag) = open()
        // 30 steps of a tenth of a row are three row heights, which carries c from the top past b
        // and a.
        assertEquals(listOf("c", "b", "a"), rows(frag, 3).map { it.item!!.name })
        // c moved below a
        dragFirstNoteDown(frag, 30)
        Screens.waitUntil { stored(id) == listOf("b", "a", "c") }
        main.onBackPressedDispatcher.onBackPressed()
        // A fresh activity reads the order back from storage, proving the drag was saved.
        val (_, again) = open()
        assertEquals(listOf("b", "a", "c"), names(again, 3))
    }

    @Test
    fun draggingTheFirstNoteDownTwiceStoresEachOrder() {
        val id = group("Bread", dark, note("a", 1000), note("b", 2000), note("c", 3000))
        val (_, frag) = open()
        rows(frag, 3)
        // 15 steps are one and a half rows: c, b, a becomes b, c, a. The second drag then moves b,
        // now first, back below c.
        dragFirstNoteDown(frag, 15)
        Screens.waitUntil { stored(id) == listOf("b", "c", "a") }
        // back to the order of the last load
        dragFirstNoteDown(frag, 15)
        Screens.waitUntil { stored(id) == listOf("c", "b", "a") }
    }

    // A finger on the first row's handle, held, then moved down a tenth of a row each step.
    private fun dragFirstNoteDown(frag: TimelineFragment, steps: Int) {
        val list = frag.binding!!.mRecyclerView
        val first = list.findViewHolderForAdapterPosition(0) as NoteViewHolder
        val handle = first.binding.moveButton
        val at = IntArray(2).also { handle.getLocationInWindow(it) }
        val top = IntArray(2).also { list.getLocationInWindow(it) }
        // The window locations are turned into list coordinates and offset 5px so the press lands
        // inside the handle.
        val x = (at[0] - top[0] + 5).toFloat()
        var y = (at[1] - top[1] + 5).toFloat()
        // Every event shares down time t, so the list treats them as one gesture, with move times
        // 20ms apart.
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // The handle is long-clicked directly instead of waiting for a real long press.
        handle.performLongClick()
        repeat(steps) {
            y += first.itemView.height / 10f
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + it * 20L, MotionEvent.ACTION_MOVE, x, y, 0))
            // Lets the list handle each move before the next one.
            Screens.idle()
        }
        // The up event at t + 1000 ends the gesture and drops the row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0))
    }
}
