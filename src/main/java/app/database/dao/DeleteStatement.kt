package app.database.dao

import androidx.room.SharedSQLiteStatement
import co.dalvaren.pentacomix.common.database.PentacomixDatabase_Impl

/**
 * Kind 0 deletes one search entry by id, kind 1 one user row by id.
 */
class DeleteStatement(db: PentacomixDatabase_Impl, val kind: Int) : SharedSQLiteStatement(db) {
    override fun createQuery(): String = when (kind) {
        0 -> "DELETE FROM search_history WHERE id = ?"
        else -> "DELETE FROM User_Info WHERE userId = ?"
    }
}
