/*
 * Pairs a SelectGiftObj payload with a result code and a result message.
 */
package co.dalvaren.pentacomix.home.model

data class SelectGiftResponse(
    val data: SelectGiftObj,
    val resultCode: String,
    val resultMessage: String
)
