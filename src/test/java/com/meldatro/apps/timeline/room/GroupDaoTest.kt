/*
 * Checks the group DAO against a real Room database built fresh for each test. Notes are inserted
 * through the note DAO to drive each group's note count. After each test the database is closed
 * and the instance cleared.
 */
package com.meldatro.apps.timeline.room

import app.notes.GroupDao
import app.notes.NoteDao
import com.meldatro.apps.timeline.room.database.DatabaseManager
import com.meldatro.apps.timeline.room.entity.GroupInfo
import item.IngredientItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class GroupDaoTest {
    private lateinit var groups: GroupDao
    private lateinit var notes: NoteDao

    @Before
    fun openDatabase() {
        val db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication())
        groups = db.groupDao
        notes = db.noteDao
    }

    @After
    fun closeDatabase() {
        DatabaseManager.getInstance()?.close()
        DatabaseManager.setInstance(null)
    }

    /**
     * Fixed defaults for sort, timestamp and selection mean ordering depends only on the values
     * each test passes.
     */
    private fun group(name: String, sort: Long = 0, timestamp: Long = 1000L, selected: Int = 0) =
        GroupInfo(name).also { it.sort = sort; it.timestamp = Date(timestamp); it.selected = selected }

    @Test
    fun insertGivesNewIdAndReadsBackWithLiveNoteCount() {
        val id = groups.insertGroup(group("Recipes", selected = 1))!!
        // A generated id is positive, so a 0 id never names a stored group.
        assertTrue(id > 0)
        notes.insertNote(IngredientItem(groupId = id, name = "bread"))
        notes.insertNote(IngredientItem(groupId = id, name = "cake"))

        val stored = groups.getGroupById(id)!!
        assertEquals("Recipes", stored.name)
        assertEquals(id, stored.id)
        // The count comes from the note rows at read time: the group row was never updated, yet
        // two notes give 2.
        assertEquals(2, stored.memoTotalCount)
        assertEquals(Date(1000L), stored.timestamp)
        // selected = 1 is what makes this group the one getSelectedGroup returns.
        assertEquals(id, groups.getSelectedGroup()!!.id)
        // An id with no row gives null rather than an exception.
        assertNull(groups.getGroupById(id + 1))
    }

    @Test
    fun getAllGroupsOrdersBySortDescThenTimestampAsc() {
        // The insertion order differs from the expected order, so the result shows the sort and
        // not the insertion order.
        groups.insertGroup(group("late", sort = 1, timestamp = 3000))
        groups.insertGroup(group("top", sort = 5, timestamp = 9000))
        groups.insertGroup(group("early", sort = 1, timestamp = 2000))

        // Sort descending puts top (5) first; early and late tie at 1, so timestamp ascending puts
        // early (2000) before late (3000).
        assertEquals(listOf("top", "early", "late"), groups.getAllGroups().map { it.name })
    }

    @Test
    fun exceptDefaultAndSearchByName() {
        groups.insertGroup(group("Inbox"))
        groups.insertGroup(group("Bread box"))
        groups.insertGroup(group("Cakes"))

        // Inbox is the group excluded; the names are sorted because this query's own order isn't
        // asserted.
        assertEquals(listOf("Bread box", "Cakes"), groups.getGroupsExceptDefault().mapNotNull { it.name }.sorted())
        // "box" matches inside names, and both matches share sort 0 and timestamp 1000, so they
        // come back in insertion order; no match gives an empty list.
        assertEquals(listOf("Inbox", "Bread box"), groups.searchGroupsByName("box").map { it.name })
        assertTrue(groups.searchGroupsByName("pie").isEmpty())
    }

    @Test
    fun updateAndSaveGroups() {
        val first = groups.getGroupById(groups.insertGroup(group("a"))!!)!!
        val second = groups.getGroupById(groups.insertGroup(group("b"))!!)!!
        first.name = "renamed"
        groups.updateGroup(first)
        first.sort = 2
        second.sort = 1
        groups.updateGroups(listOf(first, second))
        // After the batch update, sort 2 beats 1, so renamed comes before b.
        assertEquals(listOf("renamed", "b"), groups.getAllGroups().map { it.name })

        // saveGroup inserts a group with id 0 and updates one with an id
        groups.saveGroup(group("new"))
        second.color = "#FF000000"
        groups.saveGroup(second)
        // There are three groups, a, b and the new one, because b was updated in place, not added
        // again.
        assertEquals(3, groups.getAllGroups().size)
        assertEquals("#FF000000", groups.getGroupById(second.id)!!.color)
    }

    @Test
    fun deletesGroupsAndNotes() {
        val a = groups.insertGroup(group("a"))!!
        val b = groups.insertGroup(group("b"))!!
        notes.insertNote(IngredientItem(groupId = a, name = "n1"))
        notes.insertNote(IngredientItem(groupId = b, name = "n2"))

        groups.deleteNotesByGroupId(a)
        // Deleting a's notes leaves group b's count untouched and keeps group a itself.
        assertEquals(0, groups.getGroupById(a)!!.memoTotalCount)
        assertEquals(1, groups.getGroupById(b)!!.memoTotalCount)

        groups.deleteGroup(groups.getGroupById(a)!!)
        // deleteGroup removes only that row.
        assertEquals(listOf(b), groups.getAllGroups().map { it.id })

        groups.deleteAllNotes()
        assertTrue(notes.getNotesByGroup(b).isEmpty())
        groups.deleteAllGroups()
        assertTrue(groups.getAllGroups().isEmpty())

        val c = groups.insertGroup(group("c"))!!
        notes.insertNote(IngredientItem(groupId = c, name = "n3"))
        // One call clears both tables, unlike the separate group and note deletions above.
        groups.deleteAllGroupsAndNotes()
        assertTrue(groups.getAllGroups().isEmpty())
        assertTrue(notes.getNotesByGroup(c).isEmpty())
    }
}
