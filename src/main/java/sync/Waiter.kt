/*
 * Contract for something that can be resumed with any value or suspend itself.
 */
package sync

internal interface Waiter {
    fun resume(value: Any?)

    suspend fun suspendWaiter()
}
