/*
 * Drives the main screen's group list through the whole app against the real database. It covers
 * how rows render, the add and rename dialogs with their colour picker, the inbox question, single
 * and full deletion, new notes, navigation, drag reordering, pull to refresh, the scroll arrow and
 * back handling. Each test stores groups first and then calls start() with the row count the
 * adapter must reach. Rows are read through row(), which uses the list field that start() sets.
 * Database work runs off the main thread, so checks wait with Screens.waitUntil, and the database
 * is closed both before and after each test.
 */
package com.meldatro.apps.timeline.ui

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.timeline.group.GroupViewHolder
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.room.database.DatabaseManager
import com.meldatro.apps.timeline.room.entity.GroupInfo
import com.meldatro.apps.timeline.ui.main.main.MainActivity
import com.meldatro.apps.timeline.ui.main.main.MainFragment
import com.meldatro.apps.timeline.ui.main.main.TimelineFragment
import com.meldatro.apps.timeline.ui.main.note.NoteInputFragment
import com.meldatro.apps.timeline.ui.purchase.RemoveAdsActivity
import com.meldatro.apps.timeline.ui.setting.SettingActivity
import constant.AppArgument
import item.IngredientItem
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import presenters.GroupEditView
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val db by lazy { DatabaseManager.getInstance(RuntimeEnvironment.getApplication()) }
    private lateinit var main: MainActivity
    private lateinit var list: RecyclerView

    @Before
    fun closeStaleDatabase() = Screens.closeDatabase()

    @After
    fun closeDatabase() = Screens.closeDatabaseAfterLoads()

    /**
     * Stores a group with the given timestamp and availableEdit and returns its id; edit = 0 hides
     * that row's edit and delete buttons, as the first test checks.
     */
    private fun group(name: String, time: Long, edit: Int = 1) =
        db.groupDao.insertGroup(GroupInfo(name).also { it.timestamp = Date(time); it.availableEdit = edit })!!

    private fun start(rows: Int): MainFragment {
        main = Screens.startApp().get()
        val fragment = Screens.currentFragment(main) as MainFragment
        list = fragment.binding!!.recyclerView
        // Waits for both the item count and a laid-out child. With no groups the adapter still
        // holds one item, the empty text, which is why tests on an empty database call start(1).
        Screens.waitUntil { list.adapter!!.itemCount == rows && list.childCount > 0 }
        return fragment
    }

    /**
     * Works only for a bound group row: a null holder or a holder of another type fails the cast.
     */
    private fun row(i: Int) = (list.findViewHolderForAdapterPosition(i) as GroupViewHolder).binding

    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    /**
     * Clicks the positive button of the given dialog, by default the latest one shown.
     */
    private fun ok(d: MaterialDialog = dialog()) = d.getActionButton(WhichButton.POSITIVE).performClick()

    /**
     * Throws if the image has no tint list, since the rows and the edit icon are expected to carry
     * one.
     */
    private fun tint(view: android.widget.ImageView) = ImageViewCompat.getImageTintList(view)!!.defaultColor

    /**
     * Names come straight from the database in getAllGroups order, so the stored state can be
     * checked apart from what the screen shows.
     */
    private fun names() = db.groupDao.getAllGroups().map { it.name }

    // Picks the palette's fifth colour (a colour resource) in the picker the icon opens.
    private fun pickColour(edit: GroupEditView): Int {
        // Idles so the edit dialog is laid out before its icon is clicked, and again afterwards so
        // the picker's preset grid has bound the item at position 4.
        Screens.idle()
        edit.binding.mIconView.performClick()
        val picker = dialog()
        Screens.idle()
        val grid = picker.findViewById<RecyclerView>(com.afollestad.materialdialogs.color.R.id.colorPresetGrid)!!
        grid.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        ok(picker)
        // palette_46 is the colour the tests expect at that position; callers compare it with the
        // icon tint and with the stored string.
        return ContextCompat.getColor(main, R.color.palette_46)
    }

    @Test
    fun listShowsNameColourCountSelectionAndEditButtons() {
        val bread = db.groupDao.insertGroup(GroupInfo("Bread").also { it.color = "#FFFF0000"; it.selected = 1; it.timestamp = Date(1) })!!
        group("Inbox", 2, edit = 0)
        db.noteDao.insertNote(IngredientItem(groupId = bread, name = "rye"))
        val fragment = start(2)

        val first = row(0)
        assertEquals(listOf("Bread", "(1)"), listOf(first.nameText.text.toString(), first.memoCount.text.toString()))
        // The stored string #FFFF0000 reaches the row icon as the same ARGB int.
        assertEquals(0xFFFF0000.toInt(), tint(first.groupIv))
        assertTrue(first.selectButton.isSelected)
        assertEquals(View.VISIBLE, first.editButton.visibility)
        assertEquals(View.VISIBLE, first.deleteButton.visibility)
        val second = row(1)
        assertEquals("Inbox", second.nameText.text.toString())
        assertFalse(second.selectButton.isSelected)
        assertEquals(View.GONE, second.editButton.visibility)
        assertEquals(View.GONE, second.deleteButton.visibility)
        // Delete all is enabled because at least one group exists.
        assertTrue(fragment.binding!!.deleteAllButton.isEnabled)
    }

    @Test
    fun addGroupNeedsANameAndStoresThePickedColour() {
        val fragment = start(1)
        fragment.binding!!.addGroupButton.performClick()
        val add = dialog()
        assertTrue(Screens.texts(add.view).contains(main.getString(R.string.group_name)))
        // The positive button stays disabled until a name is typed.
        assertFalse(add.getActionButton(WhichButton.POSITIVE).isEnabled)
        val edit = add.getCustomView() as GroupEditView
        edit.binding.mInputField.setText("Pies")
        assertTrue(add.getActionButton(WhichButton.POSITIVE).isEnabled)
        val colour = pickColour(edit)
        assertEquals(colour, tint(edit.binding.mIconView))
        ok(add)

        Screens.waitUntil { Screens.texts(list).contains("Pies") }
        val stored = db.groupDao.getAllGroups().single()
        // The colour is stored as #%X of the int. An opaque colour is a negative Int and %X prints
        // its two's complement, so 0xFF000000 is stored as #FF000000.
        assertEquals(String.format("#%X", colour), stored.color)
        assertEquals(colour, tint(row(0).groupIv))
    }

    @Test
    fun editButtonRenamesAndRecoloursTheRow() {
        val id = group("Bread", 1)
        start(1)
        row(0).editButton.performClick()
        val rename = dialog()
        val edit = rename.getCustomView() as GroupEditView
        assertTrue(Screens.texts(rename.view).contains(main.getString(R.string.label_rename)))
        // The rename dialog opens with the current name already filled in.
        assertEquals("Bread", edit.binding.mInputField.text.toString())
        edit.binding.mInputField.setText("Rye")
        val colour = pickColour(edit)
        ok(rename)

        Screens.waitUntil { row(0).nameText.text.toString() == "Rye" }
        assertEquals(colour, tint(row(0).groupIv))
        val stored = db.groupDao.getGroupById(id)!!
        assertEquals(listOf("Rye", String.format("#%X", colour)), listOf(stored.name, stored.color))
    }

    @Test
    fun selectButtonAsksAboutTheInboxAndInfoButtonExplains() {
        group("Bread", 1)
        start(1)
        row(0).infoButton.performClick()
        assertEquals(main.getString(R.string.label_group_active_message), ShadowToast.getTextOfLatestToast())

        row(0).selectButton.performClick()
        // Selecting asks a question that names the inbox group.
        assertTrue(Screens.texts(dialog().view).contains(main.getString(R.string.group_inbox_name)))
        ok()
        // The question must close before the list is checked.
        Screens.waitUntil { !dialog().isShowing }
        Screens.waitUntil { list.childCount == 1 && row(0).nameText.text.toString() == "Bread" }
        // Confirming neither adds nor removes a group: the database still holds only Bread.
        assertEquals(listOf("Bread"), names())
    }

    @Test
    fun deleteAllRemovesGroupsAndNotesAndShowsTheEmptyList() {
        val bread = group("Bread", 1)
        group("Cakes", 2)
        db.noteDao.insertNote(IngredientItem(groupId = bread, name = "rye"))
        val fragment = start(2)
        fragment.binding!!.deleteAllButton.performClick()
        assertTrue(Screens.texts(dialog().view).contains(main.getString(R.string.group_remove)))
        ok()

        val empty = main.getString(R.string.empty_notes)
        // Once everything is deleted, the list's only text is the empty message.
        Screens.waitUntil { Screens.texts(list) == listOf(empty) }
        assertEquals(0, db.groupDao.getAllGroups().size)
        assertEquals(0, db.noteDao.getNotesByGroup(bread).size)
        assertEquals(ContextCompat.getColor(main, R.color.bg_empty_data), (list.getChildAt(0) as TextView).currentTextColor)
        // With no groups left, delete all turns itself off.
        assertFalse(fragment.binding!!.deleteAllButton.isEnabled)
    }

    @Test
    fun deleteButtonAsksThenRemovesThatGroupAndItsNotes() {
        val bread = group("Bread", 1)
        val cakes = group("Cakes", 2)
        db.noteDao.insertNote(IngredientItem(groupId = bread, name = "rye"))
        db.noteDao.insertNote(IngredientItem(groupId = cakes, name = "sponge"))
        start(2)
        row(0).deleteButton.performClick()
        assertTrue(Screens.texts(dialog().view).contains(main.getString(R.string.group_delete)))
        // Cancelling the first question must keep both groups, so the second click asks again.
        dialog().getActionButton(WhichButton.NEGATIVE).performClick()
        row(0).deleteButton.performClick()
        ok()

        Screens.waitUntil { Screens.texts(list).contains("Cakes") && !Screens.texts(list).contains("Bread") }
        assertEquals(listOf("Cakes"), names())
        // Only Bread's note went with it: the counts are 0 for Bread and 1 for Cakes.
        assertEquals(listOf(0, 1), listOf(bread, cakes).map { db.noteDao.getNotesByGroup(it).size })
    }

    @Test
    fun newNoteIsOffWithoutGroupsAndGoesToTheOnlyGroup() {
        val fragment = start(1)
        // With no group there is nowhere to put a note, so the button starts disabled.
        assertFalse(fragment.binding!!.newNoteButton.isEnabled)
        fragment.binding!!.addGroupButton.performClick()
        ((dialog().getCustomView()) as GroupEditView).binding.mInputField.setText("Bread")
        ok()
        Screens.waitUntil { fragment.binding!!.newNoteButton.isEnabled }

        fragment.binding!!.newNoteButton.performClick()
        val input = Screens.currentFragment(main) as NoteInputFragment
        // The group chooser defaults to the only group; its name appears once the groups have
        // loaded.
        Screens.waitUntil { input.binding!!.idGroupSpinner.editText!!.text.toString() == "Bread" }
        input.binding!!.editTitle.setText("Rye")
        input.binding!!.idSaveButton.performClick()
        Screens.waitUntil { Screens.currentFragment(main) is MainFragment }
        // The list is looked up again because row() reads this field, and the main screen shown
        // after saving may hold a new view.
        list = (Screens.currentFragment(main) as MainFragment).binding!!.recyclerView
        // The row's count rises to (1) only after the saved note is read back.
        Screens.waitUntil { list.childCount > 0 && row(0).memoCount.text.toString() == "(1)" }
        row(0).rowLayout.performClick()
        val timeline = Screens.currentFragment(main) as TimelineFragment
        Screens.waitUntil { Screens.texts(timeline.binding!!.mRecyclerView).contains("Rye") }
    }

    @Test
    fun toolbarButtonsReachNoteInputSettingsAndRemoveAds() {
        group("Bread", 1)
        val fragment = start(1)
        fragment.binding!!.settingButton.performClick()
        // Each button starts its own activity; nextStartedActivity returns them in the order they
        // were started.
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        fragment.binding!!.removeAdsView.performClick()
        assertEquals(RemoveAdsActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        fragment.binding!!.newNoteButton.performClick()
        assertTrue(Screens.currentFragment(main) is NoteInputFragment)
    }

    @Test
    fun tappingARowOpensItsTimelineAndBackReloadsTheGroups() {
        group("Bread", 1)
        start(1)
        row(0).rowLayout.performClick()
        val timeline = Screens.currentFragment(main) as TimelineFragment
        // The timeline receives the tapped group as a parcelable argument.
        assertEquals("Bread", timeline.requireArguments().getParcelable<GroupInfo>(AppArgument.groupInfoKey)!!.name)

        group("Cakes", 2)
        // Cakes was stored while the timeline was open, so seeing it after back shows that the
        // main list reloads.
        main.onBackPressedDispatcher.onBackPressed()
        Screens.waitUntil { Screens.currentFragment(main) is MainFragment }
        list = (Screens.currentFragment(main) as MainFragment).binding!!.recyclerView
        Screens.waitUntil { Screens.texts(list).containsAll(listOf("Bread", "Cakes")) }
    }

    @Test
    fun draggingTheFirstGroupDownTwiceStoresEachOrder() {
        group("Bread", 1)
        group("Cakes", 2)
        group("Pies", 3)
        start(3)
        // Moving one and a half rows down swaps Bread and Cakes, and the new order is written to
        // the database.
        dragFirstRowDown()
        Screens.waitUntil { names() == listOf("Cakes", "Bread", "Pies") }
        // back to the order of the last load
        dragFirstRowDown()
        Screens.waitUntil { names() == listOf("Bread", "Cakes", "Pies") }

        // A fresh start reads the order back from the database.
        start(3)
        assertEquals(listOf("Bread", "Cakes", "Pies"), (0..2).map { row(it).nameText.text.toString() })
    }

    // Holds the first row's handle and moves it one and a half rows down.
    private fun dragFirstRowDown() {
        val handle = row(0).dragHandle
        // With a row height of 100 px, the six moves step 25 px each down to 150 px, and the
        // release lands there too, 1.5 rows below the start.
        val height = list.getChildAt(0).height.toFloat()
        val x = handle.left + handle.width / 2f
        val y = list.getChildAt(0).top + height / 2
        touch(MotionEvent.ACTION_DOWN, x, y)
        // The handle must report that it does not handle the long click; the row is then moved by
        // touch events alone.
        assertFalse(handle.performLongClick())
        for (step in 1..6) touch(MotionEvent.ACTION_MOVE, x, y + step * height / 4)
        touch(MotionEvent.ACTION_UP, x, y + 1.5f * height)
    }

    private fun touch(action: Int, x: Float, y: Float) {
        val now = android.os.SystemClock.uptimeMillis()
        // Events carry the current uptime, and the looper is idled after each one so the list
        // reacts before the next event.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        Screens.idle()
    }

    @Test
    fun refreshScrollArrowAndBack() {
        // Thirty groups make the list scrollable. Late is stored after the first load, so only a
        // refresh can bring the count to 31.
        for (i in 1..30) group("Group $i", i.toLong())
        val fragment = start(30)
        group("Late", 100)
        val refresh = fragment.binding!!.swipeRefresh
        val x = refresh.width / 2f
        MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10f, 0).let { refresh.dispatchTouchEvent(it) }
        // Pulls from y 10 down to y 1010 in 100 px steps, a drag of 1000 px.
        for (y in 1..10) refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 10f + y * 100f, 0))
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1010f, 0))
        // Robolectric runs the spinner's animation but never calls the view's onAnimationEnd, which
        // is where SwipeRefreshLayout reports the refresh; end it as a drawn frame would.
        assertTrue(refresh.isRefreshing)
        // The progress circle is the child of the refresh layout that is not the list.
        val circle = (0 until refresh.childCount).map { refresh.getChildAt(it) }.first { it !is RecyclerView }
        circle.javaClass.getMethod("onAnimationEnd").apply { isAccessible = true }.invoke(circle)
        Screens.waitUntil { list.adapter!!.itemCount == 31 }

        val arrow = fragment.binding!!.scrollArrowView
        assertEquals(View.GONE, arrow.visibility)
        // Scrolling 3000 px down, away from the top, shows the arrow.
        list.scrollBy(0, 3000)
        Screens.idle()
        assertEquals(View.VISIBLE, arrow.visibility)
        main.onBackPressedDispatcher.onBackPressed()
        // The first back scrolls the list to the top and hides the arrow instead of leaving.
        Screens.waitUntil { !list.canScrollVertically(-1) }
        assertEquals(View.GONE, arrow.visibility)
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        // Only once the list is at the top does back finish the activity.
        assertTrue(main.isFinishing)
    }
}
