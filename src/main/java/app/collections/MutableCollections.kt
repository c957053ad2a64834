package app.collections

import java.util.Collections

/**
 * Adds all the given [elements] to this [MutableCollection].
 */
fun <T> MutableCollection<in T>.addAllTo(elements: Iterable<T>) {
    // Collections are added with one addAll call; other iterables are added element by element.
    if (elements is Collection<T>) {
        addAll(elements)
    }
    else {
        for (item in elements)
            add(item)
    }
}

/**
 * Removes the elements of this [MutableIterable] for which [predicate] returns [matching].
 *
 * @return true if any elements were removed.
 */
fun <T> MutableIterable<T>.removeWhereMatches(predicate: (T) -> Boolean, matching: Boolean): Boolean {
    var result = false
    val each = iterator()
    while (each.hasNext()) {
        val item = each.next()
        // Passing matching as false keeps the matches and removes everything else.
        if (predicate(item) == matching) {
            // Removing through the iterator avoids ConcurrentModificationException, but the
            // iterator must support remove.
            each.remove()
            result = true
        }
    }
    return result
}

fun <T> MutableList<T>.sortListWith(comparator: Comparator<in T>) {
    // Lists of size 0 or 1 are already sorted, so the sort call is skipped.
    if (size > 1) Collections.sort(this, comparator)
}
