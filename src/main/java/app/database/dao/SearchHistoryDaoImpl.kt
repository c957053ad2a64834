package app.database.dao

import androidx.room.CoroutinesRoom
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
    val _sql: String = "SELECT * FROM search_history ORDER BY timestamp DESC"
    val _statement: z1.f_2 = z1.f_2.c(0, _sql)
    // Keep this table list matching the tables the SQL reads. The query reads only search_history.
    return CoroutinesRoom.a(__db, arrayOf<String>("search_history"),
        SearchHistoryQueryCallable(this, _statement))
  }

  public override suspend fun insertSearchEntry(entry: SearchHistoryEntity) {
    return CoroutinesRoom.c(__db, object : Callable<Unit> {
      public override fun call() {
        // Each insert runs in its own transaction. If the adapter throws, the write is rolled back
        // because setTransactionSuccessful is never reached.
        __db.beginTransaction()
        try {
          __insertAdapterOfSearchHistoryEntity.f(entry)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun clearSearchHistory() {
    return CoroutinesRoom.c(__db, object : Callable<Unit> {
      public override fun call() {
        // Clearing binds no arguments, so the statement runs as acquired.
        val _stmt: e2.f_2 = __preparedStmtOfClearSearchHistory.acquire()
        try {
          __db.beginTransaction()
          try {
            _stmt.n()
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
    return CoroutinesRoom.c(__db, object : Callable<Unit> {
      public override fun call() {
        val _stmt: e2.f_2 = __preparedStmtOfDeleteSearchEntry.acquire()
        var _argIndex: Int = 1
        // The id is bound before the transaction opens. The outer finally still releases the
        // statement if the delete fails.
        _stmt.x(_argIndex, id)
        try {
          __db.beginTransaction()
          try {
            _stmt.n()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          // Releasing here, outside the transaction block, returns the statement on both success
          // and failure.
          __preparedStmtOfDeleteSearchEntry.release(_stmt)
        }
      }
    })
  }
}
