package app.database.dao

import androidx.room.SharedSQLiteStatement
import co.dalvaren.pentacomix.common.database.PentacomixDatabase_Impl

/**
 * Kind 0 deletes home data cached before the bound time, kind 1 clears the search history.
 */
class ClearStatement(db: PentacomixDatabase_Impl, val kind: Int) : SharedSQLiteStatement(db) {
    override fun createQuery(): String = when (kind) {
        0 -> "DELETE FROM cached_home_data WHERE cachedAt < ?"
        else -> "DELETE FROM search_history"
    }
}
