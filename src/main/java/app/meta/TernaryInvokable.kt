/*
 * Joins SuspendFunction and ValueProperty and adds a parameterless apply().
 */
package app.meta

import functions.SuspendFunction

interface TernaryInvokable<D, E, V> : SuspendFunction<D, E, V>, ValueProperty<V> {
    fun apply()
}
