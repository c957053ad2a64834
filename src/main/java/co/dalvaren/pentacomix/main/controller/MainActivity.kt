/*
 * Hosts the app's main screen: onCreate inflates the layout, checks for the required views, then
 * sets up billing, remote config, root detection and, on a device not flagged as rooted,
 * navigation, update checks, the messaging token and Tapjoy for logged-in users. Play Billing
 * purchases arrive in onPurchasesUpdated, pass through handlePurchase and go to
 * TransactionViewModel, whose paymentFlow is collected back in onCreate to drive the progress bar
 * and leave the charge screen. navController and navHostFragment are assigned only on the
 * non-rooted branch, and onBackPressed and the token collector depend on them. onResume connects
 * billing when it is not ready, and onDestroy ends the connection.
 */
package co.dalvaren.pentacomix.main.controller

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI

import app.analytics2.AnalyticsLogger

import billing.ConnectionListener

import app.activity.MainActivityCallbacks
import app.activity.BottomNavVisibilityListener
import app.activity.TapjoyConnectListener

import loading.ClientHolder

import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.ErrorLog
import co.dalvaren.pentacomix.common.model.GoogleInAppPurchaseModel
import co.dalvaren.pentacomix.common.model.enumeration.PaymentMethod
import co.dalvaren.pentacomix.event.page.EventListFragment
import co.dalvaren.pentacomix.home.controller.HomeController
import co.dalvaren.pentacomix.home.page.HomeFragment
import co.dalvaren.pentacomix.library.page.LibraryFragment
import co.dalvaren.pentacomix.main.dc.TokenController
import co.dalvaren.pentacomix.profile.page.ProfileFragment
import co.dalvaren.pentacomix.transaction.result.AddPaymentResult
import co.dalvaren.pentacomix.transaction.result.TransactionViewModel
import co.dalvaren.pentacomix.transaction.model.AddPaymentRequest
import co.dalvaren.pentacomix.webtoon.page.WebtoonViewerFragment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationBarView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.tapjoy.Tapjoy

import dagger.hilt.android.AndroidEntryPoint

import app.binding.hide
import app.binding.show

import java.util.Hashtable

import javax.inject.Inject

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import com.scottyab.rootbeer.RootBeer

