/*
 * Gson maps the status, cause and message JSON keys here; only message is declared non-nullable.
 */
package co.dalvaren.pentacomix.common.model

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("status")
    val status: Boolean?,
    @SerializedName("cause")
    val cause: String?,
    @SerializedName("message")
    val message: String
)
