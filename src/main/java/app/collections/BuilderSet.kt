package app.collections

/**
 * Mutable set base whose size is supplied by subclasses through [backingSize].
 */
abstract class BuilderSet<E> : java.util.AbstractSet<E>() {

    /**
     * Final, so every subclass reports size only through backingSize.
     */
    final override val size: Int get() = backingSize

    abstract val backingSize: Int
}
