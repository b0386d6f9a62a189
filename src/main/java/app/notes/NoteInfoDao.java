package app.notes;

import S0.e_2;
import S0.f_2;
import S0.u_2;

import T6.C_2;

import Y0.j_2;

import b1.b_2;
import b1.d_2;

import i7.s_2;

import t2.IngredientItem;

import u2.DateConverter;

import U6.p_2;

import java.util.ArrayList;
import java.util.List;

public final class NoteInfoDao implements NoteDao {
    public final DateConverter __converter;
    public final u_2 __db;
    public final e_2<IngredientItem> __deleteAdapterOfNoteInfo;
    public final f_2<IngredientItem> __insertAdapterOfNoteInfo;
    public final e_2<IngredientItem> __updateAdapterOfNoteInfo;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker is ignored, and the call only delegates to the no-argument constructor.
         */
        public /* synthetic */ Companion(i7.j_2 marker) {
            this();
        }

        public final List emptyList() {
            return p_2.h();
        }
    }

    public NoteInfoDao(u_2 database) {
        s_2.g(database, "__db");
        // One converter per DAO, shared by both binders and both row readers.
        this.__converter = new DateConverter();
        this.__db = database;
        this.__insertAdapterOfNoteInfo = new f_2<IngredientItem>() {
            @Override
            public void a(d_2 statement, IngredientItem entity) {
                s_2.g(statement, "statement");
                s_2.g(entity, "entity");
                // Positions 1 to 12 follow the column list in b(), so reordering one side without
                // the other puts values into the wrong columns.
                statement.k(1, entity.getId());
                statement.k(2, entity.getGroupId());
                String name = entity.getName();
                if (name == null) {
                    statement.o(3);
                } else {
                    statement.f0(3, name);
                }
                String resultJson = entity.getResultJson();
                if (resultJson == null) {
                    statement.o(4);
                } else {
                    statement.f0(4, resultJson);
                }
                String content = entity.getContent();
                if (content == null) {
                    statement.o(5);
                } else {
                    statement.f0(5, content);
                }
                statement.k(6, entity.getFavorite());
                statement.k(7, entity.getSort());
                // Timestamps pass through the same converter the readers use, so writes and reads
                // share one conversion.
                Long l = NoteInfoDao.this.__converter.toTimestamp(entity.getCreateAt());
                if (l == null) {
                    statement.o(8);
                } else {
                    statement.k(8, l.longValue());
                }
                Long l2 = NoteInfoDao.this.__converter.toTimestamp(entity.getUpdateAt());
                if (l2 == null) {
                    statement.o(9);
                } else {
                    statement.k(9, l2.longValue());
                }
                String mode = entity.getMode();
                if (mode == null) {
                    statement.o(10);
                } else {
                    statement.f0(10, mode);
                }
                String etc = entity.getEtc();
                if (etc == null) {
                    statement.o(11);
                } else {
                    statement.f0(11, etc);
                }
                String color = entity.getColor();
                if (color == null) {
                    statement.o(12);
                } else {
                    statement.f0(12, color);
                }
            }

            @Override
            public String b() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 is
                // inserted without an explicit id, while any nonzero id is written as given. OR
                // ABORT makes a conflicting row fail this statement.
                return "INSERT OR ABORT INTO `note_info` (`id`,`group_id`,`name`,`resultJson`,`content`,`favorite`,`sort`,`create_at`,`update_at`,`mode`,`etc`,`color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deleteAdapterOfNoteInfo = new NoteInfoDeleteAdapter();
        this.__updateAdapterOfNoteInfo = new e_2<IngredientItem>() {
            @Override
            public void a(d_2 statement, IngredientItem entity) {
                s_2.g(statement, "statement");
                s_2.g(entity, "entity");
                // Positions 1 to 12 follow the SET list in b() in the same order as the insert
                // binder.
                statement.k(1, entity.getId());
                statement.k(2, entity.getGroupId());
                String name = entity.getName();
                if (name == null) {
                    statement.o(3);
                } else {
                    statement.f0(3, name);
                }
                String resultJson = entity.getResultJson();
                if (resultJson == null) {
                    statement.o(4);
                } else {
                    statement.f0(4, resultJson);
                }
                String content = entity.getContent();
                if (content == null) {
                    statement.o(5);
                } else {
                    statement.f0(5, content);
                }
                statement.k(6, entity.getFavorite());
                statement.k(7, entity.getSort());
                Long l = NoteInfoDao.this.__converter.toTimestamp(entity.getCreateAt());
                if (l == null) {
                    statement.o(8);
                } else {
                    statement.k(8, l.longValue());
                }
                Long l2 = NoteInfoDao.this.__converter.toTimestamp(entity.getUpdateAt());
                if (l2 == null) {
                    statement.o(9);
                } else {
                    statement.k(9, l2.longValue());
                }
                String mode = entity.getMode();
                if (mode == null) {
                    statement.o(10);
                } else {
                    statement.f0(10, mode);
                }
                String etc = entity.getEtc();
                if (etc == null) {
                    statement.o(11);
                } else {
                    statement.f0(11, etc);
                }
                String color = entity.getColor();
                if (color == null) {
                    statement.o(12);
                } else {
                    statement.f0(12, color);
                }
                // This must be the same id as position 1, or the matched row would be moved to a
                // different id.
                statement.k(13, entity.getId());
            }

            @Override
            public String b() {
                // Placeholder 13 feeds the WHERE clause while 1 to 12 follow the SET list. A row
                // whose id matches nothing is left untouched.
                return "UPDATE OR ABORT `note_info` SET `id` = ?,`group_id` = ?,`name` = ?,`resultJson` = ?,`content` = ?,`favorite` = ?,`sort` = ?,`create_at` = ?,`update_at` = ?,`mode` = ?,`etc` = ?,`color` = ? WHERE `id` = ?";
            }
        };
    }

    @Override // app.notes.NoteDao
    public void deleteNote(IngredientItem noteInfo) {
        s_2.g(noteInfo, "noteInfo");
        Y0.b_2.c(this.__db, false, true, (connection) -> {
            return deleteNote$lambda$0(this, noteInfo, (b_2) connection);
        });
    }

    @Override // app.notes.NoteDao
    public void insertNotes(List<IngredientItem> notes) {
        s_2.g(notes, "notes");
        Y0.b_2.c(this.__db, false, true, (connection) -> {
            return insertNotes$lambda$0(this, notes, (b_2) connection);
        });
    }

    @Override // app.notes.NoteDao
    public void updateNote(IngredientItem noteInfo) {
        s_2.g(noteInfo, "noteInfo");
        Y0.b_2.c(this.__db, false, true, (connection) -> {
            return updateNote$lambda$0(this, noteInfo, (b_2) connection);
        });
    }

    @Override // app.notes.NoteDao
    public void deleteNotesByGroup(long groupId) {
        // Every note of the group goes in one statement, and a group with no notes deletes
        // nothing.
        final String sql = "DELETE FROM note_info where group_id = ?";
        Y0.b_2.c(this.__db, false, true, (connection) -> {
            return deleteNotesByGroup$lambda$0(sql, groupId, (b_2) connection);
        });
    }

    @Override // app.notes.NoteDao
    public List<IngredientItem> getNotes(int sortOrder, final long groupId) {
        // Placeholder 1 is the group and placeholders 2 to 7 all carry sortOrder. Values 0 and 1
        // order by create_at descending or ascending, 2 and 3 by update_at, and 4 and 5 by name.
        // Any other value matches no CASE, so only favorite desc, sort desc apply. Favorite and
        // sort always rank ahead of the chosen key. The LEFT JOIN keeps notes whose group has no
        // groups_info row, and their joined color is then NULL.
        final String sql = "select note_info.*, groups_info.color AS color from note_info LEFT JOIN groups_info ON note_info.group_id = groups_info.id where note_info.group_id = ? order by favorite desc, sort desc, case when ? = 0 then create_at end desc, case when ? = 1 then create_at end asc, case when ? = 2 then update_at end desc, case when ? = 3 then update_at end asc, case when ? = 4 then note_info.name end desc, case when ? = 5 then note_info.name end asc";
        return (List) Y0.b_2.c(this.__db, true, false, (connection) -> {
            return getNotes$lambda$0(sql, groupId, sortOrder, this, (b_2) connection);
        });
    }

    @Override // app.notes.NoteDao
    public Long insertNote(IngredientItem noteInfo) {
        s_2.g(noteInfo, "noteInfo");
        return (Long) Y0.b_2.c(this.__db, false, true, (connection) -> {
            return insertNote$lambda$0(this, noteInfo, (b_2) connection);
        });
    }

    @Override // app.notes.NoteDao
    public List<IngredientItem> getNotesByGroup(final long groupId) {
        // There is no join and no ORDER BY, so color comes from note_info's own column and row
        // order is whatever the database returns.
        final String sql = "select * from note_info where group_id = ?";
        return (List) Y0.b_2.c(this.__db, true, false, (connection) -> {
            return getNotesByGroup$lambda$0(sql, groupId, this, (b_2) connection);
        });
    }

    public static final C_2 deleteNote$lambda$0(NoteInfoDao this$0, IngredientItem noteInfo, b_2 _connection) {
        s_2.g(_connection, "_connection");
        this$0.__deleteAdapterOfNoteInfo.c(_connection, noteInfo);
        return C_2.a;
    }

    public static final C_2 insertNotes$lambda$0(NoteInfoDao this$0, List notes, b_2 _connection) {
        s_2.g(_connection, "_connection");
        this$0.__updateAdapterOfNoteInfo.d(_connection, notes);
        return C_2.a;
    }

    public static final C_2 updateNote$lambda$0(NoteInfoDao this$0, IngredientItem noteInfo, b_2 _connection) {
        s_2.g(_connection, "_connection");
        this$0.__updateAdapterOfNoteInfo.c(_connection, noteInfo);
        return C_2.a;
    }

    public static final C_2 deleteNotesByGroup$lambda$0(String sql, long groupId, b_2 _connection) {
        s_2.g(_connection, "_connection");
        d_2 statement = _connection.p1(sql);
        try {
            statement.k(1, groupId);
            statement.h1();
            return C_2.a;
        } finally {
            // This closes the statement whether the delete succeeds or throws.
            statement.close();
        }
    }

    public static final List getNotes$lambda$0(String sql, long groupId, int sortOrder, NoteInfoDao this$0, b_2 _connection) {
        s_2.g(_connection, "_connection");
        d_2 statement = _connection.p1(sql);
        List arrayList;
        try {
            statement.k(1, groupId);
            // The sort order is bound once for each CASE branch of the ORDER BY clause
            long sortValue = sortOrder;
            statement.k(2, sortValue);
            statement.k(3, sortValue);
            statement.k(4, sortValue);
            statement.k(5, sortValue);
            statement.k(6, sortValue);
            statement.k(7, sortValue);
            // Column positions are looked up by name once, before the loop, so each row is read by
            // position only.
            int idIndex = j_2.c(statement, "id");
            int groupIdIndex = j_2.c(statement, "group_id");
            int nameIndex = j_2.c(statement, "name");
            int resultJsonIndex = j_2.c(statement, "resultJson");
            int contentIndex = j_2.c(statement, "content");
            int favoriteIndex = j_2.c(statement, "favorite");
            int sortIndex = j_2.c(statement, "sort");
            int createAtIndex = j_2.c(statement, "create_at");
            int updateAtIndex = j_2.c(statement, "update_at");
            int modeIndex = j_2.c(statement, "mode");
            int etcIndex = j_2.c(statement, "etc");
            int colorIndex = j_2.c(statement, "color");
            arrayList = new ArrayList();
            // If the loop body never runs, the empty list is returned, never null.
            while (statement.h1()) {
                IngredientItem ingredientItem = new IngredientItem();
                ingredientItem.setId(statement.getLong(idIndex));
                ingredientItem.setGroupId(statement.getLong(groupIdIndex));
                if (statement.isNull(nameIndex)) {
                    ingredientItem.setName(null);
                } else {
                    ingredientItem.setName(statement.v0(nameIndex));
                }
                if (statement.isNull(resultJsonIndex)) {
                    ingredientItem.setResultJson(null);
                } else {
                    ingredientItem.setResultJson(statement.v0(resultJsonIndex));
                }
                if (statement.isNull(contentIndex)) {
                    ingredientItem.setContent(null);
                } else {
                    ingredientItem.setContent(statement.v0(contentIndex));
                }
                ingredientItem.setFavorite(statement.getLong(favoriteIndex));
                ingredientItem.setSort(statement.getLong(sortIndex));
                // A NULL create_at reaches the converter as null instead of being read as 0.
                Long createAt = statement.isNull(createAtIndex) ? null : Long.valueOf(statement.getLong(createAtIndex));
                ingredientItem.setCreateAt(this$0.__converter.fromTimestamp(createAt));
                // Same null handling as create_at.
                Long updateAt = statement.isNull(updateAtIndex) ? null : Long.valueOf(statement.getLong(updateAtIndex));
                ingredientItem.setUpdateAt(this$0.__converter.fromTimestamp(updateAt));
                if (statement.isNull(modeIndex)) {
                    ingredientItem.setMode(null);
                } else {
                    ingredientItem.setMode(statement.v0(modeIndex));
                }
                if (statement.isNull(etcIndex)) {
                    ingredientItem.setEtc(null);
                } else {
                    ingredientItem.setEtc(statement.v0(etcIndex));
                }
                if (statement.isNull(colorIndex)) {
                    ingredientItem.setColor(null);
                } else {
                    ingredientItem.setColor(statement.v0(colorIndex));
                }
                arrayList.add(ingredientItem);
            }
        } finally {
            // This runs even when binding or reading throws, so the statement is closed on every
            // path.
            statement.close();
        }
        return arrayList;
    }

    public static final List getNotesByGroup$lambda$0(String sql, long groupId, NoteInfoDao this$0, b_2 _connection) {
        s_2.g(_connection, "_connection");
        d_2 statement = _connection.p1(sql);
        List arrayList;
        try {
            statement.k(1, groupId);
            int idIndex = j_2.c(statement, "id");
            int groupIdIndex = j_2.c(statement, "group_id");
            int nameIndex = j_2.c(statement, "name");
            int resultJsonIndex = j_2.c(statement, "resultJson");
            int contentIndex = j_2.c(statement, "content");
            int favoriteIndex = j_2.c(statement, "favorite");
            int sortIndex = j_2.c(statement, "sort");
            int createAtIndex = j_2.c(statement, "create_at");
            int updateAtIndex = j_2.c(statement, "update_at");
            int modeIndex = j_2.c(statement, "mode");
            int etcIndex = j_2.c(statement, "etc");
            int colorIndex = j_2.c(statement, "color");
            arrayList = new ArrayList();
            while (statement.h1()) {
                IngredientItem ingredientItem = new IngredientItem();
                ingredientItem.setId(statement.getLong(idIndex));
                ingredientItem.setGroupId(statement.getLong(groupIdIndex));
                if (statement.isNull(nameIndex)) {
                    ingredientItem.setName(null);
                } else {
                    ingredientItem.setName(statement.v0(nameIndex));
                }
                if (statement.isNull(resultJsonIndex)) {
                    ingredientItem.setResultJson(null);
                } else {
                    ingredientItem.setResultJson(statement.v0(resultJsonIndex));
                }
                if (statement.isNull(contentIndex)) {
                    ingredientItem.setContent(null);
                } else {
                    ingredientItem.setContent(statement.v0(contentIndex));
                }
                ingredientItem.setFavorite(statement.getLong(favoriteIndex));
                ingredientItem.setSort(statement.getLong(sortIndex));
                // A NULL create_at reaches the converter as null instead of being read as 0.
                Long createAt = statement.isNull(createAtIndex) ? null : Long.valueOf(statement.getLong(createAtIndex));
                ingredientItem.setCreateAt(this$0.__converter.fromTimestamp(createAt));
                Long updateAt = statement.isNull(updateAtIndex) ? null : Long.valueOf(statement.getLong(updateAtIndex));
                ingredientItem.setUpdateAt(this$0.__converter.fromTimestamp(updateAt));
                if (statement.isNull(modeIndex)) {
                    ingredientItem.setMode(null);
                } else {
                    ingredientItem.setMode(statement.v0(modeIndex));
                }
                if (statement.isNull(etcIndex)) {
                    ingredientItem.setEtc(null);
                } else {
                    ingredientItem.setEtc(statement.v0(etcIndex));
                }
                if (statement.isNull(colorIndex)) {
                    ingredientItem.setColor(null);
                } else {
                    ingredientItem.setColor(statement.v0(colorIndex));
                }
                arrayList.add(ingredientItem);
            }
        } finally {
            // This runs even when binding or reading throws, so the statement is closed on every
            // path.
            statement.close();
        }
        return arrayList;
    }

    public static final Long insertNote$lambda$0(NoteInfoDao this$0, IngredientItem noteInfo, b_2 _connection) {
        s_2.g(_connection, "_connection");
        return this$0.__insertAdapterOfNoteInfo.c(_connection, noteInfo);
    }
}
