/*
 * Shows the library screen: it builds the view binding by hand, fills a two-tab pager with a
 * search button, and keeps the second tab's label in step with a subscription count from the view
 * model. onCreateView must succeed before onViewCreated, because onViewCreated reads the binding
 * set there. onViewCreated then fills tabArray, asks the view model to load subscriptions,
 * attaches the pager and starts the observer, which rewrites tabArray and the tab. The view model
 * is scoped to the libraryNavigation graph, so the fragments in that graph share one instance.
 */
package co.dalvaren.pentacomix.library.page

import app.analytics2.AnalyticsLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.FragmentLibraryBinding
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.library.viewmodel.LibraryController
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.webtoon.ui.CollectionPagerAdapter

@AndroidEntryPoint
class LibraryFragment : Hilt_LibraryFragment() {
    private lateinit var _binding: FragmentLibraryBinding
    private val binding: FragmentLibraryBinding get() = _binding

    /**
     * Scoped to the navigation graph with id libraryNavigation rather than to this fragment, so
     * the same instance and its subscriptionCount live on while that graph stays on the back
     * stack.
     */
    private val viewModel: LibraryController by hiltNavGraphViewModels(R.id.libraryNavigation)

    lateinit var libraryFragmentAdapter: CollectionPagerAdapter

    @Inject
    lateinit var analyticsTracker: AnalyticsLogger

    /**
     * Tab labels indexed by pager position. Index 1 is rewritten on each new subscription count,
     * so the mediator's lambda reads current text if it builds the tabs again.
     */
    lateinit var tabArray: Array<String>

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_library, group, false)
        val layout = view as ConstraintLayout
        // id of the view being looked up, reported if it is missing
        var id = R.id.searchButton
        // Each required child is looked up in turn, and id moves on before each lookup so that the
        // exception names the first view not found. The toolbar and toolbar_title are only
        // checked, not kept in the binding.
        val searchButton = ViewBindings.findChildViewById<ImageView>(view, R.id.searchButton)
        if (searchButton != null) {
            id = R.id.tabLayout
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
            if (tabLayout != null) {
                id = R.id.toolbar
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.toolbar) != null) {
                    id = R.id.toolbar_title
                    if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.toolbar_title) != null) {
                        id = R.id.viewPager
                        val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
                        if (viewPager != null) {
                            _binding = FragmentLibraryBinding(layout, searchButton, tabLayout, viewPager)
                            return binding.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // analytics
        Bundle().apply {
            putString("tab", "recent")
            // The tab parameter is fixed to recent, the label at pager position 0, which the pager
            // shows first.
            analyticsTracker.firebaseAnalytics.logEvent("library_view", this)
        }

        // The subscription label starts with a count of 0 until the observer delivers the real
        // one.
        tabArray = arrayOf(
            getString(R.string.tab_recent),
            getString(R.string.tab_subscription, 0)
        )

        // fails fast if the view binding is not set
        binding
        viewModel.getUserSubsriptionWebtoons()

        // set local adapter variable
        libraryFragmentAdapter = CollectionPagerAdapter(1, this)
        binding.viewPager.adapter = libraryFragmentAdapter
        val tabConfig =
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = tabArray[position]
            }
        // attach() needs the pager's adapter to be set already. It makes one tab per page and
        // calls the lambda for each one.
        tabConfig.attach()

        // Observe count response flow
        setupObserver()

        // Navigates to the search screen using the graph's action from this fragment to the search
        // fragment.
        binding.searchButton.setOnClickListener {
            val destination: NavDirections =
                LibraryFragmentDirections.actionLibraryFragmentToSearchFragment()
            findNavController().navigate(destination)
        }
    }

    private fun setupObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // whenStarted runs the block only while the fragment is at least STARTED and suspends
            // it otherwise. The outer scope belongs to the view lifecycle, so collection is
            // cancelled when the view is destroyed.
            this@LibraryFragment.whenStarted {
                launch {
                    // For example, a count of 3 is formatted with tab_subscription and replaces
                    // both tabArray[1] and the second tab's text. If getTabAt(1) returns null,
                    // only the array changes.
                    viewModel.subscriptionCount.collect { count: Int ->
                        tabArray[1] = getString(R.string.tab_subscription, count)
                        // The new label goes to the tab itself: a data change of the pager's
                        // FragmentStateAdapter rebinds pages it cannot rebind in place.
                        binding.tabLayout.getTabAt(1)?.text = tabArray[1]
                    }
                }
            }
        }
    }
}
