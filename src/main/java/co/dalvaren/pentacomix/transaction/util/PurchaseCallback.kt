package co.dalvaren.pentacomix.transaction.util

/**
 * What a purchase came to, as InAppPurchaseUtil.purchaseListener reports it.
 */
interface PurchaseCallback {
    fun onFailed()
    fun onSuccess()
    fun onPending()
    fun onUserCanceled()
    fun onFailedToLaunchFlow()
}

/**
 * The same outcomes as PurchaseCallback, as an object InAppPurchaseUtil builds.
 */
abstract class PurchaseListener(val kind: Int) : PurchaseCallback
