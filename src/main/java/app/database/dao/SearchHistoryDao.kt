/*
 * Declares search history access: a live, observable list plus suspend insert, clear and
 * single-entry delete.
 */
package app.database.dao

import entity.SearchHistoryEntity
import kotlinx.coroutines.flow.Flow

interface SearchHistoryDao {
    fun observeSearchHistory(): Flow<List<SearchHistoryEntity>>

    suspend fun insertSearchEntry(entry: SearchHistoryEntity)

    suspend fun clearSearchHistory()

    suspend fun deleteSearchEntry(id: Long)
}
