package app.collections

/**
 * A sequence that returns the values from the underlying [source] iterable.
 */
class IterableSequence<out T>(@JvmField val source: Iterable<T>) : Sequence<T> {
    /**
     * Each call starts a new pass over source, so the sequence repeats only if source does.
     */
    override fun iterator(): Iterator<T> = source.iterator()
}
