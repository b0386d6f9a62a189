package app.notes;

import S0.e_2;

import b1.d_2;

import i7.s_2;

import t2.IngredientItem;

public final class NoteInfoDeleteAdapter extends e_2<IngredientItem> {
    @Override // S0.e_2
    public void a(d_2 statement, IngredientItem entity) {
        s_2.g(statement, "statement");
        s_2.g(entity, "entity");
        // Only the id is bound, so every other field of the entity is ignored.
        statement.k(1, entity.getId());
    }

    @Override // S0.e_2
    public String b() {
        return "DELETE FROM `note_info` WHERE `id` = ?";
    }
}
