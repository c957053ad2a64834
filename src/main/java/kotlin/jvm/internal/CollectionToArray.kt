package kotlin.jvm.internal

/**
 * Implementations of the [Collection.toArray] methods of built-in Kotlin collection implementations.
 */
@PublishedApi
internal object CollectionToArray {
    /**
     * Shared empty result, so empty collections allocate nothing.
     */
    private val a = emptyArray<Any?>()

    /**
     * Copies the collection [collection] into a newly allocated [Array] of the same size and returns it.
     * The iteration order of the collection [collection] is preserved.
     *
     * The implementation casts the type of the result array to [Array] of [Any]`?`.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @PublishedApi
    internal fun toArray(collection: Collection<*>): Array<out Any?> {
        val size = collection.size
        if (size == 0) return a
        val iterator = collection.iterator()
        // The reported size can disagree with iteration, so the iterator decides whether any
        // elements exist.
        if (!iterator.hasNext()) return a
        
        // The size is only a first guess; the loop copes with both fewer and more elements.
        var result = arrayOfNulls<Any?>(size)
        var index = 0
        while (true) {
            result[index++] = iterator.next()
            if (index >= result.size) {
                // The array is full: stop if iteration is done, otherwise the collection produced
                // more than its size and the array must grow.
                if (!iterator.hasNext()) return result
                // Grow by half, capped just below Int.MAX_VALUE.
                var newSize = (result.size * 3 + 1) ushr 1
                // ushr reads the sum as unsigned, so size 10 grows to (30 + 1) ushr 1 = 15. Once 3
                // * size + 1 passes 32 bits the result is not above the old size, and the cap
                // applies once or fails.
                if (newSize <= result.size) {
                    if (result.size >= 2147483645) throw OutOfMemoryError()
                    newSize = 2147483645
                }
                result = result.copyOf(newSize)
            } else {
                // Fewer elements than the reported size: trim to the count actually read.
                if (!iterator.hasNext()) return result.copyOf(index)
            }
        }
    }

    /**
     * Copies the collection [collection] into an [Array] of the same size and returns it.
     * The iteration order of the collection [collection] is preserved.
     *
     * If the size of the [collection] is greater than the size of the input array [result],
     * a new array is allocated with the runtime type of [result].
     *
     * If there are more elements in in the [result] than in the [collection],
     * the element following the destination collection elements (at position [collection]`.size`) is set to `null`.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @PublishedApi
    internal fun toArray(collection: Collection<*>, result: Array<Any?>): Array<Any?> {
        val collectionSize = collection.size
        if (collectionSize == 0) {
            if (result.isNotEmpty()) {
                // A null right after the copied elements marks where they end; here that is index
                // 0.
                result[0] = null
            }
            return result
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (result.isNotEmpty()) {
                result[0] = null
            }
            return result
        }

        var resultInstance = if (collectionSize <= result.size) {
            result
        } else {
            // Allocates with result's runtime component type, so a String[] argument yields a
            // String[].
            java.lang.reflect.Array.newInstance(result.javaClass.componentType, collectionSize) as Array<Any?>
        }
        var index = 0
        while (true) {
            resultInstance[index++] = iterator.next()
            if (index >= resultInstance.size) {
                if (!iterator.hasNext()) return resultInstance
                // Grow by half, capped just below Int.MAX_VALUE.
                var newSize = (resultInstance.size * 3 + 1) ushr 1
                if (newSize <= resultInstance.size) {
                    if (resultInstance.size >= 2147483645) throw OutOfMemoryError()
                    newSize = 2147483645
                }
                // copyOf keeps the runtime component type of the array it grows.
                resultInstance = resultInstance.copyOf(newSize)
            } else {
                if (!iterator.hasNext()) {
                    // Only the caller's own array gets the null terminator; an array allocated
                    // here is trimmed to the exact count instead.
                    if (resultInstance === result) {
                        result[index] = null
                        return result
                    } else {
                        return resultInstance.copyOf(index)
                    }
                }
            }
        }
    }
}
