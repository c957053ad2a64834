package app.activity

import android.widget.Toast
import co.dalvaren.pentacomix.main.controller.MainActivity
import co.dalvaren.pentacomix.transaction.page.JoinPentaFragment
import com.tapjoy.TJConnectListener
import app.binding.ViewUtils
import com.tapjoy.Tapjoy

/**
 * With kind 0, target must be a MainActivity; with any other kind, a JoinPentaFragment. Otherwise
 * the cast throws when the callback fires.
 */
class TapjoyConnectListener(val target: Any, val kind: Int) : TJConnectListener() {

    /**
     * Called when the SDK connect call succeeds.
     */
    override fun onConnectSuccess() {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                Tapjoy.setActivity(activity)
            }
            else -> {
                val fragment = target as JoinPentaFragment
                // Exceptions are swallowed so that offerwall setup failures never escape the SDK
                // callback.
                try {
                    // The UI runnable is posted only when the fragment is added and has its activity.
                    if (fragment.isAdded && fragment.activity != null) {
                        fragment.requireActivity().runOnUiThread { ViewUtils.hide(fragment._binding.progressBar) }
                    }
                    Tapjoy.setActivity(fragment.requireActivity())
                    // The placement must be initialized before content is requested from it.
                    fragment.initOfferwallPlacement()
                    fragment.offerwallPlacement.requestContent()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Called when the SDK connect call fails
     */
    override fun onConnectFailure(errorCode: Int, message: String) {
        when (kind) {
            // For kind 0, a failed connect is ignored.
            0 -> {}
            else -> {
                val fragment = target as JoinPentaFragment
                // Tapjoy connect call failed
                if (fragment.isAdded && fragment.activity != null) fragment.requireActivity().runOnUiThread { ViewUtils.hide(fragment._binding.progressBar) }
                // The SDK's failure message is shown as a short toast on the UI thread.
                if (fragment.isAdded && fragment.activity != null) fragment.requireActivity().runOnUiThread {
                    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
