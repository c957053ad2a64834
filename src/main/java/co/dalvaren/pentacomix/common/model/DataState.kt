/*
 * Wraps a result as either Success carrying data or Error carrying a message, built through the
 * companion factories.
 */
package co.dalvaren.pentacomix.common.model

sealed class DataState<out T> {
    companion object {
        fun <T> success(data: T): Success<T> = Success(data)
        fun <T> error(message: String): Error<T> = Error(message)
    }

    data class Success<out T>(val data: T) : DataState<T>()
    data class Error<out T>(val message: String) : DataState<T>()
}
