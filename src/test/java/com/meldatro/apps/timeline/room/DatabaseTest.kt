package com.meldatro.apps.timeline.room

import android.content.Context
import com.meldatro.apps.timeline.room.database.DatabaseManager
import com.meldatro.apps.timeline.room.entity.GroupInfo
import item.IngredientItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() {
        DatabaseManager.getInstance()?.close()
        DatabaseManager.setInstance(null)
    }

    @Test
    fun buildDatabaseCreatesTimelineDbOnceAndValidatesTheSchema() {
        val db = DatabaseManager.buildDatabase(context)
        // the first DAO call opens the file, which runs Room's schema validation
        assertTrue(db.groupDao.getAllGroups().isEmpty())
        assertTrue(context.getDatabasePath("timeline.db").exists())
        assertSame(db, DatabaseManager.getInstance(context))
        assertSame(db, DatabaseManager.buildDatabase(null))
    }

    @Test
    fun nullContextBuildsNothing() {
        assertNull(DatabaseManager.buildDatabase(null))
    }

    @Test
    fun clearAllTablesEmptiesBothTables() {
        val db = DatabaseManager.buildDatabase(context)
        val groupId = db.groupDao.insertGroup(GroupInfo("a"))!!
        db.noteDao().insertNote(IngredientItem(groupId = groupId, name = "n"))
        db.clearAllTables()
        assertEquals(0, db.groupDao.getAllGroups().size)
        assertEquals(0, db.noteDao().getNotesByGroup(groupId).size)
    }
}
