/*
 * Dispatches one callback to five different targets by action code, casting both target and
 * argument to the types that code expects, so a mismatched pair throws. Codes 0 to 3 act on a
 * comments fragment, an event list fragment, a profile binder and a view callback. Any higher code
 * starts a package purchase.
 */
package app.webtoon.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.billing.BillingSetupListener
import app.billing.BillingViewModel
import app.profile.MyProfileFragmentBinder
import app.binding.showToast
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.TargetType
import co.dalvaren.pentacomix.event.model.EventData
import co.dalvaren.pentacomix.event.page.EventListFragment
import co.dalvaren.pentacomix.transaction.model.PackageData
import co.dalvaren.pentacomix.transaction.page.PurchasePentaFragment
import co.dalvaren.pentacomix.webtoon.model.CommentData
import co.dalvaren.pentacomix.webtoon.page.CommentsFragment
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

/**
 * Shared callback for comment likes, event navigation, profile date selection,
 * view click forwarding and package purchases, chosen by [action].
 */
class MixedActionHandler(private val target: Any, private val action: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                val comment = p1 as CommentData
                // Both branches make the same call and differ only in the last argument, which
                // always equals comment.userLike.
                if (!comment.userLike) {
                    (target as CommentsFragment).webtoonController.addDeleteUserLike(
                        TargetType.COMMENT.toString(), comment.commentId, false)
                } else {
                    (target as CommentsFragment).webtoonController.addDeleteUserLike(
                        TargetType.COMMENT.toString(), comment.commentId, true)
                }
            }
            1 -> {
                val eventData = p1 as EventData?
                if (eventData != null) {
                    val eventId = eventData.eventId
                    val map = HashMap<String, Any?>()
                    if (eventId == null) {
                        throw IllegalArgumentException("Argument \"eventId\" is marked as non-null but was passed a null value.")
                    }
                    map["eventId"] = eventId
                    val controller = (target as EventListFragment).findNavController()
                    val bundle = Bundle()
                    if (map.containsKey("eventId")) {
                        bundle.putString("eventId", map["eventId"] as String?)
                    }
                    controller.navigate(
                        R.id.action_eventListFragment_to_eventFragment,
                        bundle,
                        null
                    )
                }
            }
            2 -> {
                val binder = target as MyProfileFragmentBinder
                // If fragmentRef yields null, the picked date is dropped.
                val fragment = binder.fragmentRef.get() ?: return
                // The argument is a Long millisecond timestamp, shown as day, short month name and
                // year in the device locale before checkForChanges runs.
                val date = SimpleDateFormat("dd MMM, yyyy", Locale.getDefault()).format(p1 as Long)
                fragment.binding.dateInput.setText(date)
                fragment.checkForChanges()
            }
            3 -> {
                val view = p1 as View
                (target as (View) -> Any?).invoke(view)
            }
            else -> {
                p1 as PackageData
                // Only the first product of the package is bought; an empty products list throws
                // here.
                val productId = p1.products[0].productId
                val fragment = target as PurchasePentaFragment
                val util = fragment.inAppPurchaseUtil
                val activity = fragment.requireActivity()

                // The purchase util is filled in on each click with this activity, the view
                // lifecycle scope and a fresh BillingViewModel. The shared productIds are set
                // before the connection starts.
                util.productId = productId
                util.activity = activity
                util.coroutineScope = fragment.viewLifecycleOwner.lifecycleScope
                val newBillingViewModel = BillingViewModel(activity)
                util.billing = newBillingViewModel
                BillingViewModel.productIds = fragment.transactionViewModel.productIdsFlow.value
                val billingSetupListener = BillingSetupListener(newBillingViewModel)
                newBillingViewModel.billingClient
                    .startConnection(
                        billingSetupListener
                    )
                // processPurchase is called right after startConnection returns, and each message
                // it reports is shown as a toast.
                util.processPurchase { fragment.showToast(it) }
            }
        }
    }
}
