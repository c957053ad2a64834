/*
 * A function object that takes no arguments and whose effect is chosen by type. Type 0 shows the
 * watch-ad sheet unless it is already showing, and type 1 navigates to the penta charge screen.
 * Any other type returns a Boolean instead of Unit.
 */
package app.webtoon.ui

import android.os.Bundle
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.webtoon.page.WebtoonViewerFragment
import androidx.navigation.fragment.NavHostFragment

class WebtoonViewerAction(
    val viewerFragment: WebtoonViewerFragment,
    val type: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (type) {
            0 -> {
                val sheet = viewerFragment.dialogManager.watchAdBottomSheet
                if (!sheet.isShowing) {
                    viewerFragment.dialogManager.watchAdBottomSheet.show()
                }
                Unit
            }

            1 -> {
                val navController = NavHostFragment.findNavController(viewerFragment)
                // The map always holds openFragment, so the bundle always carries 0 under that
                // key.
                val arguments = hashMapOf<String, Any>("openFragment" to 0)
                val bundle = Bundle()
                if (arguments.containsKey("openFragment")) {
                    bundle.putInt("openFragment", arguments["openFragment"] as Int)
                }
                navController.navigate(
                    R.id.action_webtoonViewerFragment_to_chargePentaNavigation,
                    bundle,
                    null
                )
                Unit
            }

            else -> {
                // True only when hasWuwfaWatchedCurrentEpisode is true and
                // hasWatchedCurrentEpisode is false.
                viewerFragment.webtoonController.hasWuwfaWatchedCurrentEpisode() && !viewerFragment.webtoonController.hasWatchedCurrentEpisode()
            }
        }
    }
}
