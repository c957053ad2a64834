/*
 * Rebuilds the endless banner pager on each successful main banner state. It refills the adapter
 * with a padded list, replaces the page listener, restarts auto-slide and moves to the first real
 * banner. Every state except loading hides the progress bar.
 */
package co.dalvaren.pentacomix.home.page

import co.dalvaren.pentacomix.home.controller.BannerState
import app.home.list.HomeBannerPageListener
import app.binding.hide
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal suspend fun HomeFragment.observeMainBannerState() {

    homeController.mainBannerReadOnlyState.collect { state ->

        when (state) {

            is BannerState.Loading -> Unit

            is BannerState.Empty -> {
                binding?.progressIndicator?.hide()
            }

            is BannerState.Success -> {

                binding?.progressIndicator?.hide()

                val banners = state.bannerResponse.data.orEmpty()
                // Stops here because last() and first() below throw on an empty list.
                if (banners.isEmpty()) return@collect

                val binding = binding ?: return@collect

                // last banner cloned in front, first banner cloned at the end, for endless paging
                val newData = ArrayList(listOf(banners.last()) + banners + listOf(banners.first()))

                val adapter = bannerAdapter ?: return@collect
                val oldSize = adapter.items?.size ?: 0

                adapter.items?.clear()
                adapter.items?.addAll(newData)

                // Notifying removal of the old count and then insertion of the new count replaces
                // the whole list in the pager.
                if (oldSize > 0) {
                    adapter.notifyItemRangeRemoved(0, oldSize)
                }

                if (newData.isNotEmpty()) {
                    adapter.notifyItemRangeInserted(0, newData.size)
                }

                // ---- OLD CALLBACK REMOVE ----
                pageChangeCallback?.let {
                    // Unregistering first keeps a single listener, sized to the current list.
                    binding.viewPager.unregisterOnPageChangeCallback(it)
                }

                // ---- NEW CALLBACK REGISTER ----
                pageChangeCallback =
                    HomeBannerPageListener(
                        binding.viewPager,
                        newData.size,
                        this@observeMainBannerState
                    )

                binding.viewPager.registerOnPageChangeCallback(
                    pageChangeCallback!!
                )

                //  AUTO SLIDER START
                sliderJob?.cancel()
                // The cancel just above leaves only this loop running, and it slides over the
                // padded size.
                sliderJob = viewLifecycleOwner.lifecycleScope.launch { autoSlideLoop(newData.size) }

                // INITIAL POSITION & INDICATOR
                binding.viewPager.post {
                    // Posted so it runs after the pager has the new items; binding is read again
                    // because the view may be gone by then.
                    this@observeMainBannerState.binding?.viewPager?.setCurrentItem(1, false)
                }
                // For banners A, B, C the list is C, A, B, C, A: size 5, start at position 1 (A),
                // indicator total 3.
                updatePageIndicator(1, newData.size - 2)
            }


            is BannerState.Error -> {
                binding?.progressIndicator?.hide()
            }
        }
    }
}
