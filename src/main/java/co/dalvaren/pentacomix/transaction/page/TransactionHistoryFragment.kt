/*
 * Shows a transaction history screen with a toolbar, two balance counts and a tabbed pager.
 * onCreateView inflates the layout and builds the view binding by hand, and fails with the name of
 * the first missing view. onViewCreated then sets up the toolbar and starts collecting the balance
 * flow. It also attaches tabs to the pager, shows the progress bar and asks the view model for the
 * balance. The progress bar stays visible until a balance emission hides it.
 */
package co.dalvaren.pentacomix.transaction.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.transaction.result.TransactionViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.FragmentTransactionHistoryBinding
import app.binding.hide
import app.binding.show
import kotlinx.coroutines.launch
import app.webtoon.ui.CollectionPagerAdapter
import app.webtoon.ui.TabTitlesProvider
import toolbar.ToolbarBinding

@AndroidEntryPoint
class TransactionHistoryFragment : Hilt_TransactionHistoryFragment() {

  /**
   * Set only by onCreateView, so any use of binding before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var _binding: FragmentTransactionHistoryBinding
  private val binding: FragmentTransactionHistoryBinding get() = _binding

  /**
   * viewModels() scopes the view model to this fragment, so it outlives configuration changes of
   * the fragment's view.
   */
  private val viewModel: TransactionViewModel by viewModels()
  private lateinit var transactionMainAdapter: CollectionPagerAdapter

  /**
   * Lazy, so the provider is only built when the mediator first asks for a tab title, after the
   * fragment is attached.
   */
  private val tabTitles by lazy { TabTitlesProvider(1, this) }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_transaction_history, container, false)
    // Each required view is looked up in turn; the id of the first missing one is reported
    var id = R.id.bonusImage
    // Example: if guidelineEnd is absent, id already holds R.id.guidelineEnd when that check
    // fails, control falls out of the nest, and the exception names guidelineEnd.
    if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
      id = R.id.bonusText
      if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
        id = R.id.costLayoutTop
        if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
          id = R.id.costTopText
          if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
            id = R.id.guidelineEnd
            if (ViewBindings.findChildViewById<Guideline>(view, id) != null) {
              id = R.id.guidelineStart
              if (ViewBindings.findChildViewById<Guideline>(view, id) != null) {
                id = R.id.layout_toolbar
                val toolbarView = ViewBindings.findChildViewById<View>(view, id)
                if (toolbarView != null) {
                  // The toolbar is an included layout, so it gets its own binding built from the
                  // found child view.
                  val toolbar = ToolbarBinding.bind(toolbarView)
                  id = R.id.pentaBonusCount
                  val pentaBonusCount = ViewBindings.findChildViewById<TextView>(view, id)
                  if (pentaBonusCount != null) {
                    id = R.id.pentaCount
                    val pentaCount = ViewBindings.findChildViewById<TextView>(view, id)
                    if (pentaCount != null) {
                      id = R.id.pentaImage
                      if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                        id = R.id.pentaLayout
                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                          id = R.id.progressBar
                          val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id)
                          if (progressBar != null) {
                            id = R.id.tabLayout
                            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, id)
                            if (tabLayout != null) {
                              id = R.id.view
                              val lineView = ViewBindings.findChildViewById<View>(view, id)
                              if (lineView != null) {
                                id = R.id.viewPager
                                val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, id)
                                if (viewPager != null) {
                                  // The root cast throws ClassCastException if the layout's root
                                  // is not a ConstraintLayout.
                                  _binding = FragmentTransactionHistoryBinding(
                                    view as ConstraintLayout,
                                    toolbar,
                                    pentaBonusCount,
                                    pentaCount,
                                    progressBar,
                                    tabLayout,
                                    lineView,
                                    viewPager
                                  )
                                  return binding.root
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null, and id still holds the id of that view.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding.layoutToolbar.title.text = getString(R.string.lbl_transaction_history)
    binding.layoutToolbar.backButton.show()
    binding.layoutToolbar.backButton.setOnClickListener {
      // Going through the activity's dispatcher lets any registered back callbacks run before the
      // default back handling.
      requireActivity().onBackPressedDispatcher.onBackPressed()
    }
    viewLifecycleOwner.lifecycleScope.launch {
      // Collection restarts each time the fragment's lifecycle reaches STARTED and is cancelled
      // when it drops below. The enclosing job ends with the view lifecycle.
      this@TransactionHistoryFragment.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
        launch {
          // Each emission hides the progress bar and overwrites both counts, so only the latest
          // balance is shown.
          viewModel.pentaBalanceFlow.collect { data ->
            binding.progressBar.hide()
            val pentaCount = data.pentaBalance
            val bonusCount = data.bonusBalance
            binding.pentaCount.text = pentaCount
            binding.pentaBonusCount.text = bonusCount
          }
        }
      }
    }
    // The pager needs its adapter before TabLayoutMediator.attach(), which throws
    // IllegalStateException on a ViewPager2 without one.
    transactionMainAdapter = CollectionPagerAdapter(2, this)
    binding.viewPager.adapter = transactionMainAdapter
    // Each tab's text is the provider's array entry at the tab's position. A result that is not an
    // array, or has fewer entries than pages, makes this throw.
    TabLayoutMediator(
      binding.tabLayout,
      binding.viewPager
    ) { tab, position ->
      tab.text = (tabTitles.invoke() as Array<*>)[position] as String
    }.attach()
    // Shown before the request, so it covers the load until the collector above receives a
    // balance.
    binding.progressBar.show()
    // The result arrives through pentaBalanceFlow, not as a return value.
    viewModel.getPentaBalance()
  }
}
