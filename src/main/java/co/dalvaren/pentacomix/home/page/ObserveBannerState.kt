package co.dalvaren.pentacomix.home.page

import co.dalvaren.pentacomix.home.controller.AllWebtoonButtonState
import app.binding.showToast

/**
 * Suspends while collecting bannerState. Loading and Empty leave the screen unchanged.
 */
internal suspend fun HomeFragment.observeBannerState() {
    homeController.bannerState.collect { state ->
        when (state) {
            is AllWebtoonButtonState.Loading -> Unit

            is AllWebtoonButtonState.Empty -> Unit

            is AllWebtoonButtonState.SuccessAllWebtoonButton -> {
                // always ends in a NullPointerException
                throw NullPointerException()
            }

            is AllWebtoonButtonState.Error -> {
                // Fragment context is null when detached, so the toast is skipped then.
                if (context != null) showToast(null)
            }
        }
    }
}
