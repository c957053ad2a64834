/*
 * Owns the Play Billing client and holds the observable billing state. The client reports
 * purchases back to this class, and BillingSetupListener starts a product query with this class as
 * the listener. The query result fills billingState with either the fetched product map or an
 * error. Purchases go to their own purchasesState instead of billingState.
 */
package app.billing

import android.util.Log
import androidx.fragment.app.FragmentActivity
import co.dalvaren.pentacomix.common.model.ErrorLog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsResult
import java.util.LinkedHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class BillingViewModel(activity: FragmentActivity) : PurchasesUpdatedListener, ProductDetailsResponseListener {
    /**
     * The client is only built here and does not connect yet; setup results arrive through
     * BillingSetupListener.
     */
    val billingClient = BillingClient.newBuilder(activity).apply {
        setListener(this@BillingViewModel)
        // Pending purchases are enabled for one-time products only.
        enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
    }.build()

    private val hasInternetConnection = MutableStateFlow(false)


    private val productDetailsState = MutableStateFlow<Map<String, ProductDetails>>(mapOf())

    val billingState = MutableStateFlow<BillingState>(BillingState.Loading)
    /**
     * A read-only view for observers, while writers such as BillingSetupListener set billingState
     * directly.
     */
    val billingStateFlow = billingState.asStateFlow()
    val purchasesState = MutableStateFlow<List<Purchase>>(listOf())

    companion object {
        // Shared by every instance and read by BillingSetupListener when setup succeeds, so it
        // must be set before the connection finishes.
        var productIds: List<String> = listOf()
    }

    /**
     * Receives billing updates when a purchase event occurs.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        billingList: List<Purchase>?
    ) {
        // Only an OK code with at least one purchase replaces the list. Any other result, or a
        // null or empty list, leaves the previous purchases in place.
        if (billingResult.responseCode == 0 && !billingList.isNullOrEmpty()) {

            purchasesState.value = billingList
        }
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: QueryProductDetailsResult) {
        if (billingResult.responseCode == 0) {
            // An empty result is only logged, and billingState keeps its earlier value, such as
            // Connected.
            if (productDetailsList.productDetailsList.isEmpty()) {
                Log.e(
                    "BillingClient",
                    "onProductDetailsResponse: Found null or empty ProductDetails. " + "Check to see if the Products you requested are correctly published " + "in the Google Play Console."
                )
            } else {
                // Keyed by productId in the order returned. If two entries share an id, the later
                // one replaces the earlier one, so details for "a", "b" and "a" give two keys.
                val productMap = productDetailsList.productDetailsList
                    .associateByTo(LinkedHashMap<String, ProductDetails>()) { it.productId }
                productDetailsState.value = productMap
                // The same map instance is stored both here and in productDetailsState.
                billingState.value =
                    BillingState.ProductDetailsFetched(productMap)
            }
        } else {
            // Any non-OK code becomes an error state carrying the code as text and the debug
            // message.
            billingState.value = BillingState.BillingClientError(
                ErrorLog(
                    code = "" + billingResult.responseCode,
                    message = billingResult.debugMessage
                )
            )
        }
    }
}
