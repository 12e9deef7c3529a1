/*
 * Room's concrete class for AppDatabase: it creates and checks the SQLite schema when the database
 * opens, ties the invalidation tracker to the LocData table and hands out one shared LocDataDao.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates tables, drops them on
 * destructive migration, validates LocData against what is on disk and forwards lifecycle events
 * to registered callbacks. The identity hash written into room_master_table is the one
 * RoomOpenHelper compares on open.
 */
package com.app.data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.LocDataDao;
import unnamed.LocDataDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the double-checked creation in getLocDataDao shows a fully built DAO to other
   * threads.
   */
  public volatile LocDataDao _locDataDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 1.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `day1` INTEGER NOT NULL, `day2` INTEGER NOT NULL, `description` TEXT, `family` TEXT, `flower_descriptions` TEXT, `genus` TEXT, `images` TEXT, `species` TEXT, `order` TEXT, `plant_care_infos` TEXT, `status1` INTEGER NOT NULL, `status2` INTEGER NOT NULL, `time` TEXT, `time2` TEXT, `title` TEXT, `type` INTEGER NOT NULL, `confidence` REAL NOT NULL)");
        // Only LocData is validated below and tracked for invalidation; WorkProgress is created,
        // dropped and cleared alongside it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB, PRIMARY KEY(`work_spec_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores in the fixed row 42 the same identity hash that is passed to RoomOpenHelper
        // below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b50b6450c85e5b2622874c84e8e1e0e6')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LocData`");
        _db.execSQL("DROP TABLE IF EXISTS `WorkProgress`");
        // Callbacks hear of the destructive migration only after both tables are dropped.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final  int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker starts and before callbacks run, since
        // both work on the open database.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final   int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 18 matches the 18 columns; the arguments are name, type, not-null flag,
        // primary-key position, default and origin, and only id has key position 1.
        final HashMap<String, TableInfo.Column> _columnsLocData = new HashMap<String, TableInfo.Column>(18);
        _columnsLocData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLocData.put("day1", new TableInfo.Column("day1", "INTEGER", true, 0, null, 1));
        _columnsLocData.put("day2", new TableInfo.Column("day2", "INTEGER", true, 0, null, 1));
        _columnsLocData.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsLocData.put("family", new TableInfo.Column("family", "TEXT", false, 0, null, 1));
        _columnsLocData.put("flower_descriptions", new TableInfo.Column("flower_descriptions", "TEXT", false, 0, null, 1));
        _columnsLocData.put("genus", new TableInfo.Column("genus", "TEXT", false, 0, null, 1));
        _columnsLocData.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, 1));
        _columnsLocData.put("species", new TableInfo.Column("species", "TEXT", false, 0, null, 1));
        _columnsLocData.put("order", new TableInfo.Column("order", "TEXT", false, 0, null, 1));
        _columnsLocData.put("plant_care_infos", new TableInfo.Column("plant_care_infos", "TEXT", false, 0, null, 1));
        _columnsLocData.put("status1", new TableInfo.Column("status1", "INTEGER", true, 0, null, 1));
        _columnsLocData.put("status2", new TableInfo.Column("status2", "INTEGER", true, 0, null, 1));
        _columnsLocData.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
        _columnsLocData.put("time2", new TableInfo.Column("time2", "TEXT", false, 0, null, 1));
        _columnsLocData.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsLocData.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsLocData.put("confidence", new TableInfo.Column("confidence", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocData = new TableInfo("LocData", _columnsLocData, _foreignKeysLocData, _indicesLocData);
        final TableInfo _existingLocData = TableInfo.read(_db, "LocData");
        // Any difference in columns, foreign keys or indexes fails validation, and the message
        // lists the expected and found tables.
        if (!_infoLocData.equals(_existingLocData)) {
          return new RoomOpenHelper.ValidationResult(false, "LocData(com.app.data.models.LocData).\n"
                  + " Expected:\n" + _infoLocData + "\n"
                  + " Found:\n" + _existingLocData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b50b6450c85e5b2622874c84e8e1e0e6", "3b74a5c72624a272838d883cfe587e1b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Room's main-thread check, which applies only when main-thread queries are not allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction so they commit together.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LocData`");
      _db.execSQL("DELETE FROM `WorkProgress`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends; VACUUM is skipped while any
      // outer transaction is still open, since SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only LocData changes notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LocData");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The converters the DAO needs, keyed by the DAO class.
    _typeConvertersMap.put(LocDataDao.class, LocDataDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public LocDataDao getLocDataDao() {
    // Fast path without the lock; the check is repeated inside the lock so two threads never both
    // build a DAO.
    if (_locDataDao != null) {
      return _locDataDao;
    } else {
      synchronized(this) {
        if(_locDataDao == null) {
          _locDataDao = new LocDataDaoImpl(this);
        }
        return _locDataDao;
      }
    }
  }
}
