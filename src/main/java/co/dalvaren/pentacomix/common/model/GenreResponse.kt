/*
 * Response carrying a list of genre strings with result code and message.
 */
package co.dalvaren.pentacomix.common.model

data class GenreResponse(
    val `data`: List<String>,
    val resultCode: String,
    val resultMessage: String
)
