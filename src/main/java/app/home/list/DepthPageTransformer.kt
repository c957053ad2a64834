/*
 * Animates ViewPager2 pages using the position the pager reports: 0 is centred, -1 is one page to
 * the left and 1 is one page to the right. A page leaving to the left keeps its place while its
 * TextViews slide and fade. A page entering from the right is pulled back by its width plus 50
 * pixels. Pages beyond either side only have alpha reset, and their other properties keep their
 * last values.
 */
package app.home.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

// Slide to Deep Animation
class DepthPageTransformer : ViewPager2.PageTransformer{
    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        when {
            position < -1 -> {
                view.alpha = 1f
            }
            position <= 0 -> {
                view.alpha = 1f
                view.translationX = 0f
                view.translationZ = -1f
                view.translationY = 0f
                view.elevation = 1F
                if (view is ViewGroup) {
                    for (i in 0 until view.childCount) {
                        val child = view.getChildAt(i)
                        if (child is TextView) {
                            // Example: with width 1000 and position -0.5, TextViews move -500 at
                            // alpha 0.5, and other children move +500, against the page's own
                            // scroll.
                            child.translationX = pageWidth * position
                            child.alpha = 1 + position //fade the child TextView out
                        } else {
                            child.translationX = pageWidth * -position
                        }
                    }
                }
            }
            position <= 1 -> {
                view.alpha = 1f
                // Example: with width 1000 and position 0.5, the page moves -525, so the incoming
                // page sits almost still; its TextViews move +1000 and fade to 0.5.
                view.translationX = (pageWidth + 50) * -position
                view.translationZ = 0f
                if (view is ViewGroup) {
                    for (i in 0 until view.childCount) {
                        val child = view.getChildAt(i)
                        if (child is TextView) {
                            child.translationX = pageWidth * position * 2
                            child.alpha = (1 - position) //fade the child TextView out
                        } else {
                            child.translationX = pageWidth * position
                        }
                    }
                }
            }
            else -> {
                // This page is way off-screen to the right.
                view.alpha = 1f
            }
        }
    }
}
