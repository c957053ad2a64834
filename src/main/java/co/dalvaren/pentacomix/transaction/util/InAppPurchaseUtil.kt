package co.dalvaren.pentacomix.transaction.util

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import app.billing.BillingViewModel
import com.ironsource.sdk.controller.PurchaseCallback
import kotlinx.coroutines.launch

class InAppPurchaseUtil {
    var billing: BillingViewModel? = null
    var activity: FragmentActivity? = null
    var productId: String? = null
    /**
     * Must be assigned before purchaseListener is called; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coroutineScope: LifecycleCoroutineScopeImpl
    fun purchaseListener(listener: PurchaseCallback){
        coroutineScope.launch {
            // Each override passes its outcome straight to the given listener, with no extra
            // handling or mapping between the two callback sets.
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
}
