/*
 * Reads the set bound for @DisableFragmentGetContextFix through a Hilt entry point on the
 * application and reduces it to one boolean. FragmentFixFlagProvider declares a getter for such a
 * set.
 */
package app.flags

import android.content.Context
import dagger.hilt.EntryPoints
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.Contexts
import dagger.hilt.internal.Preconditions

object FragmentContextFixFlag {
    @JvmStatic
    fun isFragmentContextFixDisabled(context: Context): Boolean {
        val set = (
            EntryPoints.get(
                Contexts.getApplication(context.applicationContext),
                FragmentGetContextFix.FragmentGetContextFixEntryPoint::class.java
            )
        ).getDisableFragmentGetContextFix()
        // Two or more bindings fail here with IllegalStateException, before the value is used.
        Preconditions.checkState(
            set.size <= 1,
            "Cannot bind the flag @DisableFragmentGetContextFix more than once."
        )
        // With no binding the fix counts as disabled. Otherwise the single bound value decides.
        if (set.isEmpty()) {
            return true
        }
        // With exactly one binding, its value is returned as is.
        return set.iterator().next()
    }

    interface FragmentFixFlagProvider {
        fun getFlags(): MutableSet<Boolean>
    }
}
