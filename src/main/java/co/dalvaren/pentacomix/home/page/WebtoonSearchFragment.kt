/*
 * Runs a webtoon search screen with two lists: a three-column paged grid of results from
 * HomeController.searchResultsFlow and a linear list of past searches from searchHistoryFlow.
 * searchWithDelay debounces each query before passing it to the controller. The paged results come
 * back through pagingAdapter, and its load states decide whether the grid, the history list or the
 * empty-state views are shown. All collectors run in the view lifecycle scope and only while the
 * view is at least STARTED. binding must be inflated in onCreateView before onViewCreated uses it.
 */
package co.dalvaren.pentacomix.home.page

import app.home.list.RecentWebtoonAdapter
import app.home.list.SearchAdapter
import app.home.list.SearchEditorActionListener
import app.home.list.WebtoonSearchCallback
import app.home.list.WebtoonSearchFragmentTask
import app.webtoon.ui.ActionCallback
import adapter.SpacingItemDecoration
import app.analytics2.AnalyticsLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.home.controller.HomeController
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentWebtoonSearchBinding
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.binding.ViewUtils

@AndroidEntryPoint
class WebtoonSearchFragment : Hilt_WebtoonSearchFragment() {

    lateinit var binding: FragmentWebtoonSearchBinding
    /**
     * Holds the search still waiting out its delay. Each searchWithDelay call replaces it, and
     * onDestroyView cancels it.
     */
    var searchJob: Job? = null
    var isSearching = false

    @Inject
    lateinit var analyticsLogger: AnalyticsLogger

    /**
     * Scoped to the fragment rather than its view, so the same controller and flows serve the view
     * again after it is recreated.
     */
    val homeController by viewModels<HomeController>()

    /**
     * Assigned in onViewCreated. The history collector refills its items list in place.
     */
    lateinit var searchItemAdapter: SearchAdapter

    /**
     * Built once per fragment instance, so the same adapter is reused when the view is recreated.
     * Tapping a result opens the webtoon (WebtoonSearchCallback type 1).
     */
    private val pagingAdapter by lazy {
        WebtoonSearchFragmentTask(this, 0).invoke() as RecentWebtoonAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWebtoonSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels a search still waiting out its delay so it cannot start after the view is gone.
        searchJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // RecyclerView Setup
        binding.rvRecentList.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = pagingAdapter
            // Splits the screen width, minus the padding dimension, across three columns with
            // integer division; a 1080 px screen with 78 px of padding gives 334 px per item.
            val width = try {
                val totalWidth = this@WebtoonSearchFragment.resources.displayMetrics.widthPixels
                val paddingSize = this@WebtoonSearchFragment.resources.getDimensionPixelSize(R.dimen.dp_26)
                val availableWidth = totalWidth - paddingSize
                availableWidth / 3 // width for each item
            } catch (e: Exception) {
                // Used as the item width if either resource lookup throws.
                this@WebtoonSearchFragment.resources.getDimensionPixelSize(R.dimen.dp_102) // Fallback width
            }
            val spacing = resources.getDimensionPixelSize(R.dimen.dp_5)
            // The decoration gets both the computed item width and the gap between items.
            addItemDecoration(SpacingItemDecoration(width, spacing))
        }

        // A history row searches its query again, its delete button removes it, and "delete all"
        // clears the history.
        searchItemAdapter = SearchAdapter(
            arrayListOf(),
            WebtoonSearchCallback(this, 0),
            ActionCallback(this, 3),
            WebtoonSearchFragmentTask(this, 1)
        )

        binding.rvSearchList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = searchItemAdapter
        }

        // Search setup
        binding.searchEditText.addTextChangedListener(WebtoonSearchTextWatcher(this))
        binding.searchEditText.setOnEditorActionListener(SearchEditorActionListener(this))
        binding.backImgBtn.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.clearIcon.setOnClickListener {
            binding.searchEditText.text?.clear()
        }

        // Lifecycle observers using repeatOnLifecycle
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors below are cancelled when the view drops below STARTED and relaunched
            // when it returns to STARTED, so nothing is applied to the views while the fragment is
            // stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest abandons a submitData still in progress when newer PagingData
                    // arrives.
                    homeController.searchResultsFlow.collectLatest { pagingData ->
                        pagingAdapter.submitData(pagingData)
                    }
                }

                launch {
                    pagingAdapter.loadStateFlow.collectLatest { loadStates ->
                        binding.progressBar.isVisible = loadStates.refresh is LoadState.Loading
                        // Decides the visible views only once the source refresh has settled. Any
                        // items at all show the grid; with no items, nothing changes until the
                        // append state reports the end of pagination.
                        if (loadStates.source.refresh is LoadState.NotLoading) {
                            if(pagingAdapter.itemCount>0){
                                setNoResultVisible(false)
                            }else if (loadStates.append.endOfPaginationReached) {
                                val query = binding.searchEditText.text.toString()
                                val recentAdapterSize = searchItemAdapter.items.size
                                // An empty query with saved history shows the history list instead
                                // of the empty state. Any other empty result, such as the query
                                // "xyz" with no matches, shows the no-result views.
                                if (recentAdapterSize > 0 && query.length <= 0) {

                                    showSearchList()
                                }else{
                                    setNoResultVisible(true)
                                }
                            }
                        }
                    }
                }

                launch {
                    homeController.searchHistoryFlow.collectLatest { list ->
                        val tempList = list
                        // Copies the emitted list into the adapter's own list, then rebinds every
                        // row.
                        val itemList = tempList.toMutableList()
                        searchItemAdapter.items.clear()
                        searchItemAdapter.items.addAll(itemList)
                        searchItemAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Each call cancels the previous pending job and restarts the 300 ms wait, so typing "a", "ab"
     * and "abc" less than 300 ms apart sends only "abc" to the controller.
     */
    fun searchWithDelay(query: String) {
        searchJob?.cancel()
        searchJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(300) // Debounce
            homeController.search(query)
        }
    }

    /**
     * Shows only the history list. The grid and the empty-state text and image are hidden.
     */
    fun showSearchList() {
        ViewUtils.hide(binding.rvRecentList)
        ViewUtils.show(binding.rvSearchList)
        ViewUtils.hide(binding.noDataText)
        ViewUtils.hide(binding.noDataImage)
    }

    /**
     * true shows only the empty-state text and image. false shows only the results grid. In both
     * cases the history list is hidden.
     */
    fun setNoResultVisible(visible: Boolean) {
        if (visible) {
            ViewUtils.hide(binding.rvRecentList)
            ViewUtils.hide(binding.rvSearchList)
            ViewUtils.show(binding.noDataText)
            ViewUtils.show(binding.noDataImage)
        } else {
            ViewUtils.show(binding.rvRecentList)
            ViewUtils.hide(binding.rvSearchList)
            ViewUtils.hide(binding.noDataText)
            ViewUtils.hide(binding.noDataImage)
        }
    }
}
