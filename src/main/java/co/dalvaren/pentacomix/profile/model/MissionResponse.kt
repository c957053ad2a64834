/*
 * Response holding a Data payload, a file URL prefix, and result, code and message strings.
 */
package co.dalvaren.pentacomix.profile.model

data class MissionResponse(
    val data: Data,
    val fileUrlPrefix: String,
    val result: String,
    val resultCode: String,
    val resultMessage: String
)
