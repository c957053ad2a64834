/*
 * Semaphore tuning values, passed to systemProp under their property keys with defaults 100 and
 * 16, plus shared slot marker objects; SemaphoreSegment writes CANCELLED into cancelled slots.
 */
package sync

import app.binding2.ObjectWrapper
import concurrency.systemProp

@JvmField
internal val MAX_SPIN_CYCLES = systemProp(
    "kotlinx.coroutines.semaphore.maxSpinCycles",
    100
)

@JvmField
internal val PERMIT = ObjectWrapper("PERMIT", 10)

@JvmField
internal val TAKEN = ObjectWrapper("TAKEN", 10)

@JvmField
internal val BROKEN = ObjectWrapper("BROKEN", 10)

@JvmField
internal val CANCELLED = ObjectWrapper("CANCELLED", 10)

/**
 * Sizes each SemaphoreSegment's slot array, so a negative value makes segment construction throw.
 */
@JvmField
internal val SEGMENT_SIZE = systemProp("kotlinx.coroutines.semaphore.segmentSize", 16)
