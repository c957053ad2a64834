/*
 * Shows one grid of comics for the sort option passed in the fragment arguments, backed by the
 * HomeController shared across the activity. onCreate reads the option, and onViewCreated builds a
 * three-column grid, attaches a paging scroll listener, collects the one SubCategoryState flow
 * that matches the option and asks for page 1 when that option's cached list is empty. Each state
 * sets a loading flag on the controller, shows or hides the skeleton and hands successful lists to
 * the adapter. onDestroy clears the option's cached list, so a later instance starts again from
 * page 1.
 */
package co.dalvaren.pentacomix.home.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.SortOption
import co.dalvaren.pentacomix.home.controller.HomeController
import co.dalvaren.pentacomix.home.controller.SubCategoryState
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.CategoryListBinding
import app.home.list.ActionHomeFragmentToWebtoonMain
import androidx.navigation.fragment.findNavController
import co.dalvaren.pentacomix.library.model.toDataModel
import homelist.GridSpacingItemDecoration
import app.home.list.RecentAdapter
import app.home.list.WebtoonPagingScrollListener
import kotlinx.coroutines.launch
import app.binding.hide
import app.binding.show
import app.binding.showError

@AndroidEntryPoint
class GeneralCategoryFragment : Hilt_GeneralCategoryFragment() {

    /**
     * activityViewModels returns the same HomeController to every fragment of the hosting
     * activity, so the lists and flags written here are shared with them.
     */
    private val viewModel: HomeController by activityViewModels()

    val controller get() = viewModel

    /**
     * Lazy because requireContext only works once the fragment is attached. The adapter belongs to
     * the fragment, not to its view, so it keeps its items when the view is rebuilt; the itemCount
     * checks below depend on that. A click converts the item with toDataModel and navigates to the
     * webtoon screen.
     */
    private val adapter by lazy {
        RecentAdapter(ArrayList(), requireContext()) { item ->
            findNavController().navigate(ActionHomeFragmentToWebtoonMain(item.toDataModel()))
        }
    }

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var binding: CategoryListBinding

    val sortOptionKey = "SORTOPTIONS"
    /**
     * Must be supplied under sortOptionKey in the arguments. If it is missing, the first read in
     * onViewCreated or onDestroy throws UninitializedPropertyAccessException.
     */
    lateinit var sortOption: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString(sortOptionKey)?.let { value -> sortOption = value }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CategoryListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Empties the list only when this fragment goes with the adapter that shows it, so the list
     * shown stays the one that the next page is added to.
     * EDITORPICK maps to the weekday list, PV to rating and LAUNCHDATE to genre.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The three comparisons exclude one another, and an option outside these three clears
        // nothing.
        if (sortOption == SortOption.EDITORPICK.toString()) {
            controller.weekdayItemsState.value = ArrayList()
        }

        if (sortOption == SortOption.PV.toString()) {
            controller.ratingItemsState.value = ArrayList()
        }

