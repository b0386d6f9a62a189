/*
 * Deletes one note_info row by id. bind puts the entity's id into the only placeholder of the
 * DELETE, so the other IngredientItem fields are ignored and an unmatched id deletes nothing.
 */
package app.notes;

import androidx.room.EntityDeleteOrUpdateAdapter;

import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.internal.Intrinsics;

import item.IngredientItem;

public final class NoteInfoDeleteAdapter extends EntityDeleteOrUpdateAdapter<IngredientItem> {
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public void bind(SQLiteStatement statement, IngredientItem entity) {
        Intrinsics.checkNotNullParameter(statement, "statement");
        Intrinsics.checkNotNullParameter(entity, "entity");
        statement.bindLong(1, entity.getId());
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public String createQuery() {
        return "DELETE FROM `note_info` WHERE `id` = ?";
    }
}
