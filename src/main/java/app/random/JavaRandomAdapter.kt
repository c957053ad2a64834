/*
 * A Kotlin Random whose subclasses must also expose a backing java.util.Random through getImpl.
 */
package app.random

import kotlin.random.Random

abstract class JavaRandomAdapter : Random() {
    abstract fun getImpl(): java.util.Random
}
