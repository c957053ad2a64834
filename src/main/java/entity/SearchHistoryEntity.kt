/*
 * Room table of past search queries, each with a timestamp.
 */
package entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index allows one row per query text, and Room generates the id when it is 0.
 */
@Entity(tableName = "search_history", indices = [Index(value = ["query"], unique = true)])
data class SearchHistoryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val query: String,
    val timestamp: Long
)
