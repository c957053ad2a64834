package co.dalvaren.pentacomix.common.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.f_2;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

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
  // Volatile because the accessors read these fields without holding the lock, so a DAO assigned
  // by one thread is fully visible to later unlocked reads.
  public volatile UserDaoImpl userDao;

  public volatile SearchHistoryDaoImpl searchHistoryDao;

  public volatile HomeDataDaoImpl cachedHomeDataDao;

  @Override
  public final e2.c_2 createOpenHelper(DatabaseConfiguration config) {
    final f_2 _openCallback = new f_2(config, new f_2.a_2() {
      // Creates all tables and stores the schema identity hash.
      @Override
      public final void a(FrameworkSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `User_Info` (`userId` INTEGER NOT NULL, `email` TEXT, `nickname` TEXT, `birthday` TEXT, `isMale` INTEGER, `loginType` TEXT, PRIMARY KEY(`userId`))");
        // AUTOINCREMENT keeps ids rising, so an id freed by a delete is not handed out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        // Unique, so a second row with the same query text is rejected; a repeated search must
        // replace or update the existing row.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_history_query` ON `search_history` (`query`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `cached_home_data` (`cacheKey` TEXT NOT NULL, `jsonData` TEXT NOT NULL, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`cacheKey`))");
        // The fixed id 42 with INSERT OR REPLACE keeps this table at one row however often
        // creation runs.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dcaf1cbec1bf0e8d5106ac4153ad61d3')");
      }

      // Checks the existing tables against the expected schema.
      @Override
      public final f_2.b_2 b(FrameworkSQLiteDatabase db) {
        // Each expected column must match the CREATE statement above in name, type and
        // nullability. Changing only one side makes the comparison below fail on every open.
        final HashMap<String, b2.b_2.a_2> _columnsUserInfo = new HashMap<String, b2.b_2.a_2>(6);
        _columnsUserInfo.put("userId", new b2.b_2.a_2(1, "userId", "INTEGER", null, true, 1));
        _columnsUserInfo.put("email", new b2.b_2.a_2(0, "email", "TEXT", null, false, 1));
        _columnsUserInfo.put("nickname", new b2.b_2.a_2(0, "nickname", "TEXT", null, false, 1));
        _columnsUserInfo.put("birthday", new b2.b_2.a_2(0, "birthday", "TEXT", null, false, 1));
        _columnsUserInfo.put("isMale", new b2.b_2.a_2(0, "isMale", "INTEGER", null, false, 1));
        _columnsUserInfo.put("loginType", new b2.b_2.a_2(0, "loginType", "TEXT", null, false, 1));
        final HashSet _foreignKeysUserInfo = new HashSet(0);
        final Set<b2.b_2.d_2> _indicesUserInfo = new HashSet<b2.b_2.d_2>(0);
        final b2.b_2 _infoUserInfo = new b2.b_2("User_Info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final b2.b_2 _existingUserInfo = b2.b_2.a(db, "User_Info");
        // Tables are checked in order and the first mismatch returns at once, so any later table
        // goes unchecked in that case.
        if (!_infoUserInfo.equals(_existingUserInfo)) {
          return new f_2.b_2(false, "User_Info(co.dalvaren.pentacomix.common.database.entities.UserEntity).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        final HashMap<String, b2.b_2.a_2> _columnsSearchHistory = new HashMap<String, b2.b_2.a_2>(3);
        _columnsSearchHistory.put("id", new b2.b_2.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsSearchHistory.put("query", new b2.b_2.a_2(0, "query", "TEXT", null, true, 1));
        _columnsSearchHistory.put("timestamp", new b2.b_2.a_2(0, "timestamp", "INTEGER", null, true, 1));
        final HashSet _foreignKeysSearchHistory = new HashSet(0);
        final Set<b2.b_2.d_2> _indicesSearchHistory = new HashSet<b2.b_2.d_2>(1);
        // Mirrors the index created above: unique, on query alone, ascending.
        _indicesSearchHistory.add(new b2.b_2.d_2("index_search_history_query", true, Arrays.asList("query"), Arrays.asList("ASC")));
        final b2.b_2 _infoSearchHistory = new b2.b_2("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final b2.b_2 _existingSearchHistory = b2.b_2.a(db, "search_history");
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return new f_2.b_2(false, "search_history(co.dalvaren.pentacomix.common.database.entities.SearchHistoryItem).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        final HashMap<String, b2.b_2.a_2> _columnsCachedHomeData = new HashMap<String, b2.b_2.a_2>(3);
        _columnsCachedHomeData.put("cacheKey", new b2.b_2.a_2(1, "cacheKey", "TEXT", null, true, 1));
        _columnsCachedHomeData.put("jsonData", new b2.b_2.a_2(0, "jsonData", "TEXT", null, true, 1));
        _columnsCachedHomeData.put("cachedAt", new b2.b_2.a_2(0, "cachedAt", "INTEGER", null, true, 1));
        final HashSet _foreignKeysCachedHomeData = new HashSet(0);
        final Set<b2.b_2.d_2> _indicesCachedHomeData = new HashSet<b2.b_2.d_2>(0);
        final b2.b_2 _infoCachedHomeData = new b2.b_2("cached_home_data", _columnsCachedHomeData, _foreignKeysCachedHomeData, _indicesCachedHomeData);
        final b2.b_2 _existingCachedHomeData = b2.b_2.a(db, "cached_home_data");
        if (!_infoCachedHomeData.equals(_existingCachedHomeData)) {
          return new f_2.b_2(false, "cached_home_data(co.dalvaren.pentacomix.common.database.entities.CachedHomeDataEntity).\n"
                  + " Expected:\n" + _infoCachedHomeData + "\n"
                  + " Found:\n" + _existingCachedHomeData);
        }
        // Reached only when all three tables match.
        return new f_2.b_2(true, null);
      }
    });
    final Context _context = config.context;
    // The file name is fixed. Changing it opens a new, empty database and leaves the old file in
    // place.
    return new FrameworkSQLiteOpenHelper(_context, "pentacomix_database", _openCallback);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these three tables are watched. A table added to the schema but not listed here would
    // not notify observers of its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User_Info","search_history","cached_home_data");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // None of the DAOs needs a type converter, so each maps to an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, Collections.emptyList());
    _typeConvertersMap.put(SearchHistoryDao.class, Collections.emptyList());
    _typeConvertersMap.put(HomeDataDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<Object>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List getAutoMigrations(LinkedHashMap autoMigrationSpecsMap) {
    // No automatic migrations are defined, so this list is always empty.
    return new ArrayList<>();
  }

  @Override
  public final SearchHistoryDao searchHistoryDao() {
    // Double-checked locking: after the first call the lock is skipped, and the second null check
    // inside the lock stops two racing threads from each building a DAO.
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

  @Override
  public final HomeDataDao homeDataDao() {
    // Same pattern as above; the field name differs from the accessor name.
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

  @Override
  public final UserDao userDao() {
    // Same double-checked pattern as the other DAO accessors.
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
