package belvaza.target

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle observer for subclassing; start and stop callbacks are final, empty hooks subclasses
 * cannot replace.
 */
open class SimpleViewTarget : DefaultLifecycleObserver {

    final override fun onStart(owner: LifecycleOwner) {
    }

    final override fun onStop(owner: LifecycleOwner) {

    }

}
