/*
 * Joins ErrorSupplier and ValueProperty and adds a get() that returns a String.
 */
package app.meta

import functions.ErrorSupplier

interface NamedValue<V> : ErrorSupplier<V>, ValueProperty<V> {
    fun get(): String
}
