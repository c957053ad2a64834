/*
 * Implements HomeDataDao with Room, running each call through CoroutinesRoom.execute on Room's
 * executors. The read binds the shared cache key and a timestamp into a pooled RoomSQLiteQuery and
 * passes it to HomeDataQueryCallable, which maps the row. The insert uses the adapter built once
 * in init, and the expiry delete uses the prepared statement built there too. Each write runs in
 * its own transaction, which commits only if setTransactionSuccessful runs before endTransaction.
 */
package app.database.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import co.dalvaren.pentacomix.common.database.PentacomixDatabase_Impl
import entity.CacheEntry
import java.util.concurrent.Callable

class HomeDataDaoImpl(
  `database`: PentacomixDatabase_Impl,
) : HomeDataDao {
  val __db: PentacomixDatabase_Impl

  val __insertAdapterOfCacheEntry: InsertAdapter

  val __preparedStmtOfDeleteExpiredHomeData: ClearStatement

  init {
    this.__db = database
    this.__insertAdapterOfCacheEntry = InsertAdapter(database, 0)
    this.__preparedStmtOfDeleteExpiredHomeData = ClearStatement(database, 0)
  }

  public override suspend fun getCachedHomeData(cachedAfter: Long): CacheEntry? {
    // Only an entry cached strictly after cachedAfter counts: with cachedAfter = 1000, a row
    // stamped 1000 is skipped and one stamped 1001 is returned.
    val _sql: String = "SELECT * FROM cached_home_data WHERE cacheKey = ? AND cachedAt > ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    // The home data is always cached under the same fixed key
    _statement.bindString(_argIndex, "home_v3")
    _argIndex = 2
    _statement.bindLong(_argIndex, cachedAfter)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // false marks this as a plain read outside a transaction; the cancellation signal lets Room
    // abort the query if the coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, HomeDataQueryCallable(this, _statement))
  }

  public override suspend fun insertHomeData(entry: CacheEntry) {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertAdapterOfCacheEntry.insert(entry)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun deleteExpiredHomeData(expiryThreshold: Long) {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteExpiredHomeData.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, expiryThreshold)
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeleteExpiredHomeData.release(_stmt)
        }
      }
    })
  }
}
