/*
 * Builds an object on each invoke, chosen by the kind given at construction. Kind 0 makes a new
 * a_2 from the application context. Any other kind creates the shared d_2.c once and returns a b_2
 * from it.
 */
package app.activity

import co.dalvaren.pentacomix.main.controller.MainActivity
import com.google.android.gms.internal.measurement.c5_2
import n9.b_2
import n9.d_2
import n9.g_2
import s2.a_2

class ProviderFactory(val activity: MainActivity, type: Int) : () -> Any? {

    val kind = type

    override fun invoke(): Any? {
        return when (kind) {
            0 -> a_2(activity.applicationContext)
            else -> {
                val context = activity
                // Locking on d_2's class keeps the null check and assignment together, so racing
                // calls here create d_2.c at most once.
                synchronized(d_2::class.java) {
                    if (d_2.c == null) {
                        val applicationContext = context.applicationContext ?: context
                        val settings = c5_2()
                        settings.b = applicationContext
                        d_2.c = g_2(settings)
                    }
                    d_2.c
                }.b.i() as b_2
            }
        }
    }
}
