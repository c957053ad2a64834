/*
 * A second SkeletonDelegate subclass; like BaseRequestDelegate, it only reacts to onDestroy.
 */
package belvaza.memory

import androidx.lifecycle.LifecycleOwner

class ViewTargetSkeletonDelegate protected constructor(
): SkeletonDelegate(){


    override fun onDestroy(owner: LifecycleOwner) {
        throw NullPointerException()
    }

}
