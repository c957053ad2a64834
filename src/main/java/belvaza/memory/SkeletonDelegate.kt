/*
 * Sealed root for lifecycle-observing delegates; subclasses must share this package and module.
 */
package belvaza.memory

import androidx.lifecycle.DefaultLifecycleObserver

sealed class SkeletonDelegate : DefaultLifecycleObserver
