/*
 * Collects webtoon detail results and drives the progress bar from them: loading shows it, and
 * every other state hides it. A success maps the details to the home screen model, opens the
 * webtoon main screen and then sets the source state back to Empty. An error shows its message as
 * a toast.
 */
package co.dalvaren.pentacomix.home.page

import androidx.navigation.fragment.findNavController
import co.dalvaren.pentacomix.common.model.webtoon.mapToHomeScreenModel
import co.dalvaren.pentacomix.webtoon.controller.WebtoonDetailsResult
import app.home.list.ActionHomeFragmentToWebtoonMain
import app.binding.showToast
import app.binding.hide
import app.binding.safeNavigate
import app.binding.show

suspend fun HomeFragment.observeWebtoonDetails() {
    webtoonViewModel.webtoonDetailsStateRef.collect { state ->
        when (state) {

            is WebtoonDetailsResult.Loading -> {
                binding?.progressIndicator?.show()
            }

            is WebtoonDetailsResult.Success -> {
                binding?.progressIndicator?.hide()

                val webtoon = state.webtoonDetails.data.mapToHomeScreenModel()

                findNavController().safeNavigate(
                    ActionHomeFragmentToWebtoonMain(webtoon)
                )

                // reset to Empty after navigating
                webtoonViewModel.webtoonDetailsState.value = WebtoonDetailsResult.Empty
            }

            is WebtoonDetailsResult.Error -> {
                binding?.progressIndicator?.hide()

                // Skipped when the fragment has no context.
                if (context != null) showToast(state.error)
            }

            is WebtoonDetailsResult.Empty -> {
                binding?.progressIndicator?.hide()
            }
        }
    }
}
