package app.db

import androidx.room.SharedSQLiteStatement
import co.dalvaren.pentacomix.common.database.PentacomixDatabase_Impl
import androidx.sqlite.db.SupportSQLiteStatement

abstract class EntityInserter<T>(db: PentacomixDatabase_Impl) : SharedSQLiteStatement(db) {
    // Binds the entity to a pooled statement, runs the insert and hands the statement back
    fun insert(entity: T) {
        val stmt = acquire()
        try {
            bind(stmt, entity)
            stmt.executeInsert()
        } finally {
            // Released in finally so the statement goes back to the pool even when binding or the
            // insert throws.
            release(stmt)
        }
    }

    /**
     * Subclasses set the statement's parameters from the entity before it runs.
     */
    abstract fun bind(statement: SupportSQLiteStatement, entity: T)
}
