/*
 * Wraps one non-null GiftData together with a result code and message.
 */
package co.dalvaren.pentacomix.home.model

data class GiftModel (
    val data: GiftData,
    val resultCode: String,
    val resultMessage: String
)
