/*
 * Lists the states that the billing flow reports through BillingViewModel.billingState. Loading is
 * where it starts, Connected and Disconnected follow the client connection, and the data-carrying
 * states hold fetched products, an error or a purchase.
 */
package app.billing

import co.dalvaren.pentacomix.common.model.ErrorLog
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import java.util.LinkedHashMap

sealed class BillingState {
    object Loading : BillingState()
    object Connected : BillingState()
    object Disconnected : BillingState()

    /**
     * A LinkedHashMap keeps product ids in the order in which their details were added.
     */
    data class ProductDetailsFetched(val map: LinkedHashMap<String, ProductDetails>) : BillingState()


    data class BillingClientError(val errorLog: ErrorLog) : BillingState()

    data class PurchasedSuccessful(val purchase: Purchase) : BillingState()
}
