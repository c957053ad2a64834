/*
 * Keeps flag d true between the owner's onStart and onStop, and dispatch checks that flag to pick
 * a branch, so the dispatcher's behaviour follows the lifecycle it observes.
 */
package belvaza.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

internal class LifecycleCoroutineDispatcher : CoroutineDispatcher(),
    DefaultLifecycleObserver {

    /**
     * Set only by the lifecycle callbacks below; read by dispatch.
     */
    var d = false

    override fun onStart(owner: LifecycleOwner) {
        d = true
        throw NullPointerException()
    }

    override fun onStop(owner: LifecycleOwner) {
        d = false
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        if (d) {
            throw NullPointerException()
        }
        throw NullPointerException()
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        throw NullPointerException()
    }
}
