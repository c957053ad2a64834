/*
 * Reacts to the billing client's connection results by writing into the view model's billingState.
 * A successful setup queries details for every id in BillingViewModel.productIds as in-app
 * products, so that list must be filled before setup finishes. The query is asynchronous:
 * Connected is set at once and is later replaced by the view model's own callback. A failed setup
 * becomes BillingClientError, and a dropped connection becomes Disconnected.
 */
package app.billing

import android.util.Log
import co.dalvaren.pentacomix.common.model.ErrorLog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams

internal class BillingSetupListener(private val viewModel: BillingViewModel) : BillingClientStateListener {
    override fun onBillingServiceDisconnected() {
        viewModel.billingState.value = BillingState.Disconnected
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // 0 is BillingResponseCode.OK; any other code is logged and handed on as the error state.
        if (billingResult.responseCode == 0) {
            // The BillingClient is ready. Query the product details.
            val productList = buildList {
                // One product entry per id, kept in the same order as productIds.
                BillingViewModel.productIds.forEach { id ->
                    add(QueryProductDetailsParams.Product.newBuilder().apply {
                        setProductId(id)
                        setProductType(BillingClient.ProductType.INAPP)
                    }.build())
                }
            }
            val params = QueryProductDetailsParams.newBuilder().apply {
                setProductList(productList)
            }.build()

            // The answer comes back in BillingViewModel.onProductDetailsResponse, which is why the
            // view model is passed as the listener.
            viewModel.billingClient.queryProductDetailsAsync(params, viewModel)

            // Set the billing state to connected
            viewModel.billingState.value = BillingState.Connected
        } else {
            // Handle billing initialization error
            Log.e("BillingClient", billingResult.debugMessage)
            // The numeric code is turned into text by string concatenation, so a code of 6 is
            // stored as "6".
            viewModel.billingState.value = BillingState.BillingClientError(
                ErrorLog(code = "" + billingResult.responseCode, message = billingResult.debugMessage)
            )
        }
    }
}
