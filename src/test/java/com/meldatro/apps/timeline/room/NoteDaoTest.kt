/*
 * Checks the note DAO against the database that DatabaseManager opens for each test. Every test
 * first stores one group, and note() puts each note into it, so queries by group see only that
 * test's rows. The tests cover plain insert, update and delete, the six orderings of getNotes
 * ranked after favorite and sort, the group colour that getNotes reports, writing a reordered list
 * back, and deleting by group. After each test the database is closed and the held instance is
 * cleared.
 */
package com.meldatro.apps.timeline.room

import app.notes.NoteDao
import com.meldatro.apps.timeline.room.database.DatabaseManager
import com.meldatro.apps.timeline.room.entity.GroupInfo
import item.IngredientItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class NoteDaoTest {
    private lateinit var notes: NoteDao
    /**
     * Id of the group that openDatabase stores; every note built by note() belongs to it.
     */
    private var groupId = 0L

    @Before
    fun openDatabase() {
        val db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication())
        notes = db.noteDao
        // insertGroup returns the new row's id as a nullable value, so the assertion makes the
        // setup fail at once if no id comes back.
        groupId = db.groupDao.insertGroup(GroupInfo("g").also { it.color = "#FF112233" })!!
    }

    @After
    fun closeDatabase() {
        DatabaseManager.getInstance()?.close()
        // Closed and cleared so that no later test works on this database.
        DatabaseManager.setInstance(null)
    }

    private fun note(name: String, created: Long, updated: Long, favorite: Long = 0, sort: Long = 0) =
        IngredientItem(groupId = groupId, name = name, favorite = favorite, sort = sort,
            createAt = Date(created), updateAt = Date(updated), color = "#FFFFFFFF")

    @Test
    fun insertUpdateDeleteNote() {
        val id = notes.insertNote(IngredientItem(groupId = groupId, name = "bread", content = "soft", resultJson = "{}"))!!
        // single() also asserts that the insert stored exactly one row in the group.
        val stored = notes.getNotesByGroup(groupId).single()
        assertEquals(id, stored.id)
        assertEquals("soft", stored.content)
        assertEquals("{}", stored.resultJson)

        stored.name = "rye bread"
        notes.updateNote(stored)
        assertEquals("rye bread", notes.getNotesByGroup(groupId).single().name)

        notes.deleteNote(stored)
        assertTrue(notes.getNotesByGroup(groupId).isEmpty())
    }

    @Test
    fun getNotesOrdersByEachSortTypeAfterFavoriteAndSort() {
        notes.insertNote(note("b", created = 1000, updated = 6000))
        notes.insertNote(note("c", created = 3000, updated = 5000))
        notes.insertNote(note("a", created = 2000, updated = 4000))
        // Keys are sortType values: 0 and 1 order by creation time descending and ascending, 2 and
        // 3 by update time, 4 and 5 by name. For sortType 0 the created times c 3000, a 2000 and b
        // 1000 give cab.
        val expected = mapOf(
            0 to "cab", 1 to "bac", 2 to "bca", 3 to "acb", 4 to "cba", 5 to "abc"
        )
        for ((sortType, order) in expected) {
            assertEquals("sort $sortType", order, notes.getNotes(sortType, groupId).joinToString("") { it.name!! })
        }

        // favorite, then sort, rank ahead of the chosen key
        notes.insertNote(note("s", created = 500, updated = 500, sort = 1))
        notes.insertNote(note("f", created = 400, updated = 400, favorite = 1))
        // f has the oldest creation time yet comes first because favorite = 1; s follows because
        // sort = 1; then comes the created-descending cab.
        assertEquals("fscab", notes.getNotes(0, groupId).joinToString("") { it.name!! })
    }

    @Test
    fun getNotesTakesTheColourOfTheGroup() {
        notes.insertNote(note("a", created = 1, updated = 1))
        assertEquals("#FF112233", notes.getNotes(0, groupId).single().color)
        // getNotes reports the group's colour, while getNotesByGroup keeps the note's own.
        assertEquals("#FFFFFFFF", notes.getNotesByGroup(groupId).single().color)
    }

    @Test
    fun insertNotesWritesChangedSortValuesBackAndStoresNewNotes() {
        notes.insertNote(note("a", created = 1, updated = 1))
        notes.insertNote(note("b", created = 2, updated = 2))
        val reordered = notes.getNotes(0, groupId)
        assertEquals("ba", reordered.joinToString("") { it.name!! })
        // Writes sort = list position, so b gets 0 and a gets 1; a higher sort ranks first, which
        // puts a ahead of b.
        reordered.forEachIndexed { i, n -> n.sort = i.toLong() }
        notes.insertNotes(reordered + note("c", created = 3, updated = 3))
        // c is new with sort 0 and created 3, so it lands after a (sort 1) and before b (sort 0,
        // created 2).
        assertEquals("acb", notes.getNotes(0, groupId).joinToString("") { it.name!! })
    }

    @Test
    fun deleteNotesByGroupLeavesOtherGroups() {
        val other = DatabaseManager.getInstance()!!.groupDao.insertGroup(GroupInfo("other"))!!
        notes.insertNote(note("a", created = 1, updated = 1))
        notes.insertNote(IngredientItem(groupId = other, name = "kept"))
        // Only the given group's notes go; the other group's row must survive.
        notes.deleteNotesByGroup(groupId)
        assertTrue(notes.getNotesByGroup(groupId).isEmpty())
        assertEquals("kept", notes.getNotesByGroup(other).single().name)
    }
}
