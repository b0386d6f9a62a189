/*
 * Implements GroupDao over Room's SQLite connection API for the groups_info table, and also counts
 * and clears rows in note_info. Reads run through DBUtil.performBlocking as read-only blocks
 * outside a transaction. Writes run inside a transaction, so an exception rolls back everything
 * that call did. Writes go through three adapters built once in the constructor: insert, update,
 * and delete by id. Each read prepares its own SELECT, steps it, maps columns by fixed index into
 * GroupInfo and closes the statement in a finally block. One DateConverter is shared by all of
 * them to turn Date into Long and back, and memo_total_count is always read as a live count from
 * note_info rather than from the stored column.
 */
package app.notes;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.meldatro.apps.timeline.room.entity.GroupInfo;

import converter.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GroupInfoDaoImpl implements GroupDao {
  /**
   * Single shared instance; the null argument selects the marker constructor, which only delegates
   * to the no-arg one.
   */
  public static final Companion Companion = new Companion(null);

  /**
   * Shared by both binders through getDateConverter and by every read mapper, so Date values are
   * written and read back with the same conversion.
   */
  public final DateConverter __dateConverter = new DateConverter();

  /**
   * Database every blocking call opens its connection on; the constructor rejects null.
   */
  public final RoomDatabase __db;

  /**
   * Builds and binds the INSERT for insertGroup, which returns the id of the new row.
   */
  public final EntityInsertAdapter<GroupInfo> __insertAdapterOfGroupInfo;

  /**
   * Deletes by id only; the SQL and binding live in GroupInfoDeleteAdapter.
   */
  public final EntityDeleteOrUpdateAdapter<GroupInfo> __deleteAdapterOfGroupInfo;

  /**
   * Binds all nine columns plus the id again for the WHERE clause; used by updateGroup and
   * updateGroups.
   */
  public final EntityDeleteOrUpdateAdapter<GroupInfo> __updateAdapterOfGroupInfo;

  /**
   * Throws on a null database; the three adapters created below are reused by every write method
   * of this instance.
   */
  public GroupInfoDaoImpl(RoomDatabase __db) {
    Intrinsics.checkNotNullParameter(__db, "__db");
    this.__db = __db;
    this.__insertAdapterOfGroupInfo = new EntityInsertAdapter<GroupInfo>() {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `groups_info` (`id`,`name`,`color`,`available_edit`,`sort`,`timestamp`,`selected`,`memo_total_count`,`etc`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SQLiteStatement statement, GroupInfo entity) {
        Intrinsics.checkNotNullParameter(statement, "statement");
        Intrinsics.checkNotNullParameter(entity, "entity");
        // Parameters 1 to 9 follow the INSERT column list exactly; reordering either side puts
        // values in the wrong columns without any error.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getColor() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getColor());
        }
        statement.bindLong(4, entity.getAvailableEdit());
        statement.bindLong(5, entity.getSort());
        Date date = entity.getTimestamp();
        // Date becomes a Long through the shared converter; whenever that yields null, column 6 is
        // bound as NULL rather than 0.
        Long timestampValue = GroupInfoDaoImpl.getDateConverter(GroupInfoDaoImpl.this).toTimestamp(date);
        if (timestampValue == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, timestampValue.longValue());
        }
        statement.bindLong(7, entity.getSelected());
        statement.bindLong(8, entity.getMemoTotalCount());
        if (entity.getEtc() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getEtc());
        }
      }
    };
    this.__deleteAdapterOfGroupInfo = new GroupInfoDeleteAdapter();
    this.__updateAdapterOfGroupInfo = new EntityDeleteOrUpdateAdapter<GroupInfo>() {
      @Override
      public String createQuery() {
        // Parameter 1 rewrites id and parameter 10 matches it in WHERE, both from the same
        // getId(), so the id never changes and an entity whose id has no row updates nothing
        // without error.
        return "UPDATE OR ABORT `groups_info` SET `id` = ?,`name` = ?,`color` = ?,`available_edit` = ?,`sort` = ?,`timestamp` = ?,`selected` = ?,`memo_total_count` = ?,`etc` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SQLiteStatement statement, GroupInfo entity) {
        Intrinsics.checkNotNullParameter(statement, "statement");
        Intrinsics.checkNotNullParameter(entity, "entity");
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getColor() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getColor());
        }
        statement.bindLong(4, entity.getAvailableEdit());
        statement.bindLong(5, entity.getSort());
        Date date = entity.getTimestamp();
        Long timestampValue = GroupInfoDaoImpl.getDateConverter(GroupInfoDaoImpl.this).toTimestamp(date);
        if (timestampValue == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, timestampValue.longValue());
        }
        statement.bindLong(7, entity.getSelected());
        statement.bindLong(8, entity.getMemoTotalCount());
        if (entity.getEtc() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getEtc());
        }
        // Same id as parameter 1: the row updated is the one the entity already names.
        statement.bindLong(10, entity.getId());
      }
    };
  }

  /**
   * Static accessor the anonymous adapters use for the shared converter; a null dao throws
   * NullPointerException.
   */
  public static final DateConverter getDateConverter(GroupInfoDaoImpl dao) {
    return dao.__dateConverter;
  }

  @Override
  public GroupInfo getSelectedGroup() {
    // The flags mean read-only (true) and no transaction (false); the lambda's return value
    // becomes the method's result.
    return DBUtil.performBlocking(this.__db, true, false, new Function1<SQLiteConnection, GroupInfo>() {
          public final GroupInfo invoke(SQLiteConnection _connection) {
            Intrinsics.checkNotNullParameter(_connection, "_connection");
            // The inner subquery picks the id of a row with selected = 1; with no such row it
            // yields NULL, id = NULL matches nothing, and the method returns null.
            String _sql = "select groups_info.id, groups_info.name, groups_info.color, groups_info.available_edit, groups_info.available_edit, groups_info.sort, groups_info.timestamp, groups_info.selected, groups_info.etc, (select count(*) from note_info where group_id = groups_info.id) as memo_total_count from groups_info where id = (select id from groups_info where selected = 1)";
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
              int _columnIndexOfId = 0;
              int _columnIndexOfName = 1;
              int _columnIndexOfColor = 2;
              int _columnIndexOfAvailableEdit = 3;
              // available_edit is selected twice, so sort comes at column 5
              int _columnIndexOfSort = 5;
              int _columnIndexOfTimestamp = 6;
              int _columnIndexOfSelected = 7;
              int _columnIndexOfEtc = 8;
              int _columnIndexOfMemoTotalCount = 9;
              GroupInfo _result;
              // Only the first row is mapped; any further rows are left unread.
              if (_stmt.step()) {
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setId(_stmt.getLong(_columnIndexOfId));
                if (_stmt.isNull(_columnIndexOfName)) {
                  groupInfo.setName(null);
                } else {
                  groupInfo.setName(_stmt.getText(_columnIndexOfName));
                } 
                if (_stmt.isNull(_columnIndexOfColor)) {
                  groupInfo.setColor(null);
                } else {
                  groupInfo.setColor(_stmt.getText(_columnIndexOfColor));
                } 
                // available_edit, selected and memo_total_count are narrowed to int, while sort
                // stays long.
                groupInfo.setAvailableEdit((int)_stmt.getLong(_columnIndexOfAvailableEdit));
                groupInfo.setSort(_stmt.getLong(_columnIndexOfSort));
                // isNull is checked first because getLong on a NULL column gives 0, and the
                // converter must receive null, not 0, for a missing time.
                Long timestampValue = _stmt.isNull(_columnIndexOfTimestamp) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfTimestamp));
                Date date = GroupInfoDaoImpl.this.__dateConverter.fromTimestamp(timestampValue);
                groupInfo.setTimestamp(date);
                groupInfo.setSelected((int)_stmt.getLong(_columnIndexOfSelected));
                if (_stmt.isNull(_columnIndexOfEtc)) {
                  groupInfo.setEtc(null);
                } else {
                  groupInfo.setEtc(_stmt.getText(_columnIndexOfEtc));
                } 
                // Comes from the count(*) subquery, so a group with no notes reads 0.
                groupInfo.setMemoTotalCount((int)_stmt.getLong(_columnIndexOfMemoTotalCount));
                _result = groupInfo;
              } else {
                _result = null;
              } 
              return _result;
            } finally {
              // Closing in finally releases the statement even when stepping or mapping throws.
              _stmt.close();
            } 
          }
        });
  }

  @Override
  public void deleteAllGroupsAndNotes() {
    // Writable and in a transaction (false, true), so all the work of the default implementation
    // commits or rolls back together.
    DBUtil.performBlocking(this.__db, false, true, new Function1<SQLiteConnection, Unit>() {
          public final Unit invoke(SQLiteConnection it) {
            // The connection goes unused; the default body is handed this DAO instead.
            Intrinsics.checkNotNullParameter(it, "<unused var>");
            // runs the interface's default implementation inside the transaction
            GroupDao.DefaultImpls.deleteAllGroupsAndNotes(GroupInfoDaoImpl.this);
            return Unit.INSTANCE;
          }
        });
  }

  @Override
  public void deleteAllGroups() {
    DBUtil.performBlocking(this.__db, false, true, new Function1<SQLiteConnection, Unit>() {
          public final Unit invoke(SQLiteConnection _connection) {
            Intrinsics.checkNotNullParameter(_connection, "_connection");
            // Removes every group row, including id 1, which getGroupsExceptDefault skips;
            // note_info is untouched by this statement.
            String _sql = "DELETE FROM groups_info";
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
              // A DELETE returns no rows, so a single step runs it to completion.
              _stmt.step();
              return Unit.INSTANCE;
            } finally {
              _stmt.close();
            } 
          }
        });
  }

  @Override
  public void deleteAllNotes() {
    DBUtil.performBlocking(this.__db, false, true, new Function1<SQLiteConnection, Unit>() {
          public final Unit invoke(SQLiteConnection _connection) {
            Intrinsics.checkNotNullParameter(_connection, "_connection");
            // Clears every note regardless of group; the group rows stay.
            String _sql = "DELETE FROM note_info";
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
              _stmt.step();
              return Unit.INSTANCE;
            } finally {
              _stmt.close();
            } 
          }
        });
  }

  @Override
  public List<GroupInfo> getGroupsExceptDefault() {
    return DBUtil.performBlocking(this.__db, true, false, new Function1<SQLiteConnection, List<GroupInfo>>() {
          public final List<GroupInfo> invoke(SQLiteConnection _connection) {
            Intrinsics.checkNotNullParameter(_connection, "_connection");
            // id <> 1 drops the row with id 1. Rows are ordered by sort descending, then by older
            // timestamp first: sorts 2, 5, 5 with times 9 and 4 on the two 5s come out as (5, 4),
            // (5, 9), then 2. SQLite sorts NULL timestamps first among equal sorts.
            String _sql = "select groups_info.id, groups_info.name, groups_info.color, groups_info.available_edit, groups_info.available_edit, groups_info.sort, groups_info.timestamp, groups_info.selected, groups_info.etc, (select count(*) from note_info where group_id = groups_info.id) as memo_total_count from groups_info where groups_info.id <> 1 order by sort desc, timestamp asc";
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
              int _columnIndexOfId = 0;
              int _columnIndexOfName = 1;
              int _columnIndexOfColor = 2;
              int _columnIndexOfAvailableEdit = 3;
              int _columnIndexOfSort = 5;
              int _columnIndexOfTimestamp = 6;
              int _columnIndexOfSelected = 7;
              int _columnIndexOfEtc = 8;
              int _columnIndexOfMemoTotalCount = 9;
              // Starts empty, so a query with no matching rows returns an empty list, never null.
              List _result = new ArrayList();
              // Steps until the statement is exhausted, adding one GroupInfo per row in query
              // order.
              while (_stmt.step()) {
                GroupInfo _item = new GroupInfo();
                _item.setId(_stmt.getLong(_columnIndexOfId));
                if (_stmt.isNull(_columnIndexOfName)) {
                  _item.setName(null);
                } else {
                  _item.setName(_stmt.getText(_columnIndexOfName));
                } 
                if (_stmt.isNull(_columnIndexOfColor)) {
                  _item.setColor(null);
                } else {
                  _item.setColor(_stmt.getText(_columnIndexOfColor));
                } 
                _item.setAvailableEdit((int)_stmt.getLong(_columnIndexOfAvailableEdit));
                _item.setSort(_stmt.getLong(_columnIndexOfSort));
                Long timestampValue = _stmt.isNull(_columnIndexOfTimestamp) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfTimestamp));
                Date date = GroupInfoDaoImpl.this.__dateConverter.fromTimestamp(timestampValue);
                _item.setTimestamp(date);
                _item.setSelected((int)_stmt.getLong(_columnIndexOfSelected));
                if (_stmt.isNull(_columnIndexOfEtc)) {
                  _item.setEtc(null);
                } else {
                  _item.setEtc(_stmt.getText(_columnIndexOfEtc));
                } 
                _item.setMemoTotalCount((int)_stmt.getLong(_columnIndexOfMemoTotalCount));
                _result.add(_item);
              } 
              return _result;
            } finally {
              _stmt.close();
            } 
          }
        });
  }

  @Override
  public List<GroupInfo> searchGroupsByName(String name) {
    // The argument is wrapped in %, so names containing it anywhere match: 'ab' matches 'Cabin'.
    // SQLite's LIKE ignores ASCII case by default, and % or _ inside the argument act as
    // wildcards. Declared outside the lambda so the block can capture it.
    final String _sql = "select groups_info.id, groups_info.name, groups_info.color, groups_info.available_edit, groups_info.available_edit, groups_info.sort, groups_info.timestamp, groups_info.selected, groups_info.etc, (select count(*) from note_info where group_id = groups_info.id) as memo_total_count from groups_info where groups_info.name LIKE '%' || ? || '%' order by sort desc, timestamp asc";
    return DBUtil.performBlocking(this.__db, true, false, new Function1<SQLiteConnection, List<GroupInfo>>() {
          public final List<GroupInfo> invoke(SQLiteConnection _connection) {
            Intrinsics.checkNotNullParameter(_connection, "_connection");
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
              int _argIndex = 1;
              // A null name makes the whole pattern NULL, so LIKE matches nothing and an empty
              // list comes back; an empty string gives '%%', which matches every non-null name.
              if (name == null) {
                _stmt.bindNull(_argIndex);
              } else {
                _stmt.bindText(_argIndex, name);
              } 
              int _columnIndexOfId = 0;
              int _columnIndexOfName = 1;
              int _columnIndexOfColor = 2;
              int _columnIndexOfAvailableEdit = 3;
              int _columnIndexOfSort = 5;
              int _columnIndexOfTimestamp = 6;
              int _columnIndexOfSelected = 7;
              int _columnIndexOfEtc = 8;
              int _columnIndexOfMemoTotalCount = 9;
              List _result = new ArrayList();
              while (_stmt.step()) {
                GroupInfo _item = new GroupInfo();
                _item.setId(_stmt.getLong(_columnIndexOfId));
                if (_stmt.isNull(_columnIndexOfName)) {
                  _item.setName(null);
                } else {
                  _item.setName(_stmt.getText(_columnIndexOfName));
                } 
                if (_stmt.isNull(_columnIndexOfColor)) {
                  _item.setColor(null);
                } else {
                  _item.setColor(_stmt.getText(_columnIndexOfColor));
                } 
                _item.setAvailableEdit((int)_stmt.getLong(_columnIndexOfAvailableEdit));
                _item.setSort(_stmt.getLong(_columnIndexOfSort));
                Long timestampValue = _stmt.isNull(_columnIndexOfTimestamp) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfTimestamp));
                Date date = GroupInfoDaoImpl.this.__dateConverter.fromTimestamp(timestampValue);
                _item.setTimestamp(date);
                _item.setSelected((int)_stmt.getLong(_columnIndexOfSelected));
                if (_stmt.isNull(_columnIndexOfEtc)) {
                  _item.setEtc(null);
                } else {
                  _item.setEtc(_stmt.getText(_columnIndexOfEtc));
                } 
                _item.setMemoTotalCount((int)_stmt.getLong(_columnIndexOfMemoTotalCount));
                _result.add(_item);
              } 
              return _result;
            } finally {
              _stmt.close();
            } 
          }
        });
  }

  @Override
  public GroupInfo getGroupById(long id) {
    // Matches one id bound as parameter 1; the method returns null when no row has that id.
    final String _sql = "select groups_info.id, groups_info.name, groups_info.color, groups_info.available_edit, groups_info.available_edit, groups_info.sort, groups_info.timestamp, groups_info.selected, groups_info.etc, (select count(*) from note_info where group_id = groups_info.id) as memo_total_count from groups_info where id = ?";
    return DBUtil.performBlocking(this.__db, true, false, new Function1<SQLiteConnection, GroupInfo>() {
          public final GroupInfo invoke(SQLiteConnection _connection) {
            Intrinsics.checkNotNullParameter(_connection, "_connection");
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
              int _argIndex = 1;
              // The long id is bound directly, so no 0-to-NULL mapping applies here as it does on
              // insert.
              _stmt.bindLong(_argIndex, id);
              int _columnIndexOfId = 0;
              int _columnIndexOfName = 1;
              int _columnIndexOfColor = 2;
              int _columnIndexOfAvailableEdit = 3;
              int _columnIndexOfSort = 5;
              int _columnIndexOfTimestamp = 6;
              int _columnIndexOfSelected = 7;
              int _columnIndexOfEtc = 8;
              int _columnIndexOfMemoTotalCount = 9;
              GroupInfo _result;
              if (_stmt.step()) {
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setId(_stmt.getLong(_columnIndexOfId));
                if (_stmt.isNull(_columnIndexOfName)) {
                  groupInfo.setName(null);
                } else {
                  groupInfo.setName(_stmt.getText(_columnIndexOfName));
                } 
                if (_stmt.isNull(_columnIndexOfColor)) {
                  groupInfo.setColor(null);
                } else {
                  groupInfo.setColor(_stmt.getText(_columnIndexOfColor));
                } 
                groupInfo.setAvailableEdit((int)_stmt.getLong(_columnIndexOfAvailableEdit));
                groupInfo.setSort(_stmt.getLong(_columnIndexOfSort));
                Long timestampValue = _stmt.isNull(_columnIndexOfTimestamp) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfTimestamp));
                Date date = GroupInfoDaoImpl.this.__dateConverter.fromTimestamp(timestampValue);
                groupInfo.setTimestamp(date);
                groupInfo.setSelected((int)_stmt.getLong(_columnIndexOfSelected));
                if (_stmt.isNull(_columnIndexOfEtc)) {
                  groupInfo.setEtc(null);
                } else {
                  groupInfo.setEtc(_stmt.getText(_columnIndexOfEtc));
                } 
                groupInfo.setMemoTotalCount((int)_stmt.getLong(_columnIndexOfMemoTotalCount));
                _result = groupInfo;
              } else {
                _result = null;
              } 
              return _result;
            } finally {
              _stmt.close();
            } 
          }
        });
  }

  @Override
  public void deleteGroup(GroupInfo groupInfo) {
    Intrinsics.checkNotNullParameter(groupInfo, "groupInfo");
    DBUtil.performBlocking(this.__db, false, true, new Function1<SQLiteConnection, Unit>() {
          public final Unit invoke(SQLiteConnection _connection) {
            Intrinsics.checkNotNullParameter(_connection, "_connection");
            // Deletes the row with the entity's id only; that group's notes remain unless
            // deleteNotesByGroupId is also called.
            GroupInfoDaoImpl.this.__deleteAdapterOfGroupInfo.handle(_connection, groupInfo);
            return Unit.INSTANCE;
          }
        });
  }

  @Override
  public void deleteNotesByGroupId(long groupId) {
    DBUtil.performBlocking(this.__db, false, true, new Function1<SQLiteConnection, Unit>() {
          public final Unit invoke(SQLiteConnection _connection) {
            Intrinsics.checkNotNullParameter(_connection, "_connection");
            // Removes only the notes whose group_id matches; the group row itself stays.
            String _sql = "DELETE FROM note_info where group_id = ?";
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
              int _argIndex = 1;
              _stmt.bindLong(_argIndex, groupId);
              _stmt.step();
              return Unit.INSTANCE;
            } finally {
              _stmt.close();
            } 
          }
        });
  }

  @Override
  public void saveGroup(GroupInfo groupInfo) {
    Intrinsics.checkNotNullParameter(groupInfo, "groupInfo");
    DBUtil.performBlocking(this.__db, false, true, new Function1<SQLiteConnection, Unit>() {
          // The connection goes unused; the default saveGroup body is handed this DAO and the
          // entity instead.
          public final Unit invoke(SQLiteConnection it) {
            Intrinsics.checkNotNullParameter(it, "<unused var>");
            // runs the interface's default implementation inside the transaction
            GroupDao.DefaultImpls.saveGroup(GroupInfoDaoImpl.this, groupInfo);
            return Unit.INSTANCE;
          }
        });
  }

  @Override
  public List<GroupInfo> getAllGroups() {
    return DBUtil.performBlocking(this.__db, true, false, new Function1<SQLiteConnection, List<GroupInfo>>() {
          public final List<GroupInfo> invoke(SQLiteConnection _connection) {
            Intrinsics.checkNotNullParameter(_connection, "_connection");
            // Same columns and ordering as getGroupsExceptDefault but with no filter, so the row
            // with id 1 is included.
            String _sql = "select groups_info.id, groups_info.name, groups_info.color, groups_info.available_edit, groups_info.available_edit, groups_info.sort, groups_info.timestamp, groups_info.selected, groups_info.etc, (select count(*) from note_info where group_id = groups_info.id) as memo_total_count from groups_info order by sort desc, timestamp asc";
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
              int _columnIndexOfId = 0;
              int _columnIndexOfName = 1;
              int _columnIndexOfColor = 2;
              int _columnIndexOfAvailableEdit = 3;
              int _columnIndexOfSort = 5;
              int _columnIndexOfTimestamp = 6;
              int _columnIndexOfSelected = 7;
              int _columnIndexOfEtc = 8;
              int _columnIndexOfMemoTotalCount = 9;
              List _result = new ArrayList();
              while (_stmt.step()) {
                GroupInfo _item = new GroupInfo();
                _item.setId(_stmt.getLong(_columnIndexOfId));
                if (_stmt.isNull(_columnIndexOfName)) {
                  _item.setName(null);
                } else {
                  _item.setName(_stmt.getText(_columnIndexOfName));
                } 
                if (_stmt.isNull(_columnIndexOfColor)) {
                  _item.setColor(null);
                } else {
                  _item.setColor(_stmt.getText(_columnIndexOfColor));
                } 
                _item.setAvailableEdit((int)_stmt.getLong(_columnIndexOfAvailableEdit));
                _item.setSort(_stmt.getLong(_columnIndexOfSort));
                Long timestampValue = _stmt.isNull(_columnIndexOfTimestamp) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfTimestamp));
                Date date = GroupInfoDaoImpl.this.__dateConverter.fromTimestamp(timestampValue);
                _item.setTimestamp(date);
                _item.setSelected((int)_stmt.getLong(_columnIndexOfSelected));
                if (_stmt.isNull(_columnIndexOfEtc)) {
                  _item.setEtc(null);
                } else {
                  _item.setEtc(_stmt.getText(_columnIndexOfEtc));
                } 
                _item.setMemoTotalCount((int)_stmt.getLong(_columnIndexOfMemoTotalCount));
                _result.add(_item);
              } 
              return _result;
            } finally {
              _stmt.close();
            } 
          }
        });
  }

  @Override
  public void updateGroups(List<GroupInfo> groups) {
    Intrinsics.checkNotNullParameter(groups, "groups");
    DBUtil.performBlocking(this.__db, false, true, new Function1<SQLiteConnection, Unit>() {
          public final Unit invoke(SQLiteConnection _connection) {
            Intrinsics.checkNotNullParameter(_connection, "_connection");
            // Runs one UPDATE per element, in list order, inside a single transaction; if any of
            // them throws, the earlier ones in the list roll back too.
            GroupInfoDaoImpl.this.__updateAdapterOfGroupInfo.handleMultiple(_connection, groups);
            return Unit.INSTANCE;
          }
        });
  }

  @Override
  public Long insertGroup(GroupInfo groupInfo) {
    Intrinsics.checkNotNullParameter(groupInfo, "groupInfo");
    // Returns the row id of the inserted row; for an entity with id 0 that is the newly generated
    // key.
    return DBUtil.performBlocking(this.__db, false, true, new Function1<SQLiteConnection, Long>() {
          public final Long invoke(SQLiteConnection _connection) {
            Intrinsics.checkNotNullParameter(_connection, "_connection");
            return GroupInfoDaoImpl.this.__insertAdapterOfGroupInfo.insertAndReturnId(_connection, groupInfo);
          }
        });
  }

  @Override
  public void updateGroup(GroupInfo groupInfo) {
    Intrinsics.checkNotNullParameter(groupInfo, "groupInfo");
    DBUtil.performBlocking(this.__db, false, true, new Function1<SQLiteConnection, Unit>() {
          public final Unit invoke(SQLiteConnection _connection) {
            Intrinsics.checkNotNullParameter(_connection, "_connection");
            // Updates the single row whose id matches; a missing row is not an error and changes
            // nothing.
            GroupInfoDaoImpl.this.__updateAdapterOfGroupInfo.handle(_connection, groupInfo);
            return Unit.INSTANCE;
          }
        });
  }

  public static final class Companion {
    /**
     * Ignores the marker and delegates to the no-arg constructor.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Reports no required converters, because this class creates its own DateConverter.
     */
    public final List<Class<?>> getRequiredConverters() {
      return CollectionsKt.emptyList();
    }

    public Companion() {}
  }
}
