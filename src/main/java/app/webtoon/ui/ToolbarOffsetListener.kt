/*
 * Fades the collapsing toolbar of WebtoonMainFragment as its app bar scrolls. The offset becomes a
 * collapse fraction, which blends the icon and title colour from fromColor to toColor. The same
 * fraction fades the three scrims out and shows the title past a threshold.
 */
package app.webtoon.ui

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import app.binding.invisible
import app.binding.visible
import co.dalvaren.pentacomix.webtoon.page.WebtoonMainFragment
import com.google.android.material.appbar.AppBarLayout

class ToolbarOffsetListener(
    val fragment: WebtoonMainFragment,
    val fromColor: Int,
    val toColor: Int
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val binding = fragment.binding
        // verticalOffset is 0 when expanded and negative while collapsing, so abs over
        // totalScrollRange runs from 0 to 1. For example, an offset of -150 with a range of 300
        // gives 0.5.
        val alpha = kotlin.math.abs(verticalOffset).toFloat() / binding.appBarLayout.totalScrollRange
        val normalizedAlpha = alpha.coerceIn(0f, 1f)

        // Each channel is interpolated linearly and truncated. For example, alpha going from 0 to
        // 255 at 0.5 gives 0 + (255 * 0.5).toInt() = 127.
        val blendedColor = Color.argb(
            Color.alpha(fromColor) + ((Color.alpha(toColor) - Color.alpha(fromColor)) * normalizedAlpha).toInt(),
            Color.red(fromColor) + ((Color.red(toColor) - Color.red(fromColor)) * normalizedAlpha).toInt(),
            Color.green(fromColor) + ((Color.green(toColor) - Color.green(fromColor)) * normalizedAlpha).toInt(),
            Color.blue(fromColor) + ((Color.blue(toColor) - Color.blue(fromColor)) * normalizedAlpha).toInt()
        )

        binding.backImgBtn.setColorFilter(
            PorterDuffColorFilter(
                blendedColor,
                PorterDuff.Mode.SRC_ATOP
            )
        )
        binding.bookmarkImgBtn.setColorFilter(
            PorterDuffColorFilter(blendedColor, PorterDuff.Mode.SRC_ATOP)
        )

        binding.titleToolbar.setTextColor(blendedColor)
        // The scrims use the unclamped alpha and fade the opposite way: opaque when expanded,
        // transparent when fully collapsed.
        binding.backBtnScrim.alpha = 1 - alpha
        binding.bookmarkBtnScrim.alpha = 1 - alpha
        binding.toolbarScrim.alpha = 1 - alpha

        // Show the title only once the toolbar is mostly collapsed
        if (alpha > 0.6f) {
            binding.titleToolbar.visible()
        } else {
            binding.titleToolbar.invisible()
        }
    }
}
