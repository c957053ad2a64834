/*
 * Collects the controller's bannerState flow for as long as the calling coroutine runs, and acts
 * only on success and error. A success opens the all-webtoons screen with the received list, and
 * an error shows a toast.
 */
package co.dalvaren.pentacomix.home.page

import co.dalvaren.pentacomix.home.controller.AllWebtoonButtonState
import app.binding.showToast
import androidx.navigation.fragment.findNavController
import co.dalvaren.pentacomix.R

internal suspend fun HomeFragment.observeBannerState() {
    homeController.bannerState.collect { state ->
        when (state) {
            is AllWebtoonButtonState.Loading -> Unit

            is AllWebtoonButtonState.Empty -> Unit

            is AllWebtoonButtonState.SuccessAllWebtoonButton -> {
                // The all-webtoons screen takes the list as its allWebtoons argument.
                findNavController().navigate(
                    R.id.allWebtoonFragment,
                    android.os.Bundle().apply { putParcelableArray("allWebtoons", state.recentResponse.toTypedArray()) }
                )
            }

            is AllWebtoonButtonState.Error -> {
                // The context check skips the toast once the fragment is detached.
                if (context != null) showToast(null)
            }
        }
    }
}
