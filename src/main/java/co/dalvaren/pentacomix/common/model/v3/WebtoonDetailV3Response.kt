/*
 * Carries a detail response: result code, message, file URL prefix and a WebtoonDetailV3Data
 * payload, each with a default.
 */
package co.dalvaren.pentacomix.common.model.v3

data class WebtoonDetailV3Response(
    val resultCode: String = "",
    val resultMessage: String = "",
    val fileUrlPrefix: String = "",
    val data: WebtoonDetailV3Data = WebtoonDetailV3Data()
)
