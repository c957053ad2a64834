/*
 * Implements the Room database over three tables: User_Info, search_history and cached_home_data.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, validates and drops those
 * tables. On open, the delegate stores the database and starts invalidation tracking on it, and
 * the helper itself comes from the configured factory under the file name pentacomix_database.
 * Each DAO accessor builds its instance at most once and shares it across threads through
 * double-checked locking on this. clearAllTables empties all three tables in one transaction, then
 * checkpoints the log and vacuums the file.
 */
package co.dalvaren.pentacomix.common.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.dao.HomeDataDao;
import app.database.dao.HomeDataDaoImpl;
import app.database.dao.SearchHistoryDao;
import app.database.dao.SearchHistoryDaoImpl;
import app.database.dao.UserDao;
import app.database.dao.UserDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PentacomixDatabase_Impl extends PentacomixDatabase {
  // Cached UserDao, null until the first userDao() call; volatile so the unlocked fast-path read
  // in userDao() sees a fully built instance.
  public volatile UserDaoImpl userDao;

  // Cached SearchHistoryDao, filled lazily by searchHistoryDao() under the same locking scheme.
  public volatile SearchHistoryDaoImpl searchHistoryDao;

  // Cached HomeDataDao, filled by homeDataDao() despite the different field name.
  public volatile HomeDataDaoImpl cachedHomeDataDao;

  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate is built for schema version 1. The hash passed twice below must equal the one
    // written into room_master_table by createAllTables, because Room compares the stored hash
    // with these on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Creates all tables and stores the schema identity hash.
      @Override
      public final void createAllTables(SupportSQLiteDatabase db) {
        // userId is a plain INTEGER primary key without AUTOINCREMENT, so each row's id comes from
        // the caller; every other column may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `User_Info` (`userId` INTEGER NOT NULL, `email` TEXT, `nickname` TEXT, `birthday` TEXT, `isMale` INTEGER, `loginType` TEXT, PRIMARY KEY(`userId`))");
        // AUTOINCREMENT makes SQLite hand out ids above any ever used, so ids freed by deletions
        // are not reused.
        db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        // Unique index: a second row with the same query text violates this constraint, so each
        // query string appears at most once.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_history_query` ON `search_history` (`query`)");
        // cacheKey is the primary key, so the table holds at most one cached JSON payload per key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cached_home_data` (`cacheKey` TEXT NOT NULL, `jsonData` TEXT NOT NULL, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`cacheKey`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row even if this runs
        // again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dcaf1cbec1bf0e8d5106ac4153ad61d3')");
      }

      // Checks the existing tables against the expected schema.
      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each expected Column gives name, type, not-null flag, primary-key position (1 for the
        // key, 0 otherwise) and no default. It is compared with TableInfo.read of the live table,
        // and the first mismatching table returns failure, so the tables after it are not checked.
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsUserInfo.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("isMale", new TableInfo.Column("isMale", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("loginType", new TableInfo.Column("loginType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysUserInfo = new HashSet(0);
        final Set<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("User_Info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(db, "User_Info");
        if (!_infoUserInfo.equals(_existingUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "User_Info(co.dalvaren.pentacomix.common.database.entities.UserEntity).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("query", new TableInfo.Column("query", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysSearchHistory = new HashSet(0);
        final Set<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(1);
        // The expected index must match the one created by createAllTables: unique, on query
        // alone, ascending.
        _indicesSearchHistory.add(new TableInfo.Index("index_search_history_query", true, Arrays.asList("query"), Arrays.asList("ASC")));
        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(db, "search_history");
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "search_history(entity.SearchHistoryEntity).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsCachedHomeData = new HashMap<String, TableInfo.Column>(3);
        _columnsCachedHomeData.put("cacheKey", new TableInfo.Column("cacheKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCachedHomeData.put("jsonData", new TableInfo.Column("jsonData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCachedHomeData.put("cachedAt", new TableInfo.Column("cachedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysCachedHomeData = new HashSet(0);
        final Set<TableInfo.Index> _indicesCachedHomeData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCachedHomeData = new TableInfo("cached_home_data", _columnsCachedHomeData, _foreignKeysCachedHomeData, _indicesCachedHomeData);
        final TableInfo _existingCachedHomeData = TableInfo.read(db, "cached_home_data");
        if (!_infoCachedHomeData.equals(_existingCachedHomeData)) {
          return new RoomOpenHelper.ValidationResult(false, "cached_home_data(entity.CacheEntry).\n"
                  + " Expected:\n" + _infoCachedHomeData + "\n"
                  + " Found:\n" + _existingCachedHomeData);
        }
        // Reached only when all three live tables match their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Drops only the three entity tables; room_master_table is left in place.
      @Override
      public final void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `User_Info`");
        db.execSQL("DROP TABLE IF EXISTS `search_history`");
        db.execSQL("DROP TABLE IF EXISTS `cached_home_data`");
      }

      // No seed rows are inserted after creation.
      @Override
      public final void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase db) {
        // The opened database is stored in the base class field before the invalidation tracker is
        // started on it, so later table changes can be reported to observers.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, "dcaf1cbec1bf0e8d5106ac4153ad61d3", "dcaf1cbec1bf0e8d5106ac4153ad61d3");
    final Context _context = config.context;
    // The callback handed to the factory is the RoomOpenHelper above, so creation, validation and
    // opening all run through its delegate.
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name("pentacomix_database").callback(_openCallback).build());
  }

  @Override
  public final void clearAllTables() {
    // Fails if called on the main thread; the deletes and VACUUM below can be slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User_Info`");
      _db.execSQL("DELETE FROM `search_history`");
      _db.execSQL("DELETE FROM `cached_home_data`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction is ended even when a delete throws. The FULL checkpoint then copies
      // write-ahead log pages into the main file, and VACUUM runs only outside any transaction,
      // since SQLite rejects it inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observes the same three tables as the schema; there are no shadow or view tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User_Info","search_history","cached_home_data");
  }

  @Override
  protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO is mapped to an empty list, meaning none of them needs a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, Collections.emptyList());
    _typeConvertersMap.put(SearchHistoryDao.class, Collections.emptyList());
    _typeConvertersMap.put(HomeDataDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required, so the set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations exist for version 1.
    return new ArrayList<>();
  }

  // The unlocked null check returns the cached instance cheaply; otherwise the lock on this and
  // the second check ensure only one SearchHistoryDaoImpl is ever created.
  @Override
  public final SearchHistoryDao searchHistoryDao() {
    if (searchHistoryDao != null) {
      return searchHistoryDao;
    } else {
      synchronized(this) {
        if(searchHistoryDao == null) {
          searchHistoryDao = new SearchHistoryDaoImpl(this);
        }
        return searchHistoryDao;
      }
    }
  }

  // Same double-checked pattern, with the instance cached in cachedHomeDataDao.
  @Override
  public final HomeDataDao homeDataDao() {
    if (cachedHomeDataDao != null) {
      return cachedHomeDataDao;
    } else {
      synchronized(this) {
        if(cachedHomeDataDao == null) {
          cachedHomeDataDao = new HomeDataDaoImpl(this);
        }
        return cachedHomeDataDao;
      }
    }
  }

  // Same double-checked pattern for UserDaoImpl, cached in userDao.
  @Override
  public final UserDao userDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }
}
