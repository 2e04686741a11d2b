/*
 * Implements AppDataBase: it creates, validates and drops the single DownloadDB table, sets up
 * change tracking, deletes all rows on request and hands out one DownloadDao. createOpenHelper
 * wraps a RoomOpenHelper delegate inside the SQLite open helper that the configured factory
 * builds. That helper calls createAllTables when the file is first created and validateMigration
 * after migrations. onOpen stores the opened database and starts the invalidation tracker before
 * any user callback runs. downloadDao creates a DownloadDao2 bound to this database on first use
 * and reuses it afterwards.
 */
package com.privator.app.fam.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDataBase_Impl extends AppDataBase {
  /**
   * Cached DAO. It is volatile so the unlocked read in downloadDao sees an object that another
   * thread has fully built.
   */
  private volatile DownloadDao _downloadDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 1, which matches the @Database version. The two trailing
    // strings are identity values that RoomOpenHelper checks against room_master_table when the
    // database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and uniqueId is the primary key, so inserting a row with an
        // existing uniqueId is a conflict; DownloadDao.insertDownload ignores such conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadDB` (`url` TEXT NOT NULL, `fileId` TEXT NOT NULL, `contentId` TEXT NOT NULL, `name` TEXT NOT NULL, `posterUrl` TEXT NOT NULL, `duration` TEXT NOT NULL, `copyRight` INTEGER NOT NULL, `backgroundUrl` TEXT NOT NULL, `bitrate` TEXT NOT NULL, `percent` INTEGER NOT NULL, `uniqueId` TEXT NOT NULL, `contentType` TEXT NOT NULL, `fileName` TEXT NOT NULL, `updateUi` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `lastPosition` INTEGER NOT NULL, PRIMARY KEY(`uniqueId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity in room_master_table so a later open can detect a database
        // file written with a different schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f9ccdacb7e4cfc8bda2f36ee503b00ff\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only DownloadDB is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `DownloadDB`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added to the builder. The builder in
        // AppDataBase.getInstance adds none, so this loop has nothing to run for that instance.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // RoomDatabase keeps the opened database here. Change tracking is set up on it before any
        // registered callback sees it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Describes the expected table: sixteen NOT NULL columns, uniqueId as the only column at
        // primary-key position 1, and no foreign keys or indices. It is compared with what
        // TableInfo.read finds in the file.
        final HashMap<String, TableInfo.Column> _columnsDownloadDB = new HashMap<String, TableInfo.Column>(16);
        _columnsDownloadDB.put("url", new TableInfo.Column("url", "TEXT", true, 0));
        _columnsDownloadDB.put("fileId", new TableInfo.Column("fileId", "TEXT", true, 0));
        _columnsDownloadDB.put("contentId", new TableInfo.Column("contentId", "TEXT", true, 0));
        _columnsDownloadDB.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsDownloadDB.put("posterUrl", new TableInfo.Column("posterUrl", "TEXT", true, 0));
        _columnsDownloadDB.put("duration", new TableInfo.Column("duration", "TEXT", true, 0));
        _columnsDownloadDB.put("copyRight", new TableInfo.Column("copyRight", "INTEGER", true, 0));
        _columnsDownloadDB.put("backgroundUrl", new TableInfo.Column("backgroundUrl", "TEXT", true, 0));
        _columnsDownloadDB.put("bitrate", new TableInfo.Column("bitrate", "TEXT", true, 0));
        _columnsDownloadDB.put("percent", new TableInfo.Column("percent", "INTEGER", true, 0));
        _columnsDownloadDB.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", true, 1));
        _columnsDownloadDB.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0));
        _columnsDownloadDB.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0));
        _columnsDownloadDB.put("updateUi", new TableInfo.Column("updateUi", "INTEGER", true, 0));
        _columnsDownloadDB.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0));
        _columnsDownloadDB.put("lastPosition", new TableInfo.Column("lastPosition", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadDB = new TableInfo("DownloadDB", _columnsDownloadDB, _foreignKeysDownloadDB, _indicesDownloadDB);
        final TableInfo _existingDownloadDB = TableInfo.read(_db, "DownloadDB");
        // Any difference in columns, types, nullability or keys stops the open. The exception
        // message shows both descriptions instead of letting the app run against a mismatched
        // table.
        if (! _infoDownloadDB.equals(_existingDownloadDB)) {
          throw new IllegalStateException("Migration didn't properly handle DownloadDB(com.privator.app.fam.database.models.DownloadDB).\n"
                  + " Expected:\n" + _infoDownloadDB + "\n"
                  + " Found:\n" + _existingDownloadDB);
        }
      }
    }, "f9ccdacb7e4cfc8bda2f36ee503b00ff", "f43d1a4dda83976dbf894851507ed623");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory taken from the configuration picks the real SQLite helper. For the instance
    // built by getInstance, the name is Downloads.db.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers of DownloadDB, such as the LiveData returned by DownloadDao.observeDownloads, are
    // told to re-query when this table changes.
    return new InvalidationTracker(this, "DownloadDB");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DownloadDB`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps sit in finally, so the WAL checkpoint runs even if the delete throws. VACUUM
      // is skipped while an outer transaction is still open, because SQLite rejects VACUUM inside
      // a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DownloadDao downloadDao() {
    // Once the DAO is set, the fast path returns it without locking. The second null check inside
    // the lock stops two threads from each creating a DownloadDao2.
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDao2(this);
        }
        return _downloadDao;
      }
    }
  }
}
