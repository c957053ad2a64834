/*
 * Reads every row of a prepared search-history query into a list of SearchHistoryEntity, in cursor
 * order. An empty result gives an empty list, never null.
 */
package app.database.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import entity.SearchHistoryEntity
import java.util.concurrent.Callable

/**
 * Runs again on every change of search_history, so the query is released only when this callable
 * is collected.
 */
class SearchHistoryQueryCallable(val dao: SearchHistoryDaoImpl, val statement: RoomSQLiteQuery) :
    Callable<List<SearchHistoryEntity>> {
    override fun call(): List<SearchHistoryEntity> {
        val cursor = query(dao.__db, statement, false, null)
        try {
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val queryIndex = getColumnIndexOrThrow(cursor, "query")
            val timestampIndex = getColumnIndexOrThrow(cursor, "timestamp")
            // The list is sized from the cursor's row count, so it does not have to grow while
            // rows are added.
            val result = ArrayList<SearchHistoryEntity>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(SearchHistoryEntity(cursor.getLong(idIndex), cursor.getString(queryIndex), cursor.getLong(timestampIndex)))
            }
            return result
        } finally {
            // Only the cursor is closed here, so the same statement can run again on the next
            // call.
            cursor.close()
        }
    }

    protected fun finalize() {
        statement.release()
    }
}
