/*
 * Shows the user's penta and bonus balances above a tabbed pager, using a transaction view model
 * shared across the charge navigation graph. A lifecycle-bound collector writes each balance
 * update into two text views, and a balance fetch is requested once it is set up. The toolbar's
 * back button pops the back stack, and a navigation argument can open the pager on its second
 * page.
 */
package co.dalvaren.pentacomix.transaction.page

import app.help.ui.HelpPagerStateAdapter
import app.analytics2.AnalyticsLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import args.ChargePentaFragmentArgs
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.transaction.result.TransactionViewModel
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.ChargePentaBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.binding.setupBackButton

@AndroidEntryPoint
class ChargePentaFragment : Hilt_ChargePentaFragment() {

    @Inject
    lateinit var analyticsTracker: AnalyticsLogger

    private lateinit var _binding: ChargePentaBinding
    /**
     * Reading this before onCreateView has run throws, because the lateinit backing field is still
     * unset.
     */
    private val binding get() = _binding
    private lateinit var pentaCollectionAdapter: HelpPagerStateAdapter
    /**
     * Scoped to the chargePentaNavigation graph, so other destinations in that graph share this
     * instance while the graph stays on the back stack.
     */
    private val viewModel: TransactionViewModel by hiltNavGraphViewModels(R.id.chargePentaNavigation)
    private val navArgs by navArgs<ChargePentaFragmentArgs>()

    private val backPressedHandler by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = ChargePentaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on every view creation, so coming back to this fragment from the back stack logs
        // the event again.
        analyticsTracker.logEvent("penta_charge_view")

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and is cancelled when it
            // stops, so the text views are not written while the view is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.pentaBalanceFlow.collect {
                        binding.pentaCount.text = it.pentaBalance
                        binding.pentaBonusCount.text = it.bonusBalance
                    }
                }
            }
        }
        viewModel.getPentaBalance()

        binding.toolbar.apply {
            title.text = getString(R.string.lbl_charge_pentas)
            backButton.setupBackButton()
            backButton.setOnClickListener {
                findNavController().popBackStack()
            }
        }

        pentaCollectionAdapter = HelpPagerStateAdapter(1, this)

        binding.viewPager.adapter = pentaCollectionAdapter

        // Attach TabLayout & ViewPager2
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = if (position == 0) "TopUp" else "Wallet"
        }.attach()

        // Open directly on the second page when the caller asks for it
        if (navArgs.openFragment == 1) {
            // Passing false jumps straight to the page without the scroll animation.
            binding.viewPager.setCurrentItem(1, false)
        }
    }

}
