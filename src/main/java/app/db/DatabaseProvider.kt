package app.db

import e2.c_2

/**
 * The result is nullable, so callers must handle a null database.
 */
interface DatabaseProvider {
    fun getDatabase(): c_2?
}