import app.binding2.BottomNavBinding

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), PurchasesUpdatedListener {
    /**
     * Holds the root layout, bottom bar and progress bar found in onCreate; it is assigned before
     * setContentView and is read by the payment collector and the navigation setup.
     */
    lateinit var _bi: BottomNavBinding
    /**
     * Assigned only on the non-rooted branch of onCreate; reading it on the rooted branch would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavHostController
    private lateinit var navHostFragment: NavHostFragment;
    private lateinit var remoteConfig: FirebaseRemoteConfig
    @Inject
    lateinit var analyticsTracker: AnalyticsLogger
    /**
     * Tag shared by every billing log line in this class.
     */
    val logTag = "BillingClient";
    /**
     * Created only when root detection reports the device as rooted.
     */
    lateinit var rootedDeviceBottomSheet: BottomSheetDialog
    val homeViewModel: HomeController by viewModels()
    private val tokenViewModel: TokenController by viewModels()
    private val transactionViewModel: TransactionViewModel by viewModels()
    /**
     * Created on first access, which is either the non-rooted branch of onCreate, onResume or
     * onDestroy, whichever runs first.
     */
    val purchaseManager: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(this)
    }
    val rootDetector by lazy {
        RootBeer(this)
    }
    lateinit var billingClient: BillingClient
    /**
     * registerForActivityResult has to run before the activity reaches STARTED, which is why this
     * is a field initializer; results are handled by MainActivityCallbacks.
     */
    private val cameraOrGalleryResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityCallbacks(this))
    /**
     * Registered with purchaseManager in onCreate and unregistered in onDestroy; its body ignores
     * every install state update.
     */
    private val purchaseListener = InstallStateUpdatedListener { }

    /**
     * Receives purchase updates because onCreate passes this activity to setListener; response
     * code 0 is OK and 1 is USER_CANCELED in the billing library.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        // An OK result with a null or empty list does not match here and falls through to the last
        // branch, so it is reported as an error.
        if (billingResult.responseCode == 0 && !purchases.isNullOrEmpty()) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == 1) {
            // The cancel event records item_id as "unknown" because the result carries no product;
            // it then shows the same toast and error report as other failures.
            val params = Bundle().apply {
                putString("item_id", "unknown")
            }
            analyticsTracker.firebaseAnalytics.logEvent(
                "purchase_cancel", params
            )
            Toast.makeText(this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show()
            Log.e(logTag, "User has cancelled")
            // The response code is sent as a string together with the billing debug message.
            transactionViewModel.logPaymentErrors(
                ErrorLog(
                    billingResult.responseCode.toString(),
                    billingResult.debugMessage
                )
            )
        } else {
            Toast.makeText(this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show()
            Log.e(logTag, "Some error from onPurchasesUpdated callback  error code = " + billingResult.responseCode)
            transactionViewModel.logPaymentErrors(
                ErrorLog(
                    billingResult.responseCode.toString(),
                    billingResult.debugMessage
                )
            )
        }
    }

    /**
     * Pending purchases are skipped, so only a later callback in another state reports them. The
     * raw purchase JSON is parsed into GoogleInAppPurchaseModel, and both productId and
     * purchaseToken must be non-empty before anything is logged or sent.
     */
    fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PENDING) {
            // report the purchase to the backend
            val model: GoogleInAppPurchaseModel =
                Gson().fromJson(purchase.originalJson, GoogleInAppPurchaseModel::class.java)
            if (model.productId?.isNotEmpty() == true && model.purchaseToken?.isNotEmpty() == true) {
                val productId = model.productId
                // "0" always parses, so the analytics value is 0.0 and the fallback never applies.
                val price = "0".toDoubleOrNull() ?: 0.0
                val params = Bundle().apply {
                    putDouble("value", price)
                    putString("currency", "USD")
                    putString("item_id", productId)
                }
                analyticsTracker.firebaseAnalytics.logEvent(
                    "purchase", params
                )
                // Marks the analytics user as paid as soon as a non-pending purchase is parsed,
                // before the backend has confirmed it.
                analyticsTracker.firebaseAnalytics.setUserProperty(
                    "user_type",
                    "paid"
                )
                // Built from the purchase token, the package string, the Google Play method name
                // and the product id; the outcome comes back through paymentFlow, which onCreate
                // collects.
                val addPaymentRequest = AddPaymentRequest(
                    model.purchaseToken,
                    "co.dalvaren.pentacomix",
                    PaymentMethod.GOOGLEPLAY.toString(),
                    model.productId
                )
                transactionViewModel.addPayment(addPaymentRequest)
            }
        }
    }

    override fun onBackPressed() {
        val fragments: List<Fragment> =
            navHostFragment.childFragmentManager.fragments
        // Assumes the nav host has at least one child fragment; an empty list makes fragments[0]
        // throw IndexOutOfBoundsException.
        when (val fragment = fragments[0]) {
            is HomeFragment -> {
                // From the home tab, finishAffinity closes this activity and any below it in the
                // same task.
                this.finishAffinity()
            }
            is LibraryFragment, is EventListFragment, is ProfileFragment -> {
                // The other top-level tabs return to home instead of closing the app.
                navController.navigate(R.id.homeFragment)
            }
            is WebtoonViewerFragment -> {
                // The viewer handles its own back step through the instance held in
                // WebtoonViewerFragment.currentFragment; if that yields null, back does nothing.
                val currentFragment = WebtoonViewerFragment.currentFragment?.get()
                currentFragment?.navigateBack()
            }
            else -> {
                navController.navigateUp()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate: Int = R.layout.activity_main
        // The layout is inflated by hand, and each required view is then checked in turn. A
        // missing fragmentContainerView, nav_main or progressBar throws a NullPointerException
        // naming that resource.
        val binding: View = layoutInflater.inflate(inflate, null, false)
        if (binding
                .findViewById<View?>(R.id.fragmentContainerView) != null
        ) {
            val navMain = binding
                .findViewById<BottomNavigationView?>(R.id.nav_main)
            if (navMain != null) {
                val progressBar = binding
                    .findViewById<ProgressBar?>(R.id.progressBar)
                if (progressBar != null) {
                    // The cast assumes the layout root is a ConstraintLayout; any other root
                    // throws ClassCastException.
                    this._bi = BottomNavBinding(
                        (binding as ConstraintLayout),
                        navMain,
                        progressBar
                    )
                    setContentView(binding)

                    lifecycleScope.launch {
                        // Both collectors run only while the activity is STARTED. They are
                        // cancelled on stop and relaunched on start, so each restart waits for
                        // login again and re-collects from the start.
                        repeatOnLifecycle(Lifecycle.State.STARTED) {
                            launch {
                                // wait until logged in, then watch the token
                                tokenViewModel.loggedInFlow.first { it }
                                // Runs only after loggedInFlow emits true. An empty or null token
                                // while the session still reports logged in clears the saved login
                                // keys and opens the login screen.
                                tokenViewModel.tokenFlow.collect { token ->

                                    if (token.isNullOrEmpty() && tokenViewModel.sessionManager.isLoggedIn()) {
                                        // token is gone while the session is still marked as logged in
                                        tokenViewModel.sessionManager.preferences.edit {
                                            // The KTX edit block applies asynchronously by
                                            // default, so the removal is not written synchronously
                                            // before the navigation below.
                                            remove("is_logged_in")
                                            remove("user_id")
                                        }
                                        navController.navigate(R.id.moveToLoginFragment)
                                    }
                                }
                            }
                            launch {
                                transactionViewModel.paymentFlow.collect { paymentState ->
                                    when (paymentState) {
                                        is AddPaymentResult.Error -> {
                                            // Errors hide the progress bar and show the message
                                            // from the result.
                                            _bi.progressBar.hide()
                                            Toast.makeText(
                                                this@MainActivity,
                                                paymentState.error,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }

                                        is AddPaymentResult.Idle -> {
                                            _bi.progressBar.show()
                                            ClientHolder.setVisibility(View.VISIBLE)
                                        }

                                        is AddPaymentResult.Loading -> {
                                            _bi.progressBar.hide()
                                            ClientHolder.setVisibility(View.GONE)
                                        }

                                        is AddPaymentResult.Success -> {}
                                        is AddPaymentResult.AddPaymentSuccess -> {
                                            _bi.progressBar.hide()
                                            // leave the charge screen once the payment was added
                                            if (navController.currentDestination?.id == R.id.chargePentaFragment) {
                                                navController.navigateUp()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The connection is not started here; onResume starts it because it runs after
                    // onCreate and sees the client not ready.
                    billingClient = BillingClient.newBuilder(this)
                        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                        .setListener(this)
                        .build()

                    // get remoteConfig
                    remoteConfig = FirebaseRemoteConfig.getInstance()
                    // With a 3600-second minimum interval, fetchAndActivate calls within an hour
                    // of a successful fetch use the cached values; the completion listener is
                    // bound to this activity and ignores the result.
                    val configSettings = FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600L)
                        .build()
                    remoteConfig.setConfigSettingsAsync(configSettings)
                    remoteConfig.fetchAndActivate().addOnCompleteListener(this) { }

                    // root detection
                    val rooted = rootDetector.isRooted

                    // On a rooted device the sheet can't be dragged or cancelled, so its close
                    // button is the only way out, and it finishes the activity. All navigation
                    // setup in the else branch is skipped.
                    if (rooted) {
                        rootedDeviceBottomSheet = BottomSheetDialog(this)
                        rootedDeviceBottomSheet.setContentView(R.layout.bottomsheet_with_one_button)
                        val cancelButton =
                            rootedDeviceBottomSheet.findViewById<MaterialButton?>(R.id.cancleButton)
                        if (cancelButton != null) {
                            cancelButton.text = getString(R.string.close)
                        }
                        val content = rootedDeviceBottomSheet.findViewById<TextView?>(R.id.content)
                        if (content != null) {
                            content.text = getString(R.string.rooted_device_message)
                        }
                        rootedDeviceBottomSheet.behavior.isDraggable = false
                        rootedDeviceBottomSheet.setCancelable(false)

                        cancelButton?.setOnClickListener {
                            rootedDeviceBottomSheet.dismiss()
                            finish()
                        }
                        rootedDeviceBottomSheet.show()
                    } else {
                        // Update info is requested with empty handlers, so the result is not used.
                        purchaseManager.registerListener(purchaseListener)
                        purchaseManager.appUpdateInfo.addOnSuccessListener {
                        }.addOnFailureListener {
                        }
                        // The messaging token fetch and the Tapjoy connection happen only for a
                        // logged-in session; the token result goes to MainActivityCallbacks.
                        if (homeViewModel.sessionManager.isLoggedIn()) {
                            // get firebase token
                            FirebaseMessaging.getInstance().token
                                .addOnCompleteListener(MainActivityCallbacks(this))

                            // Connects Tapjoy SDK
                            val connectFlags = Hashtable<String, String>()
                            connectFlags["TJC_OPTION_ENABLE_LOGGING"] = "false"
                            // A null user id is sent to Tapjoy as an empty string.
                            connectFlags["TJC_OPTION_USER_ID"] =
                                homeViewModel.sessionManager.getUserId().orEmpty()

                            Tapjoy.connect(
                                this,
                                "YOUR_TAPJOY_SDK_KEY",
                                connectFlags,
                                TapjoyConnectListener(this, 0)
                            );


                        }

                        val navBar: NavigationBarView = _bi.navMain

                        // Assumes the container hosts a NavHostFragment; anything else throws
                        // ClassCastException.
                        navHostFragment =
                            supportFragmentManager.findFragmentById(
                                R.id.fragmentContainerView
                            ) as NavHostFragment
                        navController = navHostFragment.navController as NavHostController

                        // Ties bottom bar selection to the current destination in both directions.
                        NavigationUI.setupWithNavController(navBar, navController)

                        // Returning the insets unchanged replaces the bar's own inset listener, so
                        // the bar adds no padding for system insets.
                        val onApplyWindowListener = OnApplyWindowInsetsListener { _, insets -> insets }

                        ViewCompat.setOnApplyWindowInsetsListener(
                            navBar,
                            onApplyWindowListener
                        )
                        // A null tint list shows menu icons in their own drawable colors instead
                        // of a tint.
                        _bi.navMain.itemIconTintList = null

                        // Runs on every destination change from now on.
                        navController.addOnDestinationChangedListener(BottomNavVisibilityListener(this))
                    }
                } else {
                    // Reached when progressBar is missing from the inflated layout.
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            binding.resources.getResourceName(
                                R.id.progressBar
                            )
                        )
                    )
                }
            } else {
                // Reached when nav_main is missing from the inflated layout.
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        binding.resources.getResourceName(
                            R.id.nav_main
                        )
                    )
                )
            }
        } else {
            // Reached when fragmentContainerView is missing from the inflated layout.
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    binding.resources.getResourceName(
                        R.id.fragmentContainerView
                    )
                )
            )
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        purchaseManager.unregisterListener(purchaseListener)
        // The client is not built when onCreate threw on a missing view, hence the initialization
        // check.
        if (::billingClient.isInitialized) {
            billingClient.endConnection()
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts a connection on the first resume and again on any resume where the client has
        // lost its connection; ConnectionListener receives the outcome.
        if (::billingClient.isInitialized && !billingClient.isReady) {

            val connectionListener = ConnectionListener(this)
            billingClient.startConnection(connectionListener)
        }
        // Requests update info on each resume and ignores the result.
        purchaseManager.appUpdateInfo.addOnSuccessListener {
        }

    }

    override fun onStart() {
        super.onStart()
        // Paired with onActivityStop below; the stop call runs before super.onStop.
        Tapjoy.onActivityStart(this)
    }

    override fun onStop() {
        Tapjoy.onActivityStop(this)
        super.onStop()
    }
}
