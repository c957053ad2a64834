/*
 * A fixed block of SEGMENT_SIZE atomically updated slots, chained to its predecessor through
 * Segment. Cancelling a waiter marks its slot CANCELLED and then reports the freed slot back to
 * Segment.
 */
package sync

import concurrency.Segment
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

internal class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) : Segment<SemaphoreSegment>(id, prev, pointers) {
    val slots: AtomicReferenceArray<Any?> = AtomicReferenceArray(SEGMENT_SIZE)

    override val maxSlots: Int
        get() = SEGMENT_SIZE

    override fun onCancellation(
        index: Int,
        context: CoroutineContext
    ) {
        // Mark first, so the slot already reads as cancelled once onSlotCleaned runs.
        slots[index] = CANCELLED
        onSlotCleaned()
    }

    override fun toString(): String = "SemaphoreSegment[id=$id, hashCode=${hashCode()}]"
}
