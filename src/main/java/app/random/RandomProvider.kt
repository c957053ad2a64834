/*
 * Supplies JavaRandomAdapter's Random by fetching it from randomHolder on each getImpl call.
 */
package app.random

import java.util.Random

class RandomProvider : JavaRandomAdapter() {
    @JvmField
    val randomHolder = ThreadLocalRandomHolder()

    override fun getImpl(): Random {
        return randomHolder.get()
    }
}
