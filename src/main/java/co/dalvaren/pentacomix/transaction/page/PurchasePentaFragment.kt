/*
 * Shows a list of purchasable packages and reacts to payment and policy states. On view creation
 * it starts two collectors bound to the view's STARTED state, one on the transaction view model
 * shared across the charge navigation graph and one on this fragment's own setting view model. It
 * then requests the product list when needed and attaches the package adapter to the RecyclerView.
 * Package data fills the adapter, and a completed payment refreshes the balance and pops back.
 * Rotation is allowed while the fragment is resumed and forced back to portrait when it pauses.
 */
package co.dalvaren.pentacomix.transaction.page

import app.ui.adapter.PackageAdapter
import app.ui.adapter.RefundPolicySpan
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import loading.ClientHolder
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.setting.viewmodel.SettingViewModel
import co.dalvaren.pentacomix.setting.viewmodel.ViewState
import co.dalvaren.pentacomix.transaction.result.AddPaymentResult
import co.dalvaren.pentacomix.transaction.result.TransactionViewModel
import co.dalvaren.pentacomix.transaction.util.InAppPurchaseUtil
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentPurchasePentaBinding
import app.binding.hide
import app.binding.show
import app.binding.showError
import app.binding.showPolicyDialog
import app.webtoon.ui.MixedActionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PurchasePentaFragment : Hilt_PurchasePentaFragment() {

    /**
     * Scoped to the chargePentaNavigation graph, so every fragment in that graph gets this same
     * instance, and its paymentFlow value outlives this fragment's view while the graph is on the
     * back stack.
     */
    val transactionViewModel: TransactionViewModel by hiltNavGraphViewModels(R.id.chargePentaNavigation)
    /**
     * Scoped to this fragment alone, unlike transactionViewModel.
     */
    val viewModel: SettingViewModel by viewModels()

    lateinit var binding: FragmentPurchasePentaBinding

    lateinit var inAppPurchaseUtil: InAppPurchaseUtil

    /**
     * Assigned near the end of onViewCreated. The payment collector can read it because collection
     * begins only once the view lifecycle reaches STARTED, which is after onViewCreated has
     * returned.
     */
    private lateinit var productListAdapter: PackageAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentPurchasePentaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

    override fun onPause() {
        super.onPause()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Only if a load is still showing, a task posted to the main looper makes ClientHolder
        // visible after TIMEOUT. That task is not tied to the view lifecycle.
        if (binding.progressBar.isShown) {
            Handler(Looper.getMainLooper()).postDelayed({
                ClientHolder.setVisibility(View.VISIBLE)
            }, TIMEOUT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors are cancelled on stop and restarted on start. Because paymentFlow exposes
            // a current value, its latest state is delivered again on each restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                launch {
                    transactionViewModel.paymentFlow.collect { state ->
                        when (state) {
                            is AddPaymentResult.Success -> {
                                binding.labelTextView.show()
                                binding.progressBar.hide()
                                // The adapter receives a mutable copy of the package data.
                                productListAdapter.setPackages(state.data.toMutableList())
                            }

                            is AddPaymentResult.AddPaymentSuccess -> {
                                // Requests a fresh balance, then leaves this screen.
                                transactionViewModel.getPentaBalance()
                                binding.progressBar.hide()
                                findNavController().popBackStack()
                            }

                            // Idle is shown like an initial load: spinner on, label hidden,
                            // ClientHolder GONE.
                            AddPaymentResult.Idle -> {
                                binding.progressBar.show()
                                binding.labelTextView.hide()
                                ClientHolder.setVisibility(View.GONE)
                            }

                            AddPaymentResult.Loading -> {
                                binding.progressBar.show()
                                ClientHolder.setVisibility(View.GONE)
                            }

                            is AddPaymentResult.Error -> {
                                binding.progressBar.hide()
                                showError(state.error)
                            }
                        }
                    }
                }

                launch {
                    viewModel.stateFlow.collect { state ->
                        when (state) {
                            // Idle needs no UI change here.
                            ViewState.Idle -> Unit
                            is ViewState.Error -> {
                                binding.progressBar.hide()
                                showError(state.error)
                            }

                            // Unlike payment Loading, this branch makes ClientHolder VISIBLE
                            // rather than GONE.
                            ViewState.Loading -> {
                                binding.progressBar.show()
                                ClientHolder.setVisibility(View.VISIBLE)
                            }
                            is ViewState.PrivacyPolicySuccess -> {
                                binding.progressBar.hide()
                                showPolicyDialog(
                                    state.policyData.title,
                                    state.policyData.content
                                )
                            }

                            is ViewState.TermsOfServiceSuccess -> {
                                binding.progressBar.hide()
                                showPolicyDialog(
                                    state.policyData.title,
                                    state.policyData.content
                                )
                            }
                        }
                    }
                }
            }
        }
        setupRefundPolicyClickSpan()
        // Load the product list unless it is already present
        val paymentState = transactionViewModel.paymentFlow.value
        // Only a Success carrying data reuses the held list. A Success with null or empty data, or
        // any other state such as Idle or Error, issues a new request.
        if (paymentState is AddPaymentResult.Success){
            if (paymentState.data.isNullOrEmpty()){
                transactionViewModel.getProductList()
            }
        }else{
            transactionViewModel.getProductList()
        }
        inAppPurchaseUtil = InAppPurchaseUtil()
        productListAdapter = PackageAdapter(
            ArrayList(),
            MixedActionHandler(
                this,
                4
            )
        )
        binding.rvPentaPrices.setLayoutManager(LinearLayoutManager(context))
        binding.rvPentaPrices.setAdapter(productListAdapter)
    }

    /**
     * Makes the tail of the policy text clickable. The span starts at the first occurrence of the
     * span text and ends one character before the end of the full text. For example, a
     * 40-character text whose span text starts at index 30 gets a span covering indices 30 to 39.
     */
    private fun setupRefundPolicyClickSpan() {
        val text = getString(R.string.payment_and_refunt_policy_description_05)
        val clickableText = getString(R.string.payment_and_refunt_policy_description_05_spantext)
        val start = text.indexOf(clickableText)
        val spannableString = SpannableString(text)
        val clickableSpan = RefundPolicySpan(this@PurchasePentaFragment)
        spannableString.setSpan(
            clickableSpan,
            start,
            text.length - 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.textPaymentAndRefund.apply {
            this.text = spannableString
            // The transparent highlight removes the tap background. LinkMovementMethod routes
            // touches on the text to its spans.
            highlightColor = android.graphics.Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    companion object {
        /**
         * Delay in milliseconds (2000 ms) before onPause restores ClientHolder visibility.
         */
        private const val TIMEOUT = 2000L
    }
}
