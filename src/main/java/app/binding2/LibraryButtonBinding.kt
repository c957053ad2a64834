/*
 * Groups the views of the webtoon detail page so they can be passed around as one ViewBinding. The
 * caller finds every view and supplies it to the constructor, which stores each one in a read-only
 * property. Nothing here inflates a layout or looks up a view. getRoot returns the
 * CoordinatorLayout given as rootView.
 */
package app.binding2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout

/**
 * Views of the webtoon page layout (fragment_webtoon_main), looked up by WebtoonMainFragment.
 */
class LibraryButtonBinding(
    val rootView: CoordinatorLayout,
    val appBarLayout: AppBarLayout,
    val authorDetails: TextView,
    val backBtnScrim: View,
    val backImgBtn: ImageView,
    val bookmarkBtnScrim: View,
    val bookmarkImgBtn: ImageView,
    val genre: TextView,
    val rateMe: TextView,
    val rating: AppCompatTextView,
    val readEpisodeButton: MaterialButton,
    val tabLayout: TabLayout,
    val titleToolbar: TextView,
    val toolbar: Toolbar,
    val toolbarScrim: View,
    val viewPager: ViewPager2,
    val webtoonMainImage: ImageView,
    val webtoonTitle: TextView,
) : ViewBinding {
    /**
     * Returns rootView typed as View, as the ViewBinding interface declares.
     */
    override fun getRoot(): View = rootView
}
