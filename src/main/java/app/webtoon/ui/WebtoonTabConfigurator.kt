/*
 * Serves the webtoon main screen both as a window-insets listener and as the tab-title strategy
 * for a TabLayoutMediator.
 */
package app.webtoon.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.webtoon.page.WebtoonMainFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class WebtoonTabConfigurator(private val fragment: WebtoonMainFragment) : OnApplyWindowInsetsListener,
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The bottom margin is the navigation bar's bottom inset plus dp_20 in pixels, keeping
            // the view clear of the bar; the insets are returned unconsumed.
            bottomMargin = bottomInset + fragment.resources.getDimensionPixelSize(R.dimen.dp_20)
        }
        return insets
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Titles come from deferredSetup's list by tab position, so the list needs an entry for
        // every tab.
        tab.text = fragment.deferredSetup.value[position]
    }
}
