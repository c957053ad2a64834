package app.collections

/**
 * Mutable list base whose size is supplied by subclasses through [backingSize].
 */
abstract class BuilderList<E> : java.util.AbstractList<E>() {

    /**
     * Final, so every subclass reports size only through backingSize.
     */
    final override val size: Int get() = backingSize

    abstract val backingSize: Int

    abstract override fun removeAt(index: Int): E
}
