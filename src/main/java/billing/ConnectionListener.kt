package billing

import android.util.Log
import app.activity.BillingUpdateListener
import co.dalvaren.pentacomix.main.controller.MainActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams

/**
 * MainActivity's billing connection: once connected, the purchases the store still holds are
 * handed to BillingUpdateListener.handlePurchases. A failed or lost connection is only logged;
 * onResume connects again.
 */
class ConnectionListener(val activity: MainActivity) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            activity.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
            ) { result, purchases -> BillingUpdateListener(activity).handlePurchases(result, purchases) }
        } else {
            Log.e(activity.logTag, billingResult.debugMessage)
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.e(activity.logTag, "Billing service disconnected")
    }
}
