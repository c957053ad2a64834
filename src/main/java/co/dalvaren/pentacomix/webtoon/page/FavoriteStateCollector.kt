/*
 * Mirrors a favorite flag onto the icon and sets the fragment's refresh flag to the same value on
 * every emission.
 */
package co.dalvaren.pentacomix.webtoon.page

import co.dalvaren.pentacomix.R
import kotlinx.coroutines.flow.FlowCollector

internal class FavoriteStateCollector(
    val fragment: WebtoonViewerFragment
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        fragment.isRefreshRequired = value
        if (value) {
            fragment.binding.favoriteIcon.setImageResource(R.drawable.favorite_on_svg)
            // When favorited, a displayed count of "0" is bumped to "1". Any other count text is
            // left as is, and unfavoriting never lowers the count.
            if (fragment.binding.favoriteCount.text.toString() == "0") {
                fragment.binding.favoriteCount.setText("1")
            }
        } else {
            fragment.binding.favoriteIcon.setImageResource(R.drawable.favorite_off_svg)
        }
    }
}
