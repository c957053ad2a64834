/*
 * Holds a response's code, message and user id as plain values.
 */
package co.dalvaren.pentacomix.common.model

data class DataX(
    val code: Int,
    val message: String,
    val userId: Int
)
