/*
 * Maps rows of the note_info table to and from IngredientItem objects using Room. Each public
 * method hands a static *OnConnection helper to DBUtil.performBlocking. Writes run on a writable
 * connection inside a transaction, and reads run on a read-only connection without one. Inserts,
 * updates and deletes go through three statement adapters built once in the constructor. The
 * insert and update binders and both row readers share one DateConverter, which turns dates into
 * nullable longs and back. The two read queries take the color from different places: getNotes
 * from the joined group, getNotesByGroup from the note row itself.
 */
package app.notes;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;

import kotlin.Unit;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import item.IngredientItem;

import converter.DateConverter;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class NoteInfoDao implements NoteDao {
    /**
     * A single converter instance serves every date conversion in both directions, so any state it
     * holds is shared by writes and reads alike.
     */
    public final DateConverter __converter;
    public final RoomDatabase __db;
    public final EntityDeleteOrUpdateAdapter<IngredientItem> __deleteAdapterOfNoteInfo;
    public final EntityInsertAdapter<IngredientItem> __insertAdapterOfNoteInfo;
    public final EntityDeleteOrUpdateAdapter<IngredientItem> __updateAdapterOfNoteInfo;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns an empty list, so nothing has to be supplied from outside; the DAO creates its
         * own DateConverter in the constructor.
         */
        public final List getRequiredConverters() {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * A null database throws here at once from the Kotlin null check, not later on the first
     * query. Every adapter is created once and then reused for every call.
     */
    public NoteInfoDao(RoomDatabase database) {
        Intrinsics.checkNotNullParameter(database, "__db");
        this.__converter = new DateConverter();
        this.__db = database;
        // Binds all twelve columns. A null String, or a date the converter turns into null,
        // becomes SQL NULL. The id, group, favorite and sort values are always bound as numbers.
        this.__insertAdapterOfNoteInfo = new EntityInsertAdapter<IngredientItem>() {
            @Override
            public void bind(SQLiteStatement statement, IngredientItem entity) {
                Intrinsics.checkNotNullParameter(statement, "statement");
                Intrinsics.checkNotNullParameter(entity, "entity");
                // Positions 1 to 12 follow the column list in createQuery(), so reordering one side without
                // the other puts values into the wrong columns.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getGroupId());
                String name = entity.getName();
                if (name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, name);
                }
                String resultJson = entity.getResultJson();
                if (resultJson == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, resultJson);
                }
                String content = entity.getContent();
                if (content == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, content);
                }
                statement.bindLong(6, entity.getFavorite());
                statement.bindLong(7, entity.getSort());
                // When the converter yields null for a missing date, create_at is stored as NULL
                // rather than 0, so readers can tell "no date" apart from a stored zero.
                Long createAt = NoteInfoDao.this.__converter.toTimestamp(entity.getCreateAt());
                if (createAt == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, createAt.longValue());
                }
                Long updateAt = NoteInfoDao.this.__converter.toTimestamp(entity.getUpdateAt());
                if (updateAt == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, updateAt.longValue());
                }
                String mode = entity.getMode();
                if (mode == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, mode);
                }
                String etc = entity.getEtc();
                if (etc == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, etc);
                }
                String color = entity.getColor();
                if (color == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, color);
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) sends NULL instead of an id of 0: id 0 inserts NULL into id, while
                // id 7 inserts 7. OR ABORT makes a constraint clash, such as an id that already
                // exists, fail the statement with an exception instead of replacing the row.
                return "INSERT OR ABORT INTO `note_info` (`id`,`group_id`,`name`,`resultJson`,`content`,`favorite`,`sort`,`create_at`,`update_at`,`mode`,`etc`,`color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Deletion binds only the id, so the adapter needs no converter and lives in its own
        // class.
        this.__deleteAdapterOfNoteInfo = new NoteInfoDeleteAdapter();
        // Rewrites every column of the row whose id matches. Fields left null on the entity
        // therefore overwrite the stored values with NULL instead of keeping them.
        this.__updateAdapterOfNoteInfo = new EntityDeleteOrUpdateAdapter<IngredientItem>() {
            @Override
            public void bind(SQLiteStatement statement, IngredientItem entity) {
                Intrinsics.checkNotNullParameter(statement, "statement");
                Intrinsics.checkNotNullParameter(entity, "entity");
                // Positions 1 to 12 follow the SET list in createQuery() in the same order as the insert
                // binder.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getGroupId());
                String name = entity.getName();
                if (name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, name);
                }
                String resultJson = entity.getResultJson();
                if (resultJson == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, resultJson);
                }
                String content = entity.getContent();
                if (content == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, content);
                }
                statement.bindLong(6, entity.getFavorite());
                statement.bindLong(7, entity.getSort());
                Long createAt = NoteInfoDao.this.__converter.toTimestamp(entity.getCreateAt());
                if (createAt == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, createAt.longValue());
                }
                Long updateAt = NoteInfoDao.this.__converter.toTimestamp(entity.getUpdateAt());
                if (updateAt == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, updateAt.longValue());
                }
                String mode = entity.getMode();
                if (mode == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, mode);
                }
                String etc = entity.getEtc();
                if (etc == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, etc);
                }
                String color = entity.getColor();
                if (color == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, color);
                }
                // Position 13 is the WHERE id and repeats the id from position 1, so the row keeps
                // its key. An entity whose id matches no row changes nothing and raises no error.
                statement.bindLong(13, entity.getId());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `note_info` SET `id` = ?,`group_id` = ?,`name` = ?,`resultJson` = ?,`content` = ?,`favorite` = ?,`sort` = ?,`create_at` = ?,`update_at` = ?,`mode` = ?,`etc` = ?,`color` = ? WHERE `id` = ?";
            }
        };
    }

    /**
     * Matches the row by id alone, so the other fields of noteInfo play no part in the delete.
     */
    @Override // app.notes.NoteDao
    public void deleteNote(IngredientItem noteInfo) {
        Intrinsics.checkNotNullParameter(noteInfo, "noteInfo");
        DBUtil.performBlocking(this.__db, false, true, (connection) -> {
            return deleteNoteOnConnection(this, noteInfo, connection);
        });
    }

    /**
     * The whole list is written inside one transaction, so an exception partway through rolls back
     * the notes already written. An empty list writes nothing.
     */
    @Override // app.notes.NoteDao
    public void insertNotes(List<IngredientItem> notes) {
        Intrinsics.checkNotNullParameter(notes, "notes");
        DBUtil.performBlocking(this.__db, false, true, (connection) -> {
            return insertNotesOnConnection(this, notes, connection);
        });
    }

    /**
     * Runs the full-row UPDATE keyed by noteInfo's id inside a write transaction.
     */
    @Override // app.notes.NoteDao
    public void updateNote(IngredientItem noteInfo) {
        Intrinsics.checkNotNullParameter(noteInfo, "noteInfo");
        DBUtil.performBlocking(this.__db, false, true, (connection) -> {
            return updateNoteOnConnection(this, noteInfo, connection);
        });
    }

    /**
     * Removes every note carrying this group_id with a single DELETE statement; a group with no
     * notes leaves the table unchanged.
     */
    @Override // app.notes.NoteDao
    public void deleteNotesByGroup(long groupId) {
        final String sql = "DELETE FROM note_info where group_id = ?";
        DBUtil.performBlocking(this.__db, false, true, (connection) -> {
            return deleteNotesByGroupOnConnection(sql, groupId, connection);
        });
    }

    /**
     * Favorites (higher favorite) come first, then higher sort. After that, sortOrder picks one
     * extra key: 0 newest created first, 1 oldest created first, 2 latest updated first, 3
     * earliest updated first, 4 name Z to A, 5 name A to Z. Any other value leaves only favorite
     * and sort.
     */
    @Override // app.notes.NoteDao
    public List<IngredientItem> getNotes(int sortOrder, final long groupId) {
        // Each CASE yields NULL for every row unless its number equals the bound sort order, and a
        // column that is NULL for all rows does not change the order. For 0 to 5, exactly one
        // branch therefore takes effect; for example, 3 activates only update_at asc.
        final String sql = "select note_info.*, groups_info.color AS color from note_info LEFT JOIN groups_info ON note_info.group_id = groups_info.id where note_info.group_id = ? order by favorite desc, sort desc, case when ? = 0 then create_at end desc, case when ? = 1 then create_at end asc, case when ? = 2 then update_at end desc, case when ? = 3 then update_at end asc, case when ? = 4 then note_info.name end desc, case when ? = 5 then note_info.name end asc";
        return DBUtil.performBlocking(this.__db, true, false, (connection) -> {
            return getNotesOnConnection(sql, groupId, sortOrder, this, connection);
        });
    }

    /**
     * Returns the row id of the new row; an id of 0 lets the database pick the key, as the nullif
     * in the INSERT shows.
     */
    @Override // app.notes.NoteDao
    public Long insertNote(IngredientItem noteInfo) {
        Intrinsics.checkNotNullParameter(noteInfo, "noteInfo");
        return DBUtil.performBlocking(this.__db, false, true, (connection) -> {
            return insertNoteOnConnection(this, noteInfo, connection);
        });
    }

    /**
     * Reads the group's notes without any ordering and without the group join.
     */
    @Override // app.notes.NoteDao
    public List<IngredientItem> getNotesByGroup(final long groupId) {
        final String sql = "select * from note_info where group_id = ?";
        return DBUtil.performBlocking(this.__db, true, false, (connection) -> {
            return getNotesByGroupOnConnection(sql, groupId, this, connection);
        });
    }

    /**
     * Returns Unit so it fits the block type that performBlocking expects; handle binds the id and
     * runs the DELETE.
     */
    public static final Unit deleteNoteOnConnection(NoteInfoDao dao, IngredientItem noteInfo, SQLiteConnection _connection) {
        Intrinsics.checkNotNullParameter(_connection, "_connection");
        dao.__deleteAdapterOfNoteInfo.handle(_connection, noteInfo);
        return Unit.INSTANCE;
    }

    /**
     * A new upsert adapter is built on each call, from the shared insert and update adapters.
     */
    public static final Unit insertNotesOnConnection(NoteInfoDao dao, List notes, SQLiteConnection _connection) {
        Intrinsics.checkNotNullParameter(_connection, "_connection");
        // A new note is inserted, and a note whose id is already stored is updated in place.
        new EntityUpsertAdapter<IngredientItem>(dao.__insertAdapterOfNoteInfo, dao.__updateAdapterOfNoteInfo).upsert(_connection, (List<IngredientItem>) notes);
        return Unit.INSTANCE;
    }

    /**
     * handle binds all thirteen positions and runs the UPDATE once for this entity.
     */
    public static final Unit updateNoteOnConnection(NoteInfoDao dao, IngredientItem noteInfo, SQLiteConnection _connection) {
        Intrinsics.checkNotNullParameter(_connection, "_connection");
        dao.__updateAdapterOfNoteInfo.handle(_connection, noteInfo);
        return Unit.INSTANCE;
    }

    /**
     * A single step runs the DELETE. The finally block closes the statement even when binding or
     * the delete throws.
     */
    public static final Unit deleteNotesByGroupOnConnection(String sql, long groupId, SQLiteConnection _connection) {
        Intrinsics.checkNotNullParameter(_connection, "_connection");
        SQLiteStatement statement = _connection.prepare(sql);
        try {
            statement.bindLong(1, groupId);
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    /**
     * Binds the group id at position 1 and the sort order at positions 2 to 7. It resolves column
     * positions once before the loop, then builds one IngredientItem per row in query order. The
     * list is empty when the group has no notes.
     */
    public static final List getNotesOnConnection(String sql, long groupId, int sortOrder, NoteInfoDao dao, SQLiteConnection _connection) {
        Intrinsics.checkNotNullParameter(_connection, "_connection");
        SQLiteStatement statement = _connection.prepare(sql);
        List arrayList;
        try {
            statement.bindLong(1, groupId);
            // The sort order is bound once for each CASE branch of the ORDER BY clause
            long sortValue = sortOrder;
            statement.bindLong(2, sortValue);
            statement.bindLong(3, sortValue);
            statement.bindLong(4, sortValue);
            statement.bindLong(5, sortValue);
            statement.bindLong(6, sortValue);
            statement.bindLong(7, sortValue);
            // getColumnIndexOrThrow fails when a name is absent from the result, so renaming a
            // table column breaks this read at once rather than silently.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int groupIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_id");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int resultJsonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "resultJson");
            int contentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "content");
            int favoriteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "favorite");
            int sortIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sort");
            int createAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "create_at");
            int updateAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "update_at");
            int modeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mode");
            int etcIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "etc");
            // note_info.* brings a color column too; the group's, selected last, is the one read.
            int colorIndex = statement.getColumnCount() - 1;
            arrayList = new ArrayList();
            // step() returns false once the rows run out, which ends the loop; no row count is
            // needed up front.
            while (statement.step()) {
                IngredientItem ingredientItem = new IngredientItem();
                ingredientItem.setId(statement.getLong(idIndex));
                ingredientItem.setGroupId(statement.getLong(groupIdIndex));
                if (statement.isNull(nameIndex)) {
                    ingredientItem.setName(null);
                } else {
                    ingredientItem.setName(statement.getText(nameIndex));
                }
                if (statement.isNull(resultJsonIndex)) {
                    ingredientItem.setResultJson(null);
                } else {
                    ingredientItem.setResultJson(statement.getText(resultJsonIndex));
                }
                if (statement.isNull(contentIndex)) {
                    ingredientItem.setContent(null);
                } else {
                    ingredientItem.setContent(statement.getText(contentIndex));
                }
                ingredientItem.setFavorite(statement.getLong(favoriteIndex));
                ingredientItem.setSort(statement.getLong(sortIndex));
                // A NULL timestamp is passed to the converter as null, not as 0, matching how the
                // binders store a missing date.
                Long createAt = statement.isNull(createAtIndex) ? null : Long.valueOf(statement.getLong(createAtIndex));
                ingredientItem.setCreateAt(dao.__converter.fromTimestamp(createAt));
                Long updateAt = statement.isNull(updateAtIndex) ? null : Long.valueOf(statement.getLong(updateAtIndex));
                ingredientItem.setUpdateAt(dao.__converter.fromTimestamp(updateAt));
                if (statement.isNull(modeIndex)) {
                    ingredientItem.setMode(null);
                } else {
                    ingredientItem.setMode(statement.getText(modeIndex));
                }
                if (statement.isNull(etcIndex)) {
                    ingredientItem.setEtc(null);
                } else {
                    ingredientItem.setEtc(statement.getText(etcIndex));
                }
                // Because of the LEFT JOIN, a note whose group_id has no groups_info row reads
                // NULL here. Its color then comes back null even if note_info stores one.
                if (statement.isNull(colorIndex)) {
                    ingredientItem.setColor(null);
                } else {
                    ingredientItem.setColor(statement.getText(colorIndex));
                }
                arrayList.add(ingredientItem);
            }
        } finally {
            statement.close();
        }
        return arrayList;
    }

    /**
     * Uses the same row mapping as getNotesOnConnection, but without a join or sort clause. Rows
     * come back in whatever order SQLite returns them.
     */
    public static final List getNotesByGroupOnConnection(String sql, long groupId, NoteInfoDao dao, SQLiteConnection _connection) {
        Intrinsics.checkNotNullParameter(_connection, "_connection");
        SQLiteStatement statement = _connection.prepare(sql);
        List arrayList;
        try {
            statement.bindLong(1, groupId);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int groupIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_id");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int resultJsonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "resultJson");
            int contentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "content");
            int favoriteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "favorite");
            int sortIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sort");
            int createAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "create_at");
            int updateAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "update_at");
            int modeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mode");
            int etcIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "etc");
            // Found by name, unlike in getNotes, because select * from one table yields a single
            // color column, the note's own.
            int colorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color");
            arrayList = new ArrayList();
            while (statement.step()) {
                IngredientItem ingredientItem = new IngredientItem();
                ingredientItem.setId(statement.getLong(idIndex));
                ingredientItem.setGroupId(statement.getLong(groupIdIndex));
                if (statement.isNull(nameIndex)) {
                    ingredientItem.setName(null);
                } else {
                    ingredientItem.setName(statement.getText(nameIndex));
                }
                if (statement.isNull(resultJsonIndex)) {
                    ingredientItem.setResultJson(null);
                } else {
                    ingredientItem.setResultJson(statement.getText(resultJsonIndex));
                }
                if (statement.isNull(contentIndex)) {
                    ingredientItem.setContent(null);
                } else {
                    ingredientItem.setContent(statement.getText(contentIndex));
                }
                ingredientItem.setFavorite(statement.getLong(favoriteIndex));
                ingredientItem.setSort(statement.getLong(sortIndex));
                Long createAt = statement.isNull(createAtIndex) ? null : Long.valueOf(statement.getLong(createAtIndex));
                ingredientItem.setCreateAt(dao.__converter.fromTimestamp(createAt));
                Long updateAt = statement.isNull(updateAtIndex) ? null : Long.valueOf(statement.getLong(updateAtIndex));
                ingredientItem.setUpdateAt(dao.__converter.fromTimestamp(updateAt));
                if (statement.isNull(modeIndex)) {
                    ingredientItem.setMode(null);
                } else {
                    ingredientItem.setMode(statement.getText(modeIndex));
                }
                if (statement.isNull(etcIndex)) {
                    ingredientItem.setEtc(null);
                } else {
                    ingredientItem.setEtc(statement.getText(etcIndex));
                }
                if (statement.isNull(colorIndex)) {
                    ingredientItem.setColor(null);
                } else {
                    ingredientItem.setColor(statement.getText(colorIndex));
                }
                arrayList.add(ingredientItem);
            }
        } finally {
            statement.close();
        }
        return arrayList;
    }

    /**
     * insertAndReturnId runs the INSERT and returns the new row's id. A clashing id makes OR ABORT
     * throw instead of returning a value.
     */
    public static final Long insertNoteOnConnection(NoteInfoDao dao, IngredientItem noteInfo, SQLiteConnection _connection) {
        Intrinsics.checkNotNullParameter(_connection, "_connection");
        return dao.__insertAdapterOfNoteInfo.insertAndReturnId(_connection, noteInfo);
    }
}
