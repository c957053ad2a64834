/*
 * Collects the viewer layout's twenty-three child views into one object, so a caller can drive the
 * page list, pager, toolbar, footer controls and seek bar without doing its own lookups. Unlike
 * the Java bindings, there is only the three-argument inflate and no separate bind. Lookup happens
 * inline through a local helper, and every view is required.
 */
package app.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import co.dalvaren.pentacomix.R

/**
 * View binding of fragment_webtoon_viewer: the pages (vertical list or horizontal pager), the
 * header, the footer with its controls and the seek bar.
 */
class WebtoonViewerBinding(
    private val rootView: View,
    val episodeRecyclerview: RecyclerView,
    val viewPager: ViewPager2,
    val layoutToolbar: View,
    val parentLayoutBottom: ViewGroup,
    val settingsLayout: View,
    val toolbarTitle: TextView,
    val backImgBtn: ImageView,
    val settionButton: View,
    val favoriteLayout: View,
    val favoriteIcon: ImageView,
    val favoriteCount: TextView,
    val commentLayout: View,
    val commentCount: TextView,
    val play: ImageView,
    val nextButton: View,
    val previousButton: View,
    val listEpisodesButton: View,
    val scrollSeekbar: SeekBar,
    val seekbarPercentage: TextView,
    val webtoonDirectionGuideLayout: View,
    val orientationIcon: ImageView,
    val loadingIndicator: View,
    val episodeNameText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WebtoonViewerBinding {
            val root = inflater.inflate(R.layout.fragment_webtoon_viewer, parent, false)
            // When parent is null but attachToParent is true, the safe call skips the attach
            // silently and the view stays detached.
            if (attachToParent) parent?.addView(root)
            // req infers its type from the constructor slot it fills, so each found view is cast
            // to that slot's type. A view of the wrong type throws ClassCastException, and a
            // missing id throws NullPointerException naming the resource.
            fun <T : View> req(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The arguments follow the constructor's order. They are evaluated left to right, so
            // the first missing view in this list is the one reported.
            return WebtoonViewerBinding(
                root, req(R.id.episodeRecyclerview), req(R.id.viewPager), req(R.id.layoutToolbar),
                req(R.id.parentLayoutBottom), req(R.id.settingsLayout), req(R.id.toolbarTitle), req(R.id.backImgBtn),
                req(R.id.settionButton), req(R.id.favoriteLayout), req(R.id.favoriteIcon), req(R.id.favoriteCount),
                req(R.id.commentLayout), req(R.id.commentCount), req(R.id.play), req(R.id.nextButton),
                req(R.id.previousButton), req(R.id.listEpisodesButton), req(R.id.scrollSeekbar),
                req(R.id.seekbarPercentage), req(R.id.webtoonDirectionGuideLayout), req(R.id.orientationIcon),
                req(R.id.loadingIndicator), req(R.id.episodeNameText)
            )
        }
    }
}
