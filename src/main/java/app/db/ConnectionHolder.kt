/*
 * Implements c_2 and DatabaseProvider like DatabaseHelper, but its initializer throws
 * NullPointerException, so constructing it always fails before any member runs.
 */
package app.db

import e2.b_2
import e2.c_2

class ConnectionHolder : c_2, DatabaseProvider {
    override fun getDatabase(): c_2? = null
    override fun G(): b_2 = throw NullPointerException()
    override fun setWriteAheadLoggingEnabled(enabled: Boolean) { throw NullPointerException() }
    @Synchronized override fun close() { throw NullPointerException() }

    init {
        throw NullPointerException()
    }
}