        if (sortOption == SortOption.LAUNCHDATE.toString()) {
            controller.genreItemsState.value = ArrayList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerItem.apply {
            val dimen = this@GeneralCategoryFragment.resources
            // The span count of 3 must match spanCount below, or the computed item width will not
            // fit the columns.
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@GeneralCategoryFragment.adapter
            val spanCount = 3// 3 columns

            // Each cell gets an equal share of the screen width after the side margin, using
            // integer division. For example, 1080 px minus a 30 px margin gives 1050 / 3 = 350 px.
            val itemSize = try {
                val listDimen = dimen.displayMetrics.widthPixels - dimen.getDimensionPixelSize(R.dimen.dp_26)
                listDimen / spanCount
            } catch (ignored: Exception) {
                dimen.getDimensionPixelSize(R.dimen.dp_102)
            }
            val spacing = resources.getDimensionPixelSize(R.dimen.dp_5)
            // The decoration gets the computed cell size and a fixed gap from dp_5.
            addItemDecoration(GridSpacingItemDecoration(itemSize, spacing))
        }

        // The skeleton starts visible and is hidden only once a SuccessSubCategory list arrives.
        showSkeleton()

        // Receives the fragment itself, so it has access to the public controller and sortOption.
        val webtoonPagingScrollListener = WebtoonPagingScrollListener(this)

        binding.recyclerItem.addOnScrollListener(webtoonPagingScrollListener)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. It is cancelled when the
            // view stops and starts again from the flow's current value when the view restarts.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Exactly one of these branches runs, so only the flow for this fragment's option
                // is collected.
                if (sortOption == SortOption.LAUNCHDATE.toString()) {
                    launch {
                        controller.genreOptionReadOnlyState.collect { state ->
                            when (state) {
                                // EmptyState and NewSubCategoryLoading change nothing, which
                                // leaves the loading flag and the skeleton as they were.
                                SubCategoryState.EmptyState -> Unit

                                SubCategoryState.NewSubCategoryLoading -> Unit

                                is SubCategoryState.Error -> {
                                    // On this genre path, isRecentLoaded is the loading flag. It
                                    // is true only between a Loading state and the next Error,
                                    // Success or SuccessSubCategory.
                                    controller.isRecentLoaded = false
                                    // The skeleton comes back only when nothing is listed yet, so
                                    // an error while loading a later page keeps the current items
                                    // on screen.
                                    if (adapter.itemCount <= 0) {
                                        showSkeleton()
                                    }
                                    this@GeneralCategoryFragment.showError(state.error)
                                }

                                SubCategoryState.Loading -> {
                                    controller.isRecentLoaded = true
                                    // While a later page loads, the existing grid stays visible
                                    // instead of the skeleton.
                                    if (adapter.itemCount <= 0) {
                                        showSkeleton()
                                    }
                                }

                                is SubCategoryState.Success -> {
                                    controller.isRecentLoaded = false
                                    state.recentResponse
                                }

                                is SubCategoryState.SuccessSubCategory -> {
                                    controller.isRecentLoaded = false
                                    // The received list replaces the adapter's contents as a
                                    // whole.
                                    adapter.submitList(state.recentResponse)
                                    hideSkeleton()
                                }
                            }
                        }
                    }
                } else if (sortOption == SortOption.PV.toString()) {
                    launch {
                        controller.ratingOptionReadOnlyState.collect { state ->
                            when (state) {
                                SubCategoryState.EmptyState -> Unit

                                SubCategoryState.NewSubCategoryLoading -> Unit

                                is SubCategoryState.Error -> {
                                    // On the rating path, isBannerLoaded is the loading flag and
                                    // follows the same rules as the genre path above.
                                    controller.isBannerLoaded = false
                                    if (adapter.itemCount <= 0) {
                                        showSkeleton()
                                    }
                                    this@GeneralCategoryFragment.showError(state.error)
                                }

                                SubCategoryState.Loading -> {
                                    controller.isBannerLoaded = true
                                    if (adapter.itemCount <= 0) {
                                        showSkeleton()
                                    }
                                }

                                is SubCategoryState.Success -> {
                                    controller.isBannerLoaded = false
                                    state.recentResponse
                                }

                                is SubCategoryState.SuccessSubCategory -> {
                                    controller.isBannerLoaded = false
                                    adapter.submitList(state.recentResponse)
                                    hideSkeleton()
                                }
                            }
                        }
                    }
                } else if (sortOption == SortOption.EDITORPICK.toString()) {
                    launch {
                        controller.weekdayOptionReadOnlyState.collect { state ->
                            when (state) {
                                SubCategoryState.EmptyState -> Unit

                                SubCategoryState.NewSubCategoryLoading -> Unit

                                is SubCategoryState.Error -> {
                                    // On the weekday path, isGenreOptionLoaded is the loading flag
                                    // and follows the same rules.
                                    controller.isGenreOptionLoaded = false
                                    if (adapter.itemCount <= 0) {
                                        showSkeleton()
                                    }
                                    this@GeneralCategoryFragment.showError(state.error)
                                }

                                SubCategoryState.Loading -> {
                                    controller.isGenreOptionLoaded = true
                                    if (adapter.itemCount <= 0) {
                                        showSkeleton()
                                    }
                                }

                                is SubCategoryState.Success -> {
                                    controller.isGenreOptionLoaded = false
                                    state.recentResponse
                                }

                                is SubCategoryState.SuccessSubCategory -> {
                                    controller.isGenreOptionLoaded = false
                                    adapter.submitList(state.recentResponse)
                                    hideSkeleton()
                                }
                            }
                        }
                    }
                }
            }
        }

        // Page 1 is requested only when this option's shared list is null or empty. A view rebuilt
        // while the fragment lives keeps the pages already loaded, and onDestroy empties the list
        // so a new instance fetches again.
        if (sortOption == SortOption.LAUNCHDATE.toString()) {
            if (controller.genreItemsState.value.isNullOrEmpty()) controller.getCategoryBySortOption(1, sortOption)
        } else if (sortOption == SortOption.PV.toString()) {
            if (controller.ratingItemsState.value.isNullOrEmpty()) controller.getCategoryBySortOption(1, sortOption)
        } else if (sortOption == SortOption.EDITORPICK.toString()) {
            if (controller.weekdayItemsState.value.isNullOrEmpty()) controller.getCategoryBySortOption(1, sortOption)
        }
    }

    private fun hideSkeleton() {
        // hide and show are extension functions on the skeleton view.
        binding.skeleton.hide()
    }

    private fun showSkeleton() {
        binding.skeleton.show()
    }
}
