/*
 * Concrete Room database for schema version 1, with two tables, note_info and groups_info. The
 * delegate from createOpenDelegate creates or drops the tables, checks the live columns against
 * expected lists in onValidateSchema, and starts the invalidation tracker each time the database
 * opens. Each DAO getter goes through a Kotlin Lazy, so its implementation is built with this
 * database on first use and reused afterwards. clearAllTables and the tracker cover the same two
 * tables, and the type converter map pairs each DAO interface with the converters its
 * implementation asks for.
 */
package com.meldatro.apps.timeline.room.database;

import androidx.room.RoomOpenDelegate;

import androidx.room.util.TableInfo;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import androidx.room.InvalidationTracker;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.notes.GroupDao;
import app.notes.GroupInfoDaoImpl;
import app.notes.NoteDao;
import app.notes.NoteInfoDao;
import app.notes.SqlProvider;
import dao.SqlProviderImpl;

public final class DatabaseManager_Impl extends DatabaseManager {
    /**
     * The default Kotlin lazy is synchronized, so concurrent first calls still create only one
     * DAO.
     */
    public final Lazy noteDaoLazy;
    public final Lazy groupDaoLazy;
    public final Lazy extraDaoLazy;

    /**
     * These factories are called only from the lazy initializers in the constructor, and
     * initInvalidationTracker only from onOpen.
     */
    public static final GroupInfoDaoImpl createGroupDao(final DatabaseManager_Impl database) {
        return new GroupInfoDaoImpl(database);
    }

    public static final NoteInfoDao createNoteDao(final DatabaseManager_Impl database) {
        return new NoteInfoDao(database);
    }

    public static final void initInvalidationTracker(final DatabaseManager_Impl impl, final SQLiteConnection connection) {
        impl.internalInitInvalidationTracker(connection);
    }

    public static final SqlProviderImpl createExtraDao(final DatabaseManager_Impl database) {
        return new SqlProviderImpl(database);
    }

    /**
     * No DAO is built here; each one is deferred until its getter is first called.
     */
    public DatabaseManager_Impl() {
        this.noteDaoLazy = LazyKt.lazy(new Function0() {
            public final NoteInfoDao invoke() {
                return DatabaseManager_Impl.createNoteDao(DatabaseManager_Impl.this);
            }
        });
        this.groupDaoLazy = LazyKt.lazy(new Function0() {
            public final GroupInfoDaoImpl invoke() {
                return DatabaseManager_Impl.createGroupDao(DatabaseManager_Impl.this);
            }
        });
        this.extraDaoLazy = LazyKt.lazy(new Function0() {
            public final SqlProviderImpl invoke() {
                return DatabaseManager_Impl.createExtraDao(DatabaseManager_Impl.this);
            }
        });
    }

    @Override
    public GroupDao getGroupDao() {
        return (GroupDao)this.groupDaoLazy.getValue();
    }

    @Override
    public NoteDao getNoteDao() {
        return (NoteDao)this.noteDaoLazy.getValue();
    }

