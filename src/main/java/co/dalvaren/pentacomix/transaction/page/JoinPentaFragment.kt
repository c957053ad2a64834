/*
 * Shows a Tapjoy offerwall so the user can earn Penta, and warns them once they close it. On view
 * creation it builds the warning bottom sheet, then either connects Tapjoy or, if already
 * connected, creates the placement and requests content. The `contentRequested` flag links the
 * button to the placement listener: content is shown on ready only after a tap, and every outcome
 * clears the flag. The shared view model's balance is refreshed on each resume.
 */
package co.dalvaren.pentacomix.transaction.page

import co.dalvaren.pentacomix.databinding.FragmentJoinPentaBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.activity.TapjoyConnectListener
import app.binding.ViewUtils
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.transaction.result.TransactionViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.tapjoy.TJActionRequest
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.Tapjoy
import java.util.Hashtable
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class JoinPentaFragment : Hilt_JoinPentaFragment() {
    lateinit var _binding: FragmentJoinPentaBinding
    /**
     * Assigned only in initOfferwallPlacement, so code that runs before that must check
     * isInitialized.
     */
    lateinit var offerwallPlacement: TJPlacement
    // Set when the user asked for the offerwall, so it is shown as soon as content is ready
    private var contentRequested = false
    /**
     * Shown after the offerwall is dismissed, holding the Tapjoy warning text.
     */
    lateinit var bottomSheetDialog: BottomSheetDialog
    /**
     * Scoped to the chargePentaNavigation graph, so other fragments in that graph share this
     * instance.
     */
    private val viewModel by hiltNavGraphViewModels<TransactionViewModel>(R.id.chargePentaNavigation)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_join_penta, container, false)
        _binding = FragmentJoinPentaBinding.bind(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the offerwall, so the balance reflects
        // any earned reward.
        viewModel.getPentaBalance()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Rebuilt on each view creation; the OK button only dismisses it.
        bottomSheetDialog = BottomSheetDialog(requireContext())
        bottomSheetDialog.apply {
            this.setContentView(R.layout.age_grade_bottom_sheet)
            val okButton = this.findViewById<MaterialButton>(R.id.okButton)
            val message = this.findViewById<TextView>(R.id.content)
            message?.text = getString(R.string.tapjoy_warning)
            okButton?.setOnClickListener {
                dismiss()
            }
        }
        if (!Tapjoy.isConnected()) {
            connectTapjoy()
        } else {
            initOfferwallPlacement()
            offerwallPlacement.requestContent()
        }
        _binding.getButton.setOnClickListener {
            // Taps before the placement exists do nothing, for example while Tapjoy is still
            // connecting.
            if (::offerwallPlacement.isInitialized) {
                // Set before the request so that onContentReady knows to show the content rather
                // than only preload it.
                contentRequested = true
                offerwallPlacement.requestContent()
            }
        }
    }

    fun initOfferwallPlacement() {
        Tapjoy.setActivity(requireActivity())
        offerwallPlacement = Tapjoy.getPlacement("First offer wall", object : TJPlacementListener {
            override fun onRequestSuccess(placement: TJPlacement) {
                // A successful request can still carry no content; the flag is cleared so a later
                // ready callback does not pop the wall unasked.
                if (!placement.isContentAvailable) {
                    contentRequested = false
                    val message = getString(R.string.no_ads_content_available)
                    // The callback can arrive after the fragment has detached, when
                    // requireActivity would throw; the toast is posted to the UI thread.
                    if (isAdded && activity != null) {
                        requireActivity().runOnUiThread { Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show() }
                    }
                }
            }

            override fun onRequestFailure(placement: TJPlacement, error: TJError) {
                contentRequested = false
            }

            override fun onContentReady(placement: TJPlacement) {
                // Content preloaded from onViewCreated stays hidden until the user has tapped the
                // button.
                if (contentRequested) {
                    placement.showContent()
                }
            }

            override fun onContentShow(placement: TJPlacement) {
                contentRequested = false
            }

            override fun onContentDismiss(placement: TJPlacement) {
                contentRequested = false
                // Avoids stacking a second sheet if one is already visible.
                if (this@JoinPentaFragment::bottomSheetDialog.isInitialized && !bottomSheetDialog.isShowing) {
                    bottomSheetDialog.show()
                }
            }

            override fun onPurchaseRequest(placement: TJPlacement, request: TJActionRequest, productId: String) {}
            override fun onRewardRequest(placement: TJPlacement, request: TJActionRequest, itemId: String, quantity: Int) {}
            override fun onClick(placement: TJPlacement) {}
        })
        offerwallPlacement.requestContent()
    }

    private fun connectTapjoy() {
        ViewUtils.playSimpleLoadingAnimation(_binding.progressBar)
        val connectFlags = Hashtable<String, Any>()
        val userId = viewModel.sessionManager.getUserId()
        // With a null or empty user id this method makes no connect call, so no user-less session
        // starts.
        if (userId != null && userId.isNotEmpty()) {
            connectFlags["TJC_OPTION_USER_ID"] = userId
            Tapjoy.connect(
                requireActivity(),
                "YOUR_TAPJOY_SDK_KEY",
                connectFlags,
                TapjoyConnectListener(this, 1)
            )
        }
    }
}
