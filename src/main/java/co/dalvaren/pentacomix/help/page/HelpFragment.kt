/*
 * Shows a help screen whose data-bound layout holds a toolbar, a tab strip and a view pager. The
 * pager is filled from HelpPagerStateAdapter, and its tabs take help and feedback labels. The
 * toolbar's back button goes to the home destination instead of popping this screen. onCreateView
 * must run before onViewCreated, since every view access goes through the binding set there.
 */
package co.dalvaren.pentacomix.help.page

import app.help.ui.HelpPagerStateAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import co.dalvaren.pentacomix.R
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textview.MaterialTextView
import androidx.databinding.DataBindingUtil
import app.binding2.MainTabsBindingBase
import app.binding.setupBackButton

class HelpFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading binding before that throws, because the lateinit field is
     * still uninitialised.
     */
    lateinit var _binding: MainTabsBindingBase
    val binding: MainTabsBindingBase
        get() = _binding
   private lateinit var tabTitles: Array<String>

    private lateinit var helpAdapter: HelpPagerStateAdapter


    override fun onCreateView(
        inflater: LayoutInflater,
        container:
        ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_help, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Built here rather than at construction because getString needs an attached fragment. The
        // mediator below looks titles up by pager position, so only positions 0 and 1 have labels.
        tabTitles = arrayOf(
            getString(R.string.tab_help),
            getString(R.string.tab_Feedback)
        )

        (binding.toolbar.title as MaterialTextView).text = requireContext().getString(R.string.title_help)
        (binding.toolbar.backButton as ImageButton).setupBackButton()
        (binding.toolbar.backButton as ImageButton).setOnClickListener {
            findNavController().navigate(
                R.id.homeFragment,
                null,
                navOptions {
                    // Clears screens back to the graph while keeping nav_graph itself, and saves
                    // their state so restoreState can bring it back; launchSingleTop stops a
                    // second home copy from stacking.
                    popUpTo(R.id.nav_graph) {
                        inclusive = false
                        saveState = true
                    }
                    launchSingleTop = true
                    restoreState = true
                }
            )
        }

        helpAdapter =
            HelpPagerStateAdapter(0, this)
        binding.viewPager.adapter = helpAdapter

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, pos ->
            tab.text = tabTitles[pos]
        }.attach()

    }


}
