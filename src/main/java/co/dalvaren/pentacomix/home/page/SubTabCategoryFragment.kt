/*
 * Shows one home sub-category tab as a three-column grid of RecentResponse items, and tapping an
 * item navigates to ActionHomeFragmentToWebtoonMain with its data model. The sort option in the
 * arguments decides whether the fragment follows the daily state flow or the genre state flow of
 * the activity-scoped HomeController. Each emitted state sets the controller's loaded flag, the
 * skeleton and the adapter list. A tab-selected flow calls reapplySort, which reorders the shown
 * list through sortList.
 */
package co.dalvaren.pentacomix.home.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager

import app.binding.ViewUtils
import homelist.GridSpacingItemDecoration
import app.home.list.ActionHomeFragmentToWebtoonMain
import androidx.navigation.fragment.findNavController
import co.dalvaren.pentacomix.library.model.toDataModel
import app.home.list.PagingScrollListener
import app.home.list.RecentAdapter

import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.CategoryType
import co.dalvaren.pentacomix.common.model.enumeration.OrderType
import co.dalvaren.pentacomix.common.model.enumeration.SortOption
import co.dalvaren.pentacomix.home.controller.HomeController
import co.dalvaren.pentacomix.home.controller.SubCategoryState
import co.dalvaren.pentacomix.library.model.RecentResponse

import app.binding2.CategoryListBinding

import kotlinx.coroutines.launch

class SubTabCategoryFragment : Fragment() {

    /**
     * Scoped to the activity, so every fragment of that activity that asks for it shares the same
     * HomeController, including its flows and loaded flags.
     */
    val viewModel: HomeController by activityViewModels()
    private lateinit var binding: CategoryListBinding
    val sortOptionKey = "SORTOPTIONS"
    /**
     * Set only in onCreate from the arguments. If no string is stored under sortOptionKey, it
     * stays unset and reading it in onViewCreated throws.
     */
    lateinit var sortOption: String
    /**
     * Built on first use in onViewCreated, where requireContext needs an attached fragment. The
     * instance then lives as long as the fragment, across view recreation.
     */
    private val adapter: RecentAdapter by lazy {
        RecentAdapter(ArrayList(), requireContext()) { item ->
            findNavController().navigate(ActionHomeFragmentToWebtoonMain(item.toDataModel()))
        }
    }

