/*
 * Walks a Java array front to back, one element per next, turning an out-of-range read into
 * NoSuchElementException.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException

/**
 * An [Iterator] over a Java array.
 */
internal class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the post-increment so index stays at array.size after the failed read.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
