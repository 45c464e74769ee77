/*
 * Implements AnalyticsDatabase on Room. createOpenHelper builds a helper whose delegate creates or
 * drops the playerEvent and viewEvent tables, and whose onOpen keeps the open database and starts
 * change tracking over both tables. Each DAO is created lazily, once per database object, and
 * clearAllTables empties both tables in one transaction.
 */
package com.wb.analytics.offline.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The implementation Room's annotation processor makes for AnalyticsDatabase (Room.databaseBuilder
 * loads it by name): the tables of PlayerEventEntity and ViewEventEntity, with the columns of their
 * embedded events.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AnalyticsDatabase_Impl extends AnalyticsDatabase {
  // This value is written to Room's master table when the tables are created, and RoomOpenHelper
  // compares it with the stored value when the database opens, so it has to change whenever the
  // schema does.
  private static final String IDENTITY_HASH = "6a1f3c0e9d2b4c7f8e5a1b3d9c0f2e47";

  private volatile PlayerEventDao _playerEventDao;

  private volatile ViewEventDao _viewEventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Passes schema version 1 to RoomOpenHelper.
    final RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The boolean fields isDownloaded and fullscreen are stored as INTEGER NOT NULL, and every
        // inserted row must supply each NOT NULL text column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `playerEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sync_status` TEXT NOT NULL, `language` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `url` TEXT, `isDownloaded` INTEGER NOT NULL, `titleId` INTEGER, `errorCode` TEXT, `sourceType` TEXT, `videoId` INTEGER, `type` TEXT, `watchtime` INTEGER, `playerName` TEXT, `fullscreen` INTEGER NOT NULL, `createdDate` TEXT, `errorMessage` TEXT, `operatingSystem` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `viewEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sync_status` TEXT NOT NULL, `language` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `resolution` TEXT NOT NULL, `title` TEXT NOT NULL, `viewportSize` TEXT NOT NULL, `operatingSystem` TEXT NOT NULL)");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `playerEvent`");
        db.execSQL("DROP TABLE IF EXISTS `viewEvent`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Keeps the opened database for the base class before change tracking is set up on it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    };
    final SupportSQLiteOpenHelper.Configuration configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(new RoomOpenHelper(config, delegate, IDENTITY_HASH))
            .build();
    return config.sqliteOpenHelperFactory.create(configuration);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the tables whose changes notify observers, so any new table must be added here as
    // well.
    return new InvalidationTracker(this, "playerEvent", "viewEvent");
  }

  @Override
  public void clearAllTables() {
    final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
    try {
      // Both deletes commit together; if either one throws, endTransaction runs without
      // setTransactionSuccessful and nothing is deleted.
      beginTransaction();
      db.execSQL("DELETE FROM `playerEvent`");
      db.execSQL("DELETE FROM `viewEvent`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  public PlayerEventDao playerEventDao() {
    // The volatile field lets this unlocked read see a fully built DAO, and the second check
    // inside the lock stops two threads from each creating one.
    if (_playerEventDao == null) {
      synchronized (this) {
        if (_playerEventDao == null) {
          _playerEventDao = new PlayerEventDao_Impl(this);
        }
      }
    }
    return _playerEventDao;
  }

  @Override
  public ViewEventDao viewEventDao() {
    if (_viewEventDao == null) {
      synchronized (this) {
        if (_viewEventDao == null) {
          _viewEventDao = new ViewEventDao_Impl(this);
        }
      }
    }
    return _viewEventDao;
  }
}
