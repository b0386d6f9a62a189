/*
 * Declares the reads and writes on groups and their notes. The two default methods are built only
 * from the abstract ones, so an implementation supplies the queries and gets the combined delete
 * and the insert-or-update on top.
 */
package app.notes

import com.meldatro.apps.timeline.room.entity.GroupInfo

/**
 * Group operations on groups_info. GroupInfoDaoImpl runs each default member below in its own
 * transaction.
 */
interface GroupDao {
    fun getSelectedGroup(): GroupInfo?

    fun deleteAllGroups()

    fun deleteAllNotes()

    fun getGroupsExceptDefault(): List<GroupInfo>

    fun searchGroupsByName(name: String?): List<GroupInfo>

    fun getGroupById(id: Long): GroupInfo?

    fun deleteGroup(groupInfo: GroupInfo)

    fun deleteNotesByGroupId(groupId: Long)

    fun getAllGroups(): List<GroupInfo>

    fun updateGroups(groups: List<GroupInfo>)

    // Boxed, so that GroupInfoDaoImpl's Long override matches.
    fun insertGroup(groupInfo: GroupInfo): Long?

    fun updateGroup(groupInfo: GroupInfo)

    // Notes go first, so no note is left without its group.
    fun deleteAllGroupsAndNotes() {
        deleteAllNotes()
        deleteAllGroups()
    }

    // A group that was never stored (id 0) is inserted, any other is updated.
    fun saveGroup(groupInfo: GroupInfo) {
        // Example: a new GroupInfo with id 0 is inserted, and the id that insertGroup returns is
        // not written back to it here. A group with id 5 is updated in place.
        if (groupInfo.id == 0L) insertGroup(groupInfo) else updateGroup(groupInfo)
    }
}
