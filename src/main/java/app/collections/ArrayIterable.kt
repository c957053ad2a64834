package app.collections

/** An [Iterable] that wraps an array but prohibits changes to it. */
class ArrayIterable<out T>(@JvmField val elements: Array<out T>): Iterable<T> {
    /**
     * Kotlin's Iterator has no remove. The array is stored as given and is not copied.
     */
    override fun iterator(): Iterator<T> = elements.iterator()
}
