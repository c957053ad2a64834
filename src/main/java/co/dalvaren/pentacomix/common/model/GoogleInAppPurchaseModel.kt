/*
 * Holds one in-app purchase's order, product, token, state, time, quantity and acknowledgement
 * flag.
 */
package co.dalvaren.pentacomix.common.model

data class GoogleInAppPurchaseModel(
    val acknowledged: Boolean,
    val orderId: String,
    val packageName: String?,
    val productId: String?,
    val purchaseState: Int,
    val purchaseTime: Long,
    val purchaseToken: String?,
    val quantity: Int
)
