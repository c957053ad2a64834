/*
 * Implements c_2 and DatabaseProvider: getDatabase returns null and every other member throws
 * NullPointerException.
 */
package app.db

import e2.b_2
import e2.c_2

class DatabaseHelper : c_2, DatabaseProvider {
    override fun getDatabase(): c_2? = null
    override fun G(): b_2 = throw NullPointerException()
    override fun setWriteAheadLoggingEnabled(enabled: Boolean) { throw NullPointerException() }
    override fun close() { throw NullPointerException() }
}
