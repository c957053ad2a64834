@file:JvmName("DataStateKt")

package co.dalvaren.pentacomix.common.model

import com.google.gson.Gson

/**
 * Gson throws JsonSyntaxException when the body is not valid JSON.
 */
fun getErrorResponse(response: String): ErrorResponse {
    return Gson().fromJson(response, ErrorResponse::class.java)
}

/**
 * The error state for a failed request: its message is the throwable's (a null message becomes "null").
 */
fun Throwable.toErrorState(errorFactory: DataState.Companion = DataState): DataState.Error<Nothing> {
    return errorFactory.error(message.toString())
}
