/*
 * Stores and loads PlayerEventEntity rows in SQLite through Room. Writes go through adapters or
 * shared DELETE statements that the constructor builds once. Each write asserts it is not inside a
 * suspending transaction, then runs in its own transaction that commits only when
 * setTransactionSuccessful is reached. Reads run a SELECT, look up column indexes by name, and
 * rebuild a PlayerEvent from the row, setting the operating system after construction. Private
 * switch helpers convert the three enums to and from their names in both directions, and an
 * unknown value throws IllegalArgumentException.
 */
package com.wb.analytics.offline.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.wb.analytics.model.EventType;
import com.wb.analytics.model.OperatingSystem;
import com.wb.analytics.model.PlayerEvent;
import com.wb.analytics.offline.PlayerEventEntity;
import com.wb.analytics.offline.SyncStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the playerEvent table. Each stored row is split into the entity's id and sync
 * status plus the flattened fields of its PlayerEvent. Enum values are stored by their constant
 * names.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayerEventDao_Impl implements PlayerEventDao {
  // Database handle that every transaction, query and shared statement in this DAO goes through.
  private final RoomDatabase __db;

  // Binds a whole entity into the INSERT; used by both insert and insertAll.
  private final EntityInsertionAdapter<PlayerEventEntity> __insertionAdapterOfPlayerEventEntity;

  // Deletes by id only; the other fields of the entity are ignored.
  private final EntityDeletionOrUpdateAdapter<PlayerEventEntity> __deletionAdapterOfPlayerEventEntity;

  // Rewrites every column of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<PlayerEventEntity> __updateAdapterOfPlayerEventEntity;

  // Reusable statement that clears the whole table; callers must acquire it and release it around
  // each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable statement that deletes rows with one sync status; it backs the deleteAll overload
  // that takes a SyncStatus.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

  // Each adapter pairs its SQL text with a bind method whose parameter positions must match the
  // column list in that SQL.
  public PlayerEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayerEventEntity = new EntityInsertionAdapter<PlayerEventEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new entity with id 0 is written with a
        // NULL id and any other id is stored as given. OR ABORT makes a constraint violation fail
        // this statement with an exception.
        return "INSERT OR ABORT INTO `playerEvent` (`id`,`sync_status`,`language`,`appVersion`,`url`,`isDownloaded`,`titleId`,`errorCode`,`sourceType`,`videoId`,`type`,`watchtime`,`playerName`,`fullscreen`,`createdDate`,`errorMessage`,`operatingSystem`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PlayerEventEntity value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = __SyncStatus_enumToString(value.getSyncStatus());
        // Sync status has no null branch, so a null status fails in the enum switch before
        // anything is written.
        stmt.bindString(2, _tmp);
        final PlayerEvent _tmpEvent;
        _tmpEvent = value.getEvent();
        // Language and app version are bound without a null check, so the event must carry
        // non-null values for both.
        stmt.bindString(3, _tmpEvent.getLanguage());
        stmt.bindString(4, _tmpEvent.getAppVersion());
        // Nullable fields bind SQL NULL rather than a value, and the readers turn NULL back into
        // null.
        if (_tmpEvent.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpEvent.getUrl());
        }
        final int _tmp_1;
        // Booleans are stored as 1 or 0; readers treat any nonzero value as true.
        _tmp_1 = _tmpEvent.isDownloaded() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (_tmpEvent.getTitleId() == null) {
          stmt.bindNull(7);
        } else {
          // The boxed Long is unboxed only after the null check, so a null title id never reaches
          // bindLong.
          stmt.bindLong(7, _tmpEvent.getTitleId());
        }
        if (_tmpEvent.getErrorCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmpEvent.getErrorCode());
        }
        if (_tmpEvent.getSourceType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmpEvent.getSourceType());
        }
        if (_tmpEvent.getVideoId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmpEvent.getVideoId());
        }
        if (_tmpEvent.getType() == null) {
          stmt.bindNull(11);
        } else {
          final String _tmp_2;
          // Event type is optional here, unlike the operating system below.
          _tmp_2 = __EventType_enumToString(_tmpEvent.getType());
          stmt.bindString(11, _tmp_2);
        }
        if (_tmpEvent.getWatchtime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmpEvent.getWatchtime());
        }
        if (_tmpEvent.getPlayerName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmpEvent.getPlayerName());
        }
        final int _tmp_3;
        _tmp_3 = _tmpEvent.getFullscreen() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        if (_tmpEvent.getCreatedDate() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmpEvent.getCreatedDate());
        }
        if (_tmpEvent.getErrorMessage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmpEvent.getErrorMessage());
        }
        final String _tmp_4;
        // The operating system has no null branch, so a null value throws from the enum switch and
        // the insert does not happen.
        _tmp_4 = __OperatingSystem_enumToString(_tmpEvent.getOperatingSystem());
        stmt.bindString(17, _tmp_4);
      }
    };
    this.__deletionAdapterOfPlayerEventEntity = new EntityDeletionOrUpdateAdapter<PlayerEventEntity>(__db) {
      @Override
      protected String createQuery() {
        // Only the id matters here; an id that matches no row deletes nothing and raises no error.
        return "DELETE FROM `playerEvent` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PlayerEventEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPlayerEventEntity = new EntityDeletionOrUpdateAdapter<PlayerEventEntity>(__db) {
      @Override
      protected String createQuery() {
        // The id is set and also matched in the WHERE clause. Both come from the same getter, so
        // an update never moves a row to another id.
        return "UPDATE OR ABORT `playerEvent` SET `id` = ?,`sync_status` = ?,`language` = ?,`appVersion` = ?,`url` = ?,`isDownloaded` = ?,`titleId` = ?,`errorCode` = ?,`sourceType` = ?,`videoId` = ?,`type` = ?,`watchtime` = ?,`playerName` = ?,`fullscreen` = ?,`createdDate` = ?,`errorMessage` = ?,`operatingSystem` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PlayerEventEntity value) {
        // Positions 1 to 17 are bound exactly as in the insert adapter, and the same null rules
        // apply.
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = __SyncStatus_enumToString(value.getSyncStatus());
        stmt.bindString(2, _tmp);
        final PlayerEvent _tmpEvent;
        _tmpEvent = value.getEvent();
        stmt.bindString(3, _tmpEvent.getLanguage());
        stmt.bindString(4, _tmpEvent.getAppVersion());
        if (_tmpEvent.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpEvent.getUrl());
        }
        final int _tmp_1;
        _tmp_1 = _tmpEvent.isDownloaded() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (_tmpEvent.getTitleId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmpEvent.getTitleId());
        }
        if (_tmpEvent.getErrorCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmpEvent.getErrorCode());
        }
        if (_tmpEvent.getSourceType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmpEvent.getSourceType());
        }
        if (_tmpEvent.getVideoId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmpEvent.getVideoId());
        }
        if (_tmpEvent.getType() == null) {
          stmt.bindNull(11);
        } else {
          final String _tmp_2;
          _tmp_2 = __EventType_enumToString(_tmpEvent.getType());
          stmt.bindString(11, _tmp_2);
        }
        if (_tmpEvent.getWatchtime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmpEvent.getWatchtime());
        }
        if (_tmpEvent.getPlayerName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmpEvent.getPlayerName());
        }
        final int _tmp_3;
        _tmp_3 = _tmpEvent.getFullscreen() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        if (_tmpEvent.getCreatedDate() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmpEvent.getCreatedDate());
        }
        if (_tmpEvent.getErrorMessage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmpEvent.getErrorMessage());
        }
        final String _tmp_4;
        _tmp_4 = __OperatingSystem_enumToString(_tmpEvent.getOperatingSystem());
        stmt.bindString(17, _tmp_4);
        // Position 18 is the WHERE key, which picks the row to overwrite. When no row has this id,
        // nothing changes.
        stmt.bindLong(18, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this removes every row, whatever its sync status.
        final String _query = "DELETE FROM playerEvent";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // IS works like = here because the bound value is always a non-null enum name.
        final String _query = "DELETE FROM playerEvent WHERE sync_status is (?)";
        return _query;
      }
    };
  }

  // Writes an EventType as its constant name; for example PLAYBACK_ERROR becomes the text
  // PLAYBACK_ERROR. A constant that is missing from this switch reaches default and throws, and a
  // null argument throws NullPointerException from the switch.
  private String __EventType_enumToString(EventType _value) {
    switch (_value) {
      case PLAYBACK_START: return "PLAYBACK_START";
      case PLAYBACK_PAUSE: return "PLAYBACK_PAUSE";
      case PLAYBACK_RESUME: return "PLAYBACK_RESUME";
      case PLAYBACK_COMPLETE: return "PLAYBACK_COMPLETE";
      case PLAYBACK_ERROR: return "PLAYBACK_ERROR";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reads a stored name back into an EventType. The string switch is an exact, case-sensitive
  // match, so any other text, including a lowercase name, throws IllegalArgumentException.
  private EventType __EventType_stringToEnum(String _value) {
    switch (_value) {
      case "PLAYBACK_START": return EventType.PLAYBACK_START;
      case "PLAYBACK_PAUSE": return EventType.PLAYBACK_PAUSE;
      case "PLAYBACK_RESUME": return EventType.PLAYBACK_RESUME;
      case "PLAYBACK_COMPLETE": return EventType.PLAYBACK_COMPLETE;
      case "PLAYBACK_ERROR": return EventType.PLAYBACK_ERROR;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Covers the three OperatingSystem constants; any constant not listed here cannot be written and
  // throws instead.
  private String __OperatingSystem_enumToString(OperatingSystem _value) {
    switch (_value) {
      case ANDROID: return "ANDROID";
      case ANDROID_TV: return "ANDROID_TV";
      case FIRE_TV: return "FIRE_TV";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Exact-name lookup for the operating system column; a row holding any other text makes the
  // whole read that meets it throw.
  private OperatingSystem __OperatingSystem_stringToEnum(String _value) {
    switch (_value) {
      case "ANDROID": return OperatingSystem.ANDROID;
      case "ANDROID_TV": return OperatingSystem.ANDROID_TV;
      case "FIRE_TV": return OperatingSystem.FIRE_TV;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // The names written here are the values that findBySyncState and deleteAll(SyncStatus) compare
  // against.
  private String __SyncStatus_enumToString(SyncStatus _value) {
    switch (_value) {
      case PENDING: return "PENDING";
      case FAIL: return "FAIL";
      case SUCCESS: return "SUCCESS";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of the sync status writer; an unrecognised stored status aborts the read of the entire
  // result list, not only that row.
  private SyncStatus __SyncStatus_stringToEnum(String _value) {
    switch (_value) {
      case "PENDING": return SyncStatus.PENDING;
      case "FAIL": return SyncStatus.FAIL;
      case "SUCCESS": return SyncStatus.SUCCESS;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Empty because all type conversion is done by the private enum helpers above; no converter
  // classes are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final PlayerEventEntity playerEventEntity) {
    // Room check that throws if this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlayerEventEntity.insert(playerEventEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<PlayerEventEntity> playerEventEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction, so a failure on any element rolls back every row
      // inserted before it.
      __insertionAdapterOfPlayerEventEntity.insert(playerEventEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PlayerEventEntity playerEventEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE by id; an entity with no matching row is a silent no-op.
      __deletionAdapterOfPlayerEventEntity.handle(playerEventEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PlayerEventEntity playerEventEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE keyed by the entity's id; with no matching row nothing is written and no
      // error is raised.
      __updateAdapterOfPlayerEventEntity.handle(playerEventEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final SyncStatus status) {
    __db.assertNotSuspendingTransaction();
    // The status is bound before the try block, so a null status throws during conversion, before
    // any delete runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll_1.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __SyncStatus_enumToString(status);
    _stmt.bindString(_argIndex, _tmp);
    try {
      __db.beginTransaction();
      try {
        // The returned count of deleted rows is discarded.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the shared statement so the next call can reuse it, including after a failed
      // delete.
      __preparedStmtOfDeleteAll_1.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Hands the statement back even when the delete or the commit throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<PlayerEventEntity> getAll() {
    // There is no ORDER BY, so callers must not rely on the order of the returned rows.
    final String _sql = "SELECT * FROM playerEvent";
    // Zero bind arguments because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument returns the cursor as SQLite gives it, without copying it first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once per query, before the loop. A renamed or missing
      // column throws here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "titleId");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfWatchtime = CursorUtil.getColumnIndexOrThrow(_cursor, "watchtime");
      final int _cursorIndexOfPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
      final int _cursorIndexOfFullscreen = CursorUtil.getColumnIndexOrThrow(_cursor, "fullscreen");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
      final int _cursorIndexOfOperatingSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingSystem");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<PlayerEventEntity> _result = new ArrayList<PlayerEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayerEventEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final SyncStatus _tmpSyncStatus;
        final String _tmp;
        // Sync status is read without a null check, so the row must hold one of the three known
        // names.
        _tmp = _cursor.getString(_cursorIndexOfSyncStatus);
        _tmpSyncStatus = __SyncStatus_stringToEnum(_tmp);
        final PlayerEvent _tmpEvent;
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        final String _tmpAppVersion;
        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        final String _tmpUrl;
        // Each nullable column is checked with isNull first, so SQL NULL comes back as null
        // instead of an empty or zero value.
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final boolean _tmpDownloaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloaded);
        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
        _tmpDownloaded = _tmp_1 != 0;
        final Long _tmpTitleId;
        // The Long stays null for a NULL column; otherwise getLong boxes the stored number.
        if (_cursor.isNull(_cursorIndexOfTitleId)) {
          _tmpTitleId = null;
        } else {
          _tmpTitleId = _cursor.getLong(_cursorIndexOfTitleId);
        }
        final String _tmpErrorCode;
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _tmpErrorCode = null;
        } else {
          _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
        }
        final String _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
        }
        final Long _tmpVideoId;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getLong(_cursorIndexOfVideoId);
        }
        final EventType _tmpType;
        // A NULL type stays null; any text goes through the strict name lookup and throws if it is
        // unknown.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfType);
          _tmpType = __EventType_stringToEnum(_tmp_2);
        }
        final Long _tmpWatchtime;
        if (_cursor.isNull(_cursorIndexOfWatchtime)) {
          _tmpWatchtime = null;
        } else {
          _tmpWatchtime = _cursor.getLong(_cursorIndexOfWatchtime);
        }
        final String _tmpPlayerName;
        if (_cursor.isNull(_cursorIndexOfPlayerName)) {
          _tmpPlayerName = null;
        } else {
          _tmpPlayerName = _cursor.getString(_cursorIndexOfPlayerName);
        }
        final boolean _tmpFullscreen;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFullscreen);
        _tmpFullscreen = _tmp_3 != 0;
        final String _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        }
        final String _tmpErrorMessage;
        if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
          _tmpErrorMessage = null;
        } else {
          _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
        }
        // The constructor takes fourteen values in this fixed order and has no operating system
        // parameter, so that value is set on the object afterwards.
        _tmpEvent = new PlayerEvent(_tmpLanguage,_tmpAppVersion,_tmpUrl,_tmpDownloaded,_tmpTitleId,_tmpErrorCode,_tmpSourceType,_tmpVideoId,_tmpType,_tmpWatchtime,_tmpPlayerName,_tmpFullscreen,_tmpCreatedDate,_tmpErrorMessage);
        final OperatingSystem _tmpOperatingSystem;
        final String _tmp_4;
        // Operating system has no null branch, so a NULL or unknown value throws and aborts the
        // whole read.
        _tmp_4 = _cursor.getString(_cursorIndexOfOperatingSystem);
        _tmpOperatingSystem = __OperatingSystem_stringToEnum(_tmp_4);
        _tmpEvent.setOperatingSystem(_tmpOperatingSystem);
        // Wraps the rebuilt event with the row's id and status, giving back the same three parts
        // the insert adapter split apart.
        _item = new PlayerEventEntity(_tmpId,_tmpEvent,_tmpSyncStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block closes the cursor and releases the query even when an enum lookup throws
      // partway through the rows.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlayerEventEntity> findBySyncState(final SyncStatus status) {
    final String _sql = "SELECT * FROM playerEvent WHERE sync_status is (?)";
    // One bind argument, for the single placeholder in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __SyncStatus_enumToString(status);
    // For example, PENDING binds the text PENDING, which matches only rows written with that
    // status.
    _statement.bindString(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    // The filter is applied by SQLite, so only matching rows reach the cursor loop.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column throws here, before any row of the filtered result is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "titleId");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfWatchtime = CursorUtil.getColumnIndexOrThrow(_cursor, "watchtime");
      final int _cursorIndexOfPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
      final int _cursorIndexOfFullscreen = CursorUtil.getColumnIndexOrThrow(_cursor, "fullscreen");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
      final int _cursorIndexOfOperatingSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingSystem");
      // Gives an empty list when no row has the requested status.
      final List<PlayerEventEntity> _result = new ArrayList<PlayerEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayerEventEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final SyncStatus _tmpSyncStatus;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSyncStatus);
        // Because of the WHERE clause, this decoded status equals the requested one in every
        // returned entity.
        _tmpSyncStatus = __SyncStatus_stringToEnum(_tmp_1);
        final PlayerEvent _tmpEvent;
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        final String _tmpAppVersion;
        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        final String _tmpUrl;
        // Same NULL handling as in getAll: a NULL column becomes null instead of a default value.
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final boolean _tmpDownloaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloaded);
        // Nonzero stored values read as true, exactly as in getAll.
        _tmpDownloaded = _tmp_2 != 0;
        final Long _tmpTitleId;
        if (_cursor.isNull(_cursorIndexOfTitleId)) {
          _tmpTitleId = null;
        } else {
          _tmpTitleId = _cursor.getLong(_cursorIndexOfTitleId);
        }
        final String _tmpErrorCode;
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _tmpErrorCode = null;
        } else {
          _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
        }
        final String _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
        }
        final Long _tmpVideoId;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getLong(_cursorIndexOfVideoId);
        }
        final EventType _tmpType;
        // A NULL type stays null; stored text must match one of the five EventType names or the
        // read throws.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfType);
          _tmpType = __EventType_stringToEnum(_tmp_3);
        }
        final Long _tmpWatchtime;
        if (_cursor.isNull(_cursorIndexOfWatchtime)) {
          _tmpWatchtime = null;
        } else {
          _tmpWatchtime = _cursor.getLong(_cursorIndexOfWatchtime);
        }
        final String _tmpPlayerName;
        if (_cursor.isNull(_cursorIndexOfPlayerName)) {
          _tmpPlayerName = null;
        } else {
          _tmpPlayerName = _cursor.getString(_cursorIndexOfPlayerName);
        }
        final boolean _tmpFullscreen;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFullscreen);
        _tmpFullscreen = _tmp_4 != 0;
        final String _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        }
        final String _tmpErrorMessage;
        if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
          _tmpErrorMessage = null;
        } else {
          _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
        }
        // Same fourteen-argument order as in getAll; both must stay in step with the PlayerEvent
        // constructor.
        _tmpEvent = new PlayerEvent(_tmpLanguage,_tmpAppVersion,_tmpUrl,_tmpDownloaded,_tmpTitleId,_tmpErrorCode,_tmpSourceType,_tmpVideoId,_tmpType,_tmpWatchtime,_tmpPlayerName,_tmpFullscreen,_tmpCreatedDate,_tmpErrorMessage);
        final OperatingSystem _tmpOperatingSystem;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfOperatingSystem);
        // An unknown stored operating system throws here and discards all rows collected so far.
        _tmpOperatingSystem = __OperatingSystem_stringToEnum(_tmp_5);
        _tmpEvent.setOperatingSystem(_tmpOperatingSystem);
        _item = new PlayerEventEntity(_tmpId,_tmpEvent,_tmpSyncStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs on both success and exception, so the cursor and the acquired query are not
      // left open.
      _cursor.close();
      _statement.release();
    }
  }
}
