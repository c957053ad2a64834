/*
 * Checks that a completed purchase reported to the main activity's PurchasesUpdatedListener raises
 * the server's penta balance by the package size, and that reporting the same purchase again adds
 * nothing. balance reads pentaBalance from the transaction balance endpoint; it sits in the
 * companion object so PentaJobsTest can call it too.
 */
package co.dalvaren.pentacomix.purchase

import app.network.ApiConfig
import co.dalvaren.pentacomix.AppLauncher
import co.dalvaren.pentacomix.BackendCalls
import co.dalvaren.pentacomix.BackendRule
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchaseReportTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Kept in the companion object so other test classes can read the balance without an instance
     * of this class.
     */
    companion object {
        /** The user's penta balance as the server holds it. */
        fun balance(token: String): Int =
            BackendCalls.get(ApiConfig.baseUrl, "transaction/balance", token)["data"].asJsonObject["pentaBalance"].asInt
    }

    @Test
    fun aCompletedPurchaseIsCreditedOnce() {
        val token = AppLauncher.signIn(ApiConfig.baseUrl)
        // A relative check: a balance of 200 before becomes 300 after the first report and must
        // still be 300 after the second.
        val before = balance(token)
        val main = AppLauncher.launchMain() as PurchasesUpdatedListener
        // what the store would hand the app's listener for a bought package (penta_100: 100 penta)
        val purchase = Purchase(
            """{"orderId":"GPA.0000-0001","packageName":"co.dalvaren.pentacomix","productId":"penta_100",""" +
                """"purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"test-token-1","quantity":1}""",
            "signature"
        )
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        main.onPurchasesUpdated(ok, listOf(purchase))
        // settle gives the app's handling of the purchase time to finish before the balance is
        // read.
        AppLauncher.settle()
        assertEquals(before + 100, balance(token))
        // The same order id and purchase token are reported again; the unchanged balance shows the
        // purchase is not credited twice.
        main.onPurchasesUpdated(ok, listOf(purchase))
        AppLauncher.settle()
        assertEquals(before + 100, balance(token))
    }
}