    @Override
    public SqlProvider getExtraDao() {
        return (SqlProvider)this.extraDaoLazy.getValue();
    }

    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        // Version 1 and the identity hash that createAllTables stores in room_master_table; when
        // an existing file holds a different hash, Room treats it as a different schema.
        return new RoomOpenDelegate(1, "7a1c6ad76e18db8de1e39bf47b101075", "e77e8f83a97a0a3df93215d73225f2db") {
            @Override
            public void createAllTables(SQLiteConnection connection) {
                // These column definitions must match the expectations built in onValidateSchema, or validation
                // reports a mismatch on open.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `note_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `name` TEXT, `resultJson` TEXT, `content` TEXT, `favorite` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `create_at` INTEGER DEFAULT CURRENT_TIMESTAMP, `update_at` INTEGER DEFAULT CURRENT_TIMESTAMP, `mode` TEXT, `etc` TEXT, `color` TEXT)");
                // Must match the groups_info columns expected in onValidateSchema, in type,
                // nullability and default.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `groups_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `color` TEXT, `available_edit` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `timestamp` INTEGER DEFAULT CURRENT_TIMESTAMP, `selected` INTEGER NOT NULL, `memo_total_count` INTEGER NOT NULL, `etc` TEXT)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single hash row, even when tables are recreated after
                // a destructive drop.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7a1c6ad76e18db8de1e39bf47b101075')");
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                // room_master_table is not dropped; createAllTables overwrites its row when the
                // tables are rebuilt.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `note_info`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `groups_info`");
            }

            @Override
            public void onCreate(SQLiteConnection connection) {
            }

            @Override
            public void onOpen(SQLiteConnection connection) {
                // Attaches the tracker to the connection on every open, so writes to the two
                // tracked tables reach observers.
                DatabaseManager_Impl.initInvalidationTracker(DatabaseManager_Impl.this, connection);
            }

            @Override
            public void onPostMigrate(SQLiteConnection connection) {
            }

            @Override
            public void onPreMigrate(SQLiteConnection connection) {
                // Removes any full-text search sync triggers before migration runs.
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
                Map _columnsNoteInfo = new LinkedHashMap();
                // Arguments are name, type, not-null, primary key position and default; id is NOT
                // NULL at key position 1, while every other column uses 0 because it is not part
                // of the key.
                _columnsNoteInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteInfo.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // name has no NOT NULL in the DDL, so notNull is false here; declaring it true
                // would fail validation against a table built by createAllTables.
                _columnsNoteInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteInfo.put("resultJson", new TableInfo.Column("resultJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteInfo.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteInfo.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteInfo.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The default text must equal the DDL default, CURRENT_TIMESTAMP, or the
                // comparison reports a mismatch.
                _columnsNoteInfo.put("create_at", new TableInfo.Column("create_at", "INTEGER", false, 0, "CURRENT_TIMESTAMP", TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteInfo.put("update_at", new TableInfo.Column("update_at", "INTEGER", false, 0, "CURRENT_TIMESTAMP", TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteInfo.put("mode", new TableInfo.Column("mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteInfo.put("etc", new TableInfo.Column("etc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteInfo.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Empty sets mean the live table must have no foreign keys and no indices either.
                Set _foreignKeysNoteInfo = new LinkedHashSet();
                Set _indicesNoteInfo = new LinkedHashSet();
                TableInfo _infoNoteInfo = new TableInfo("note_info", _columnsNoteInfo, _foreignKeysNoteInfo, _indicesNoteInfo);
                TableInfo _existingNoteInfo = TableInfo.Companion.read(connection, "note_info");
                // A note_info mismatch returns at once, so groups_info is not checked; the message
                // shows expected and found definitions side by side.
                if (!_infoNoteInfo.equals(_existingNoteInfo)) {
                    return new RoomOpenDelegate.ValidationResult(false, "note_info(com.meldatro.apps.timeline.room.entity.NoteInfo).\n Expected:\n" + _infoNoteInfo + "\n Found:\n" + _existingNoteInfo);
                } else {
                    Map _columnsGroupsInfo = new LinkedHashMap();
                    _columnsGroupsInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsGroupsInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsGroupsInfo.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    // available_edit, sort, selected and memo_total_count are NOT NULL integers
                    // without a default, so inserts must supply them.
                    _columnsGroupsInfo.put("available_edit", new TableInfo.Column("available_edit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsGroupsInfo.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsGroupsInfo.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, "CURRENT_TIMESTAMP", TableInfo.CREATED_FROM_ENTITY));
                    _columnsGroupsInfo.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsGroupsInfo.put("memo_total_count", new TableInfo.Column("memo_total_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsGroupsInfo.put("etc", new TableInfo.Column("etc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));


                    Set _foreignKeysGroupsInfo = new LinkedHashSet();
                    Set _indicesGroupsInfo = new LinkedHashSet();
                   TableInfo _infoGroupsInfo = new TableInfo("groups_info", _columnsGroupsInfo, _foreignKeysGroupsInfo, _indicesGroupsInfo);
                    TableInfo _existingGroupsInfo = TableInfo.Companion.read(connection, "groups_info");
                    // groups_info is read and compared only after note_info has matched.
                    if (!_infoGroupsInfo.equals(_existingGroupsInfo)) {
                        return new RoomOpenDelegate.ValidationResult(false, "groups_info(com.meldatro.apps.timeline.room.entity.GroupInfo).\n Expected:\n" + _infoGroupsInfo + "\n Found:\n" + _existingGroupsInfo);
                    } else {
                        // Validation passes only when both tables match exactly.
                        return new RoomOpenDelegate.ValidationResult(true, null);
                    }
                }
            }
        };
    }

    @Override
    public void clearAllTables() {
        // The first argument is false because neither table declares foreign keys.
        performClear(false, "note_info", "groups_info");
    }

    @Override
    public List createAutoMigrations(Map autoMigrationSpecs) {
        // No automatic migrations exist, so a version change without a manual migration falls back
        // to the destructive rebuild set up in DatabaseManager.
        return new ArrayList();
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        Map shadowTablesMap = new LinkedHashMap();
        Map viewTables = new LinkedHashMap();
        // The empty maps mean no shadow or view tables; only note_info and groups_info are
        // observed.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "note_info", "groups_info");
    }

    @Override
    public Set getRequiredAutoMigrationSpecClasses() {
        // Empty because no automatic migration needs a spec class.
        return new LinkedHashSet();
    }

    @Override
    protected Map getRequiredTypeConverterClasses() {
        Map _typeConvertersMap = new LinkedHashMap();
        // Keys are Kotlin class objects for each DAO interface, and values come from each
        // implementation's companion, so Room can check that the required converters were
        // provided.
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(NoteDao.class), NoteInfoDao.Companion.getRequiredConverters());
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(GroupDao.class), GroupInfoDaoImpl.Companion.getRequiredConverters());
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(SqlProvider.class), SqlProviderImpl.Companion.getRequiredConverters());
        return _typeConvertersMap;
    }
}
