package app.flags

import android.content.Context
import com.google.android.gms.internal.measurement.y0_2
import components.ClientHolder
import entrypoints.EntryPointLocator

object FragmentContextFixFlag {
    @JvmStatic
    fun isFragmentContextFixEnabled(context: Context): Boolean {
        val set = (
            EntryPointLocator.get(
                FragmentContextFixFlag.FragmentFixFlagProvider::class.java,
                ClientHolder.fromContext(context.applicationContext)
            ) as FragmentContextFixFlag.FragmentFixFlagProvider
        ).getFlags()
        // At most one binding is allowed. Two or more fail this check with the given message.
        y0_2.g(
            set.size <= 1,
            "Cannot bind the flag @DisableFragmentGetContextFix more than once."
        )
        // With no binding the fix defaults to enabled. Otherwise the single bound value decides.
        if (set.isEmpty()) {
            return true
        }
        return set.iterator().next()
    }

    interface FragmentFixFlagProvider {
        fun getFlags(): MutableSet<Boolean>
    }
}
