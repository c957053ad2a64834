/*
 * Declares a single method that supplies a nullable SupportSQLiteOpenHelper.
 */
package app.db

import androidx.sqlite.db.SupportSQLiteOpenHelper

interface DatabaseProvider {
    fun getDatabase(): SupportSQLiteOpenHelper?
}
