/*
 * Declares the Room database over the UserEntity, SearchHistoryEntity and CacheEntry tables at
 * schema version 1, with no exported schema file; Room generates the implementation behind the
 * three DAO getters.
 */
package co.dalvaren.pentacomix.common.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.database.dao.HomeDataDao
import app.database.dao.SearchHistoryDao
import app.database.dao.UserDao
import co.dalvaren.pentacomix.common.database.entities.UserEntity
import entity.CacheEntry
import entity.SearchHistoryEntity

@Database(entities = [UserEntity::class, SearchHistoryEntity::class, CacheEntry::class], version = 1, exportSchema = false)
abstract class PentacomixDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao

    abstract fun searchHistoryDao(): SearchHistoryDao

    abstract fun homeDataDao(): HomeDataDao

    companion object {
        /**
         * Volatile so an instance stored by one thread is seen by others; this class itself never
         * assigns it.
         */
        @Volatile
        var INSTANCE: PentacomixDatabase? = null
    }
}
