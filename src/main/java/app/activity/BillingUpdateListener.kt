/*
 * Passes billing results to the main activity. An OK response hands each purchase to the
 * activity's handlePurchase, and any other response logs its debug message. As a failure listener,
 * it logs app-update check errors under the activity's log tag.
 */
package app.activity

import android.util.Log
import co.dalvaren.pentacomix.main.controller.MainActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult
import com.google.android.gms.tasks.OnFailureListener

class BillingUpdateListener(val activity: MainActivity): OnFailureListener {

    fun handlePurchases(billingResult: BillingResult, purchaseList: List<Purchase>) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // An OK result with an empty list does nothing, and purchases are handled in list
            // order.
            if (purchaseList.isNotEmpty()) purchaseList.forEach { purchase -> activity.handlePurchase(purchase) }
        } else {
            Log.e(activity.logTag, billingResult.debugMessage)
        }
    }
    override fun onFailure(e: Exception) {
        Log.e(activity.logTag, "Failed to check for app update: " + e.message)
    }
}
