/*
 * Wires TrainingDatabase into Room. createOpenHelper creates the two tables and the
 * room_master_table row that holds the schema identity hash, and forwards create, open and
 * destructive-migration events to the registered callbacks. createInvalidationTracker watches both
 * tables. clearAllTables empties them in one transaction and compacts the file. userGradeDao
 * lazily builds one UserGradeDao_Impl.
 */
package com.bravano.vvportal.training.datasource;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * Room's implementation of TrainingDatabase, written in the generated style since no annotation
 * processor runs. A grade is keyed by member and group, a training by training and group, so
 * INSERT OR REPLACE replaces a row with the same key.
 */
public final class TrainingDatabase_Impl extends TrainingDatabase {
  /**
   * volatile lets the unlocked read in userGradeDao see a fully built DAO.
   */
  private volatile UserGradeDao _userGradeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 matches the version declared in the @Database annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Nullable columns are TEXT. Integer columns are NOT NULL and cannot store null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserGradeBean` (`memberId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `groupName` TEXT, `userCount` INTEGER NOT NULL, PRIMARY KEY(`memberId`, `groupId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserGradeTrainingBean` (`trainingId` INTEGER NOT NULL, `trainingIdentifier` TEXT, `trainingName` TEXT, `trainingStartTime` INTEGER NOT NULL, `trainingEndTime` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `trainingType` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookIdentifier` TEXT, `bookType` INTEGER NOT NULL, `bookCoverUrl` TEXT, `companyIdentifier` TEXT, `teachers` TEXT, PRIMARY KEY(`trainingId`, `groupId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // On open, Room compares this stored hash with the identity hash passed at the end of the
        // delegate. A mismatch fails the open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6164081e27d8a017c3e3aa3e497e29d9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room rebuilds the database on a destructive migration. The callbacks are told
        // after both tables are gone.
        _db.execSQL("DROP TABLE IF EXISTS `UserGradeBean`");
        _db.execSQL("DROP TABLE IF EXISTS `UserGradeTrainingBean`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables, so callbacks see the empty tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored before the invalidation tracker is set up on it, and only
        // then are the callbacks called.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }
    }, "6164081e27d8a017c3e3aa3e497e29d9", "6164081e27d8a017c3e3aa3e497e29d9");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the builder's choice of SQLite helper is
    // honored.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views. Only changes to these two tables notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserGradeBean","UserGradeTrainingBean");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserGradeBean`");
      _db.execSQL("DELETE FROM `UserGradeTrainingBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint writes the write-ahead log into the main file. VACUUM then runs only
      // outside a transaction, where SQLite allows it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserGradeDao userGradeDao() {
    // The lock is taken only while the DAO is still null.
    if (_userGradeDao != null) {
      return _userGradeDao;
    } else {
      synchronized(this) {
        if(_userGradeDao == null) {
          _userGradeDao = new UserGradeDao_Impl(this);
        }
        return _userGradeDao;
      }
    }
  }
}
