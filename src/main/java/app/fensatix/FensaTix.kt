/*
 * Remembers objects passed to handleCrash so isCrashShielded can later report them, and when
 * k_2.c() is true hands the throwable to a_2.a and InstrumentData of type FensaTix. While enabled
 * is false nothing is recorded.
 */
package app.fensatix

import com.facebook.internal.instrument.InstrumentData
import com.facebook.k_2
import java.util.Collections
import java.util.WeakHashMap

object FensaTix {
    // Weakly held, so shielded objects can still be collected.
    val ignoredObjects: MutableSet<Any> =
        Collections.newSetFromMap(
            WeakHashMap<Any, Boolean>(),
        )

    var enabled = false

    fun handleCrash(
        throwable: Throwable?,
        o: Any,
    ) {
        if (!enabled) {
            return
        }
        ignoredObjects.add(o)
        if (k_2.c()) {
            com.facebook.internal.instrument.a_2.a(throwable)
            InstrumentData.a_2.b(throwable, InstrumentData.Type.FensaTix).b()
        }
    }

    fun isCrashShielded(o: Any): Boolean = ignoredObjects.contains(o)
}
