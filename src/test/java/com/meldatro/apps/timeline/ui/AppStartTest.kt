/*
 * Starts the app from its splash screen and checks what the main screen's group list shows: each
 * stored group's name with its note count in brackets, or the empty text when no group exists.
 */
package com.meldatro.apps.timeline.ui

import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.room.database.DatabaseManager
import com.meldatro.apps.timeline.room.entity.GroupInfo
import com.meldatro.apps.timeline.ui.main.main.MainFragment
import item.IngredientItem
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun closeDatabase() = Screens.closeDatabaseAfterLoads()

    @Test
    fun splashOpensMainWithTheStoredGroups() {
        val db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication())
        val bread = db.groupDao.insertGroup(GroupInfo("Bread"))!!
        db.groupDao.insertGroup(GroupInfo("Cakes"))
        db.noteDao.insertNote(IngredientItem(groupId = bread, name = "rye"))

        val main = Screens.startApp().get()
        val fragment = Screens.currentFragment(main) as MainFragment
        val list = fragment.binding!!.recyclerView
        // Groups load off the main thread, so the test waits for both rows; Bread has one note,
        // hence (1), and Cakes has none, hence (0).
        Screens.waitUntil { list.childCount == 2 }
        val shown = Screens.texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Bread", "(1)", "Cakes", "(0)")))
    }

    @Test
    fun withNoGroupsTheEmptyTextShows() {
        val main = Screens.startApp().get()
        val fragment = Screens.currentFragment(main) as MainFragment
        val list = fragment.binding!!.recyclerView
        val empty = main.getString(R.string.empty_notes)
        // The empty message is shown inside the list itself, so the test waits until it appears
        // among the list's texts.
        Screens.waitUntil { Screens.texts(list).contains(empty) }
    }
}
