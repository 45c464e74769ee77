/*
 * Maps ViewEventEntity objects to and from rows of the viewEvent table through one RoomDatabase.
 * The constructor builds an insert adapter and a delete-by-id adapter once, and later calls reuse
 * them. insertAll and delete each wrap their adapter call in a transaction. findBySyncState and
 * getAll run a SELECT, read each row by column name, and rebuild the entity, its nested ViewEvent
 * and its two enums through the private string-to-enum switches.
 */
package com.wb.analytics.offline.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.wb.analytics.model.OperatingSystem;
import com.wb.analytics.model.ViewEvent;
import com.wb.analytics.offline.SyncStatus;
import com.wb.analytics.offline.ViewEventEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed access to the viewEvent table. Enum fields are stored as their constant names in
 * text columns and read back by exact name, so renaming a SyncStatus or OperatingSystem constant
 * makes existing rows unreadable.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ViewEventDao_Impl implements ViewEventDao {
  private final RoomDatabase __db;

  // Created once in the constructor and shared by every insertAll call, so its statement text and
  // bind order are fixed for the life of this DAO.
  private final EntityInsertionAdapter<ViewEventEntity> __insertionAdapterOfViewEventEntity;

  private final EntityDeletionOrUpdateAdapter<ViewEventEntity> __deletionAdapterOfViewEventEntity;

  public ViewEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfViewEventEntity = new EntityInsertionAdapter<ViewEventEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity that has not been saved yet is inserted
        // with a NULL id rather than 0. Any other id is inserted as given, and OR ABORT makes a
        // duplicate id fail the statement.
        return "INSERT OR ABORT INTO `viewEvent` (`id`,`sync_status`,`language`,`appVersion`,`resolution`,`title`,`viewportSize`,`operatingSystem`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      // Bind positions 1 to 8 follow the column list in createQuery above, so the two must change
      // together or values land in the wrong columns.
      @Override
      protected void bind(SupportSQLiteStatement stmt, ViewEventEntity value) {
        stmt.bindLong(1, value.getId());
        // The enum is converted through the explicit switch below, so a null sync status throws
        // NullPointerException from the switch and the row is not written.
        stmt.bindString(2, __SyncStatus_enumToString(value.getSyncStatus()));
        // The nested ViewEvent supplies columns 3 to 8, including the operating system, which is
        // taken from the event and not from the entity.
        final ViewEvent _tmpEvent = value.getEvent();
        stmt.bindString(3, _tmpEvent.getLanguage());
        stmt.bindString(4, _tmpEvent.getAppVersion());
        stmt.bindString(5, _tmpEvent.getResolution());
        stmt.bindString(6, _tmpEvent.getTitle());
        stmt.bindString(7, _tmpEvent.getViewportSize());
        stmt.bindString(8, __OperatingSystem_enumToString(_tmpEvent.getOperatingSystem()));
      }
    };
    this.__deletionAdapterOfViewEventEntity = new EntityDeletionOrUpdateAdapter<ViewEventEntity>(__db) {
      @Override
      protected String createQuery() {
        // Only the id is used to match, so the other fields of the passed entity have no effect on
        // which row is removed.
        return "DELETE FROM `viewEvent` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ViewEventEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  // Each case returns the constant's own name. A constant added to OperatingSystem without a case
  // here reaches default and makes inserts throw IllegalArgumentException.
  private String __OperatingSystem_enumToString(OperatingSystem _value) {
    switch (_value) {
      case ANDROID: return "ANDROID";
      case ANDROID_TV: return "ANDROID_TV";
      case FIRE_TV: return "FIRE_TV";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of the method above. Matching is exact and case-sensitive, so a stored "android"
  // throws IllegalArgumentException, and a NULL column value throws NullPointerException from the
  // string switch.
  private OperatingSystem __OperatingSystem_stringToEnum(String _value) {
    switch(_value) {
      case "ANDROID": return OperatingSystem.ANDROID;
      case "ANDROID_TV": return OperatingSystem.ANDROID_TV;
      case "FIRE_TV": return OperatingSystem.FIRE_TV;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  private String __SyncStatus_enumToString(SyncStatus _value) {
    switch (_value) {
      case FAIL: return "FAIL";
      case PENDING: return "PENDING";
      case SUCCESS: return "SUCCESS";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Called for every row read. One unrecognised value in any row makes the whole findBySyncState
  // or getAll call throw, and the finally blocks there still close the cursor.
  private SyncStatus __SyncStatus_stringToEnum(String _value) {
    switch(_value) {
      case "FAIL": return SyncStatus.FAIL;
      case "PENDING": return SyncStatus.PENDING;
      case "SUCCESS": return SyncStatus.SUCCESS;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Empty because both enum columns are handled by the switches in this class rather than by
  // registered type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(List<ViewEventEntity> events) {
    // Room's guard that rejects this blocking call when it is made inside a suspending
    // transaction; it runs before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in one transaction. If any row fails, setTransactionSuccessful is skipped
      // and endTransaction rolls back the rows already inserted in this call. An empty list
      // commits an empty transaction.
      __insertionAdapterOfViewEventEntity.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ViewEventEntity syncEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An id with no matching row deletes nothing and raises no error.
      __deletionAdapterOfViewEventEntity.handle(syncEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ViewEventEntity> findBySyncState(SyncStatus state) {
    // The state is converted to its name before the query runs, so a null state throws there; the
    // bound value is always a name, which IS compares like =.
    final String _sql = "SELECT * FROM viewEvent WHERE sync_status is (?)";
    // The 1 is the number of bind parameters. The pooled query is released in the finally block
    // and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = __SyncStatus_enumToString(state);
    _statement.bindString(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by name once, before the loop, so the mapping does not depend on the
      // column order of SELECT *. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfViewportSize = CursorUtil.getColumnIndexOrThrow(_cursor, "viewportSize");
      final int _cursorIndexOfOperatingSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingSystem");
      final List<ViewEventEntity> _result = new ArrayList<ViewEventEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ViewEventEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final SyncStatus _tmpSyncStatus;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSyncStatus);
        _tmpSyncStatus = __SyncStatus_stringToEnum(_tmp_1);
        final ViewEvent _tmpEvent;
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        final String _tmpAppVersion;
        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        final String _tmpResolution;
        _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpViewportSize;
        _tmpViewportSize = _cursor.getString(_cursorIndexOfViewportSize);
        // ViewEvent's constructor takes only the five text fields, so the operating system has to
        // be set afterwards from its own column; skipping that step would leave the value from
        // this row unset on the event.
        _tmpEvent = new ViewEvent(_tmpLanguage,_tmpAppVersion,_tmpResolution,_tmpTitle,_tmpViewportSize);
        final OperatingSystem _tmpOperatingSystem;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfOperatingSystem);
        _tmpOperatingSystem = __OperatingSystem_stringToEnum(_tmp_2);
        _tmpEvent.setOperatingSystem(_tmpOperatingSystem);
        _item = new ViewEventEntity(_tmpId,_tmpEvent,_tmpSyncStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs both on success and when a bad enum value throws, closing the cursor and returning
      // the statement to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ViewEventEntity> getAll() {
    // No WHERE and no ORDER BY, so every row comes back in whatever order SQLite yields it.
    final String _sql = "SELECT * FROM viewEvent";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfViewportSize = CursorUtil.getColumnIndexOrThrow(_cursor, "viewportSize");
      final int _cursorIndexOfOperatingSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingSystem");
      // The row mapping below repeats the one in findBySyncState, so a change to columns or enum
      // handling has to be made in both loops.
      final List<ViewEventEntity> _result = new ArrayList<ViewEventEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ViewEventEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final SyncStatus _tmpSyncStatus;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSyncStatus);
        _tmpSyncStatus = __SyncStatus_stringToEnum(_tmp);
        final ViewEvent _tmpEvent;
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        final String _tmpAppVersion;
        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        final String _tmpResolution;
        _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpViewportSize;
        _tmpViewportSize = _cursor.getString(_cursorIndexOfViewportSize);
        _tmpEvent = new ViewEvent(_tmpLanguage,_tmpAppVersion,_tmpResolution,_tmpTitle,_tmpViewportSize);
        final OperatingSystem _tmpOperatingSystem;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfOperatingSystem);
        _tmpOperatingSystem = __OperatingSystem_stringToEnum(_tmp_1);
        _tmpEvent.setOperatingSystem(_tmpOperatingSystem);
        _item = new ViewEventEntity(_tmpId,_tmpEvent,_tmpSyncStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
