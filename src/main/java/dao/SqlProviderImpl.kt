/*
 * Returns one fixed count query whose single ? placeholder the caller must bind to a group id; it
 * declares no type converters.
 */
package dao

import androidx.room.RoomDatabase
import app.notes.SqlProvider

/**
 * Hands out the SQL that counts a group's notes, the count every group query reads live.
 */
class SqlProviderImpl(db: RoomDatabase) : SqlProvider {
    override fun getSql(): String = "select count(*) from note_info where group_id = ?"

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
