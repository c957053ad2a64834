package co.dalvaren.pentacomix.signuplogin.model

/**
 * `data` defaults to null, so callers must handle a response with no cpt.
 */
data class FindPasswordAuthCodeResponse (
    val resultCode : String,
    val resultMessage: String,
    val data: cpt? = null
)
