package app.database.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import entity.CacheEntry
import java.util.concurrent.Callable

class HomeDataQueryCallable(val dao: HomeDataDaoImpl, val statement: RoomSQLiteQuery) : Callable<CacheEntry?> {
    override fun call(): CacheEntry? {
        val cursor = DBUtil.query(dao.__db, statement, false, null)
        try {
            val keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cacheKey")
            val jsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "jsonData")
            val cachedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cachedAt")
            return if (cursor.moveToFirst()) {
                CacheEntry(cursor.getString(keyIndex), cursor.getString(jsonIndex), cursor.getLong(cachedAtIndex))
            } else {
                null
            }
        } finally {
            cursor.close()
            statement.release()
        }
    }
}
