package kotlin.jvm.internal

import functions.FunctionType

/**
 * A common interface for functions with arity.
 */
interface g_2<out R> : FunctionType<R> {
    /**
     * An arity of this function type.
     */
    val arity: Int
}
