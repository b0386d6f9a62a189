/*
 * Checks DatabaseManager's single shared instance against a real Room file under Robolectric.
 * After each test the instance is closed and cleared, so the next test builds a fresh one.
 */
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
import java.util.concurrent.CyclicBarrier
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() {
        // Closing before clearing keeps the old database file from staying open when the next test
        // builds a new instance.
        DatabaseManager.getInstance()?.close()
        DatabaseManager.setInstance(null)
    }

    @Test
    fun buildDatabaseCreatesTimelineDbOnceAndValidatesTheSchema() {
        val db = DatabaseManager.getInstance(context)
        // the first DAO call opens the file, which runs Room's schema validation
        assertTrue(db.groupDao.getAllGroups().isEmpty())
        assertTrue(context.getDatabasePath("timeline.db").exists())
        assertSame(db, DatabaseManager.getInstance(context))
        // Once built, a null context still returns the existing instance.
        assertSame(db, DatabaseManager.getInstance(null))
    }

    @Test
    fun twoThreadsBuildingAtOnceGetOneInstance() {
        // Repeated 50 times because two threads only sometimes overlap in the build.
        repeat(50) {
            DatabaseManager.setInstance(null)
            // The barrier holds both threads until each is ready, so their getInstance calls start
            // together.
            val start = CyclicBarrier(2)
            val built = arrayOfNulls<DatabaseManager>(2)
            (0..1).map { i -> thread { start.await(); built[i] = DatabaseManager.getInstance(context) } }.forEach { it.join() }
            assertSame(built[0], built[1])
            assertSame(built[0], DatabaseManager.getInstance())
        }
    }

    @Test
    fun nullContextBuildsNothing() {
        // With no instance yet and no context there is nothing to build from, so the result is
        // null.
        assertNull(DatabaseManager.getInstance(null))
    }

    @Test
    fun clearAllTablesEmptiesBothTables() {
        val db = DatabaseManager.getInstance(context)
        val groupId = db.groupDao.insertGroup(GroupInfo("a"))!!
        db.noteDao.insertNote(IngredientItem(groupId = groupId, name = "n"))
        // One group and one note are inserted first, so the empty reads afterwards show that both
        // tables were cleared.
        db.clearAllTables()
        assertEquals(0, db.groupDao.getAllGroups().size)
        assertEquals(0, db.noteDao.getNotesByGroup(groupId).size)
    }
}
