/*
 * Runs a prepared query on the home-data cache and maps its first row to a CacheEntry, or returns
 * null when nothing matches. Any rows after the first are ignored.
 */
package app.database.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import entity.CacheEntry
import java.util.concurrent.Callable

class HomeDataQueryCallable(val dao: HomeDataDaoImpl, val statement: RoomSQLiteQuery) : Callable<CacheEntry?> {
    override fun call(): CacheEntry? {
        val cursor = query(dao.__db, statement, false, null)
        try {
            val keyIndex = getColumnIndexOrThrow(cursor, "cacheKey")
            val jsonIndex = getColumnIndexOrThrow(cursor, "jsonData")
            val cachedAtIndex = getColumnIndexOrThrow(cursor, "cachedAt")
            return if (cursor.moveToFirst()) {
                CacheEntry(cursor.getString(keyIndex), cursor.getString(jsonIndex), cursor.getLong(cachedAtIndex))
            } else {
                null
            }
        } finally {
            cursor.close()
            // Releasing here returns the query to Room's pool after this single run, even when
            // reading throws.
            statement.release()
        }
    }
}
