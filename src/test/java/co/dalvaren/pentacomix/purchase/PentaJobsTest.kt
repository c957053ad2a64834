/*
 * Checks the penta features reached from the charge screen, signed in as the demo user: the
 * balance, the package list, a purchase attempt with no store, the purchase history and the
 * free-penta page. openCharge signs in, launches, and navigates from Home with an "openFragment"
 * argument: page 0 shows the top-up packages and page 1 the free-penta page. Purchases are handed
 * straight to the main activity as its PurchasesUpdatedListener, the way the billing library
 * reports them.
 */
package co.dalvaren.pentacomix.purchase

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.network.ApiConfig
import co.dalvaren.pentacomix.AppLauncher
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.R
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The penta jobs from the charge screen: balance, packages, buying with no store, history, free penta. */
@RunWith(RobolectricTestRunner::class)
class PentaJobsTest {
    @get:Rule
    val backend = BackendRule()

    /** Signed in as the demo user, on the charge screen as the Home toolbar's penta counter opens it. */
    private var token = ""

    private fun openCharge(page: Int): FragmentActivity {
        token = AppLauncher.signIn(ApiConfig.baseUrl)
        val main = AppLauncher.launchMain()
        // The action belongs to the Home destination, so it is valid only while Home is current,
        // which holds right after launch.
        AppLauncher.navController(main).navigate(R.id.action_homeFragment_to_chargePentaNavigation, bundleOf("openFragment" to page))
        AppLauncher.settle()
        return main
    }

    @Test
    fun chargeScreenShowsTheServersBalance() {
        val main = openCharge(0)
        assertEquals(R.id.chargePentaFragment, AppLauncher.navController(main).currentDestination?.id)
        // The shown count must equal the server's balance, compared as text.
        assertEquals(PurchaseReportTest.balance(token).toString(), main.findViewById<TextView>(R.id.pentaCount).text.toString())
    }

    @Test
    fun topUpListsTheServersPackages() {
        openCharge(0)
        val screen = AppLauncher.screenText()
        // Both packages from the server must be listed with their prices.
        assertTrue(screen.toString(), "USD 0.99" in screen && "USD 4.99" in screen)
    }

    @Test
    fun buyingEndsAsTheBillingLibraryEndsWithNoStore() {
        openCharge(0)
        assertTrue(AppLauncher.tap("USD 0.99"))
        AppLauncher.settle()
        // With no store on the test device, the billing library reports the service as
        // unavailable, and the app shows that as a toast.
        assertEquals("Billing service unavailable on device.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun historyShowsTheChargedPurchase() {
        AppLauncher.signIn(ApiConfig.baseUrl)
        val main = AppLauncher.launchMain()
        // A completed penta_500 purchase; once the listener has credited it, the history is
        // expected to list "500 Penta".
        val purchase = Purchase(
            """{"orderId":"GPA.0000-0002","packageName":"co.dalvaren.pentacomix","productId":"penta_500",""" +
                """"purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"test-token-2","quantity":1}""",
            "signature"
        )
        (main as PurchasesUpdatedListener).onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), listOf(purchase)
        )
        AppLauncher.settle()
        val nav = AppLauncher.navController(main)
        // Profile is entered first because the history action is defined on the profile
        // destination and can only be taken from there.
        nav.navigate(R.id.profileFragment)
        nav.navigate(R.id.action_profileFragment_to_transactionHistoryFragment)
        AppLauncher.settle()
        val screen = AppLauncher.screenText()
        assertTrue(screen.toString(), "500 Penta" in screen)
    }

    @Test
    fun freePentaRunsTheOfferWallThroughTheStandIn() {
        openCharge(1)
        // The free-penta page reports the offer wall's failed connection as a toast.
        assertEquals("Tapjoy connect failed: the service is not reachable", ShadowToast.getTextOfLatestToast())
    }
}
