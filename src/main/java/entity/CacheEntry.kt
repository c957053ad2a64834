/*
 * Room table that stores a JSON string per cache key.
 */
package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The key is the primary key, so each cacheKey maps to at most one row.
 */
@Entity(tableName = "cached_home_data")
data class CacheEntry(
    @PrimaryKey @ColumnInfo(name = "cacheKey") val key: String,
    @ColumnInfo(name = "jsonData") val json: String,
    val cachedAt: Long
)
