/*
 * Joins UnaryFunction and ValueProperty and adds a parameterless invoke().
 */
package app.meta

import functions.UnaryFunction

interface Invokable<T, V> : UnaryFunction<T, V>, ValueProperty<V> {
    fun invoke()
}
