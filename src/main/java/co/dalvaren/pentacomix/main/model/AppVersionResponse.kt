/*
 * Version-check response wrapper with a result code and message, where data may be null.
 */
package co.dalvaren.pentacomix.main.model

import androidx.annotation.Keep

@Keep
data class AppVersionResponse(
    val data: Obj?,
    val resultCode: String,
    val resultMessage: String
)
