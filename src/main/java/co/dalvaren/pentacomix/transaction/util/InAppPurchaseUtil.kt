/*
 * Starts an in-app purchase of one product from an activity's lifecycle scope. Callers must set
 * coroutineScope, billing, activity and productId before calling either method, because both
 * launch their work in coroutineScope. purchaseListener relays each purchase outcome to the
 * caller's PurchaseCallback. processPurchase waits on the billing state flow and reports every
 * failure as text.
 */
package co.dalvaren.pentacomix.transaction.util

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import app.billing.BillingState
import app.billing.BillingViewModel
import co.dalvaren.pentacomix.main.controller.MainActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class InAppPurchaseUtil {
    internal var billing: BillingViewModel? = null
    var activity: FragmentActivity? = null
    var productId: String? = null
    /**
     * lateinit: reading it before assignment throws, so both methods fail until it is set.
     */
    lateinit var coroutineScope: LifecycleCoroutineScope
    fun purchaseListener(listener: PurchaseCallback){
        coroutineScope.launch {
            // Each override forwards its event unchanged to the matching method of listener.
            object: PurchaseListener(1) {
                override fun onFailed() {
                    listener.onFailed()
                }
                override fun onSuccess() {
                    listener.onSuccess()
                }
                override fun onPending() {
                    listener.onPending()
                }
                override fun onUserCanceled() {

                    listener.onUserCanceled()
                }
                override fun onFailedToLaunchFlow() {
                    listener.onFailedToLaunchFlow()
                }
            }
        }
    }

    /**
     * Buys productId: waits for the billing view model's product details, then opens the store's
     * purchase flow on MainActivity's billing client, whose listener sends the purchase to the
     * server. Whatever stops the flow is handed to onMessage.
     */
    fun processPurchase(onMessage: (String) -> Unit) {
        coroutineScope.launch {
            // first suspends, skipping all other states, until one of these three arrives and then
            // stops collecting, so else below can only mean Disconnected.
            val state = billing!!.billingStateFlow.first {
                it is BillingState.ProductDetailsFetched || it is BillingState.BillingClientError || it is BillingState.Disconnected
            }
            when (state) {
                is BillingState.ProductDetailsFetched -> {
                    // Null when productId is absent from the fetched map, which turns into the
                    // not-available message.
                    val details = state.map[productId]
                    if (details == null) {
                        onMessage("Product $productId is not available")
                        return@launch
                    }
                    val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                        listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build())
                    ).build()
                    // Throws if activity is not a MainActivity, since the flow needs that
                    // activity's billingClient.
                    val main = activity as MainActivity
                    val result = main.billingClient.launchBillingFlow(main, params)
                    // Only a failed launch is reported here, while the result of an OK launch
                    // arrives later through the billing client's listener.
                    if (result.responseCode != BillingClient.BillingResponseCode.OK) onMessage(result.debugMessage)
                }
                is BillingState.BillingClientError -> onMessage(state.errorLog.message)
                else -> onMessage("Billing service disconnected")
            }
        }
    }
}
