@file:JvmName("DataStateKt")

package co.dalvaren.pentacomix.common.model

import com.google.gson.Gson

/**
 * Gson throws JsonSyntaxException when the body is not valid JSON.
 */
fun getErrorResponse(response: String): ErrorResponse {
    return Gson().fromJson(response, ErrorResponse::class.java)
}
