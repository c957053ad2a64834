/*
 * Creates mutexes that start unlocked and holds the shared NO_OWNER marker object.
 */
package sync

import app.binding2.ObjectWrapper
import kotlinx.coroutines.sync.MutexImpl

internal object MutexFactory {
    @JvmField
    internal val NO_OWNER = ObjectWrapper("NO_OWNER", 10)

    @JvmStatic
    fun createMutex(): MutexImpl =
        MutexImpl(locked = false)
}
