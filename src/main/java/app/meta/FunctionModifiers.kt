/*
 * Joins CallableMember and ResultFunction with four modifier queries, and redeclares isSuspend as
 * an override.
 */
package app.meta

import base.ResultFunction

interface FunctionModifiers<R> : CallableMember<R>, ResultFunction<R> {
    fun isInfix(): Boolean
    fun isInline(): Boolean
    fun isOperator(): Boolean
    fun isExternal(): Boolean
    override fun isSuspend(): Boolean
}
