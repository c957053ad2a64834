/*
 * Gives Room one insert statement per kind, with both the SQL and the field binding chosen by
 * kind. Any kind other than 0 behaves as kind 1.
 */
package app.database.dao

import androidx.sqlite.db.SupportSQLiteStatement
import app.db.EntityInserter
import co.dalvaren.pentacomix.common.database.PentacomixDatabase_Impl
import entity.CacheEntry
import entity.SearchHistoryEntity

/**
 * Kind 0 writes cached_home_data, kind 1 writes search_history. Both replace a row whose unique
 * key is already stored.
 */
class InsertAdapter(db: PentacomixDatabase_Impl, val kind: Int) : EntityInserter<Any>(db) {
    override fun createQuery(): String = when (kind) {
        0 -> "INSERT OR REPLACE INTO `cached_home_data` (`cacheKey`,`jsonData`,`cachedAt`) VALUES (?,?,?)"
        else -> "INSERT OR REPLACE INTO `search_history` (`id`,`query`,`timestamp`) VALUES (nullif(?, 0),?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                // If the entity's type does not match kind, this cast throws ClassCastException
                // before any value is bound.
                entity as CacheEntry
                statement.bindString(1, entity.key)
                statement.bindString(2, entity.json)
                statement.bindLong(3, entity.cachedAt)
            }
            else -> {
                entity as SearchHistoryEntity
                statement.bindLong(1, entity.id)
                statement.bindString(2, entity.query)
                statement.bindLong(3, entity.timestamp)
            }
        }
    }
}
