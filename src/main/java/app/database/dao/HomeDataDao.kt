/*
 * Declares suspend operations to read, store and purge time-stamped cached home data entries.
 */
package app.database.dao

import entity.CacheEntry

interface HomeDataDao {
    suspend fun getCachedHomeData(cachedAfter: Long): CacheEntry?

    suspend fun insertHomeData(entry: CacheEntry)

    suspend fun deleteExpiredHomeData(expiryThreshold: Long)
}
