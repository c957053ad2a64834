/*
 * Implements SearchHistoryDao with Room, pairing one insert adapter and two prepared statements,
 * all created once in init, with the SQL for each call. Writes run through CoroutinesRoom.execute
 * inside a transaction. The clear and delete paths acquire their pooled statement first and
 * release it in an outer finally, so it goes back even when the update or commit throws. Reads
 * instead return a Flow built around SearchHistoryQueryCallable.
 */
package app.database.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import co.dalvaren.pentacomix.common.database.PentacomixDatabase_Impl
import entity.SearchHistoryEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

class SearchHistoryDaoImpl(
  `database`: PentacomixDatabase_Impl,
) : SearchHistoryDao {
  val __db: PentacomixDatabase_Impl

  val __insertAdapterOfSearchHistoryEntity: InsertAdapter

  val __preparedStmtOfClearSearchHistory: ClearStatement

  val __preparedStmtOfDeleteSearchEntry: DeleteStatement

  init {
    this.__db = database
    this.__insertAdapterOfSearchHistoryEntity = InsertAdapter(database, 1)
    this.__preparedStmtOfClearSearchHistory = ClearStatement(database, 1)
    this.__preparedStmtOfDeleteSearchEntry = DeleteStatement(database, 0)
  }

  public override fun observeSearchHistory(): Flow<List<SearchHistoryEntity>> {
    // Newest searches come first because rows are sorted by timestamp descending; the query takes
    // 0 bound arguments.
    val _sql: String = "SELECT * FROM search_history ORDER BY timestamp DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Room re-runs the callable and emits a fresh list whenever a write invalidates the
    // search_history table, so inserts, clears and deletes made here reach collectors without
    // extra calls.
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("search_history"),
        SearchHistoryQueryCallable(this, _statement))
  }

  public override suspend fun insertSearchEntry(entry: SearchHistoryEntity) {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertAdapterOfSearchHistoryEntity.insert(entry)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun clearSearchHistory() {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfClearSearchHistory.acquire()
        try {
          __db.beginTransaction()
          try {
            // executeUpdateDelete returns the affected row count, which is discarded here, so
            // clearing an already empty history looks the same to callers as clearing a full one.
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfClearSearchHistory.release(_stmt)
        }
      }
    })
  }

  public override suspend fun deleteSearchEntry(id: Long) {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteSearchEntry.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeleteSearchEntry.release(_stmt)
        }
      }
    })
  }
}
