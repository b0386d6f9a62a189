/*
 * Deletes a groups_info row by the id of a GroupInfo, for GroupInfoDaoImpl.deleteGroup.
 */
package app.notes;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.meldatro.apps.timeline.room.entity.GroupInfo;

import kotlin.jvm.internal.Intrinsics;

public final class GroupInfoDeleteAdapter extends EntityDeleteOrUpdateAdapter<GroupInfo> {
@Override public String createQuery() {
return "DELETE FROM `groups_info` WHERE `id` = ?";
}

@Override public void bind(SQLiteStatement statement, GroupInfo entity) {
Intrinsics.checkNotNullParameter(statement, "statement");
Intrinsics.checkNotNullParameter(entity, "entity");
// Only the id is bound, so the other fields of a stale entity don't affect which row goes.
statement.bindLong(1, entity.getId());
}
}
