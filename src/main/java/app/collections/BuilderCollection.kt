package app.collections

/**
 * Collection base whose size is read from the backing builder of
 * [kotlin.collections.builders.c_2].
 */
abstract class BuilderCollection<E> : java.util.AbstractCollection<E>() {
    /**
     * Any subclass that is not c_2 throws ClassCastException when size is read.
     */
    final override val size: Int
        get() = (this as kotlin.collections.builders.c_2<*>).b.k
}