    companion object {
        /**
         * Sorts only when categoryType equals GENRE or DAILY as a string, and both cases run the
         * same sortList. Any other value leaves the list as it is.
         */
        fun reapplySort(fragment: SubTabCategoryFragment) {
            with(fragment) {
                when (viewModel.categoryType) {
                    CategoryType.GENRE.toString() -> sortList()
                    CategoryType.DAILY.toString() -> sortList()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString(sortOptionKey)?.let { option -> sortOption = option }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CategoryListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties both item lists held by the shared controller once this view is gone.
        viewModel.popularityItemsState.value = arrayListOf()
        viewModel.dailyItemsState.value = arrayListOf()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerItem.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@SubTabCategoryFragment.adapter
            // This is the item width given to the decoration: screen width minus R.dimen.dp_26,
            // split over three columns. For a 1080 px screen where that dimension is 78 px, the
            // width is (1080 - 78) / 3 = 334.
            val spacing = try {
                (this@SubTabCategoryFragment.resources.displayMetrics.widthPixels -
                    this@SubTabCategoryFragment.resources.getDimensionPixelSize(R.dimen.dp_26)) / 3
            } catch (ex: Exception) {
                // Any exception while measuring falls back to the fixed R.dimen.dp_102 size.
                this@SubTabCategoryFragment.resources.getDimensionPixelSize(R.dimen.dp_102)
            }
            val spacingSize = resources.getDimensionPixelSize(R.dimen.dp_5)
            addItemDecoration(GridSpacingItemDecoration(spacing, spacingSize))
            // The skeleton stays visible until a SuccessSubCategory state hides it.
            showSkeleton()
            addOnScrollListener(PagingScrollListener(this@SubTabCategoryFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors run while the view is at least STARTED. They are cancelled when it
            // drops below that state and launched again when it returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only DAILY or GENRE starts collectors. With any other value the grid keeps its
                // skeleton and gets no data.
                if (sortOption == SortOption.DAILY.toString()) {
                    launch {
                        viewModel.dailyOptionReadOnlyState.collect { value ->
                            when (value) {
                                SubCategoryState.EmptyState -> {}
                                is SubCategoryState.Error -> {
                                    // The loaded flag is true only from Loading or
                                    // NewSubCategoryLoading until the next Error, Success or
                                    // SuccessSubCategory.
                                    viewModel.isDailySubCategoryLoaded = false
                                    // The skeleton returns only when the grid is empty, so items
                                    // already shown stay visible with the error.
                                    if (adapter.itemCount <= 0) {
                                        showSkeleton()
                                    }

                                    ViewUtils.showError(this@SubTabCategoryFragment, value.error)
                                }

                                SubCategoryState.Loading -> {
                                    viewModel.isDailySubCategoryLoaded = true
                                }

                                SubCategoryState.NewSubCategoryLoading -> {
                                    showSkeleton()
                                    viewModel.isDailySubCategoryLoaded = true
                                    // A new sub-category has started, so the old items are cleared
                                    // while the skeleton covers the grid.
                                    adapter.submitList(emptyList())
                                }

                                is SubCategoryState.Success -> {
                                    // This state only clears the flag; the list changes only on
                                    // SuccessSubCategory.
                                    viewModel.isDailySubCategoryLoaded = false
                                }

                                is SubCategoryState.SuccessSubCategory -> {
                                    viewModel.isDailySubCategoryLoaded = false
                                    // Replaces the whole list with the response and hides the
                                    // skeleton.
                                    adapter.submitList(value.recentResponse)
                                    ViewUtils.hide(binding.skeleton)
                                }
                            }
                        }
                    }

                    launch {
                        viewModel.dailyTabSelectedFlow.collect { value ->
                            if (value) {
                                // Re-sorts the current list by orderType before the controller
                                // hides the sub-category tab.
                                reapplySort(this@SubTabCategoryFragment)
                                viewModel.hideSubCategoryTab()
                            }
                        }
                    }
                } else if (sortOption == SortOption.GENRE.toString()) {
                    launch {
                        // Mirrors the daily branch, using the popularity state, the genre loaded
                        // flag and genreTabSelectedFlow.
                        viewModel.popularityOptionReadOnlyState.collect { value ->
                            when (value) {
                                SubCategoryState.EmptyState -> {}
                                is SubCategoryState.Error -> {
                                    viewModel.isGenreSubCategoryLoaded = false
                                    if (adapter.itemCount <= 0 && adapter.itemCount <= 0) {
                                        showSkeleton()
                                    }

                                    ViewUtils.showError(this@SubTabCategoryFragment, value.error)
                                }

                                SubCategoryState.Loading -> {
                                    viewModel.isGenreSubCategoryLoaded = true
                                }

                                SubCategoryState.NewSubCategoryLoading -> {
                                    showSkeleton()
                                    viewModel.isGenreSubCategoryLoaded = true
                                    adapter.submitList(emptyList())
                                }

                                is SubCategoryState.Success -> {
                                    viewModel.isGenreSubCategoryLoaded = false
                                }

                                is SubCategoryState.SuccessSubCategory -> {
                                    viewModel.isGenreSubCategoryLoaded = false
                                    adapter.submitList(value.recentResponse)
                                    ViewUtils.hide(binding.skeleton)
                                }
                            }
                        }
                    }

                    launch {
                        viewModel.genreTabSelectedFlow.collect { value ->
                            if (value) {
                                reapplySort(this@SubTabCategoryFragment)
                                viewModel.hideSubCategoryTab()
                            }
                        }
                    }
                }
            }
        }
    }

    // The comparators below order items from highest to lowest value.
    private class CreateTimeComparator : Comparator<RecentResponse> {
        override fun compare(p0: RecentResponse, p1: RecentResponse): Int {
            // The arguments are swapped to get descending order. For createTime values 5 in p0 and
            // 9 in p1, compareValues(9, 5) is positive, so the item with 9 comes first.
            return compareValues(p1.createTime, p0.createTime)
        }
    }

    private class PvCountComparator : Comparator<RecentResponse> {
        override fun compare(p0: RecentResponse, p1: RecentResponse): Int {
            // View counts are compared after toInt, largest first.
            return compareValues(p1.pvCount.toInt(), p0.pvCount.toInt())
        }
    }

    private class AverageRateComparator : Comparator<RecentResponse> {
        override fun compare(p0: RecentResponse, p1: RecentResponse): Int {
            // Ratings are compared as Double, highest first.
            return compareValues(p1.averageRate.toDouble(), p0.averageRate.toDouble())
        }
    }

    /**
     * Sorts the list the adapter currently shows, read from adapter.differ.currentList, and
     * submits the sorted copy. Any orderType other than RECENT, POPULARITY or AVERAGERATE changes
     * nothing. A later SuccessSubCategory replaces the list, so that list keeps the response's
     * order.
     */
    fun sortList() {
        when (viewModel.orderType) {
            OrderType.RECENT.toString() -> {
                val sortedList = adapter.differ.currentList.sortedWith(
                    CreateTimeComparator()
                )
                adapter.submitList(sortedList)
            }

            OrderType.POPULARITY.toString() -> {
                val sortedList = adapter.differ.currentList.sortedWith(PvCountComparator())
                adapter.submitList(sortedList)
            }

            OrderType.AVERAGERATE.toString() -> {
                val sortedList = adapter.differ.currentList.sortedWith(
                    AverageRateComparator()
                )
                adapter.submitList(sortedList)
            }
        }
    }

    private fun showSkeleton() {
        // Reads the lateinit binding, so it may run only after onCreateView has set it.
        ViewUtils.show(binding.skeleton)
    }
}
