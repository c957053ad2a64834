/*
 * Inflates the recent-list screen by hand. It binds the logout layout, progress bar and
 * RecyclerView, and fails at once if any of them is missing. It then checks the shared view
 * model's login flag. When logged in, it collects recentWebtoonFlow through a StateCollector and
 * asks the view model to load the user's recent webtoons. Otherwise it hides binding.extra, shows
 * binding.owner.activity and wires a click listener.
 */
package co.dalvaren.pentacomix.library.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.library.viewmodel.LibraryController
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentRecentBinding
import databinding.LogoutLayoutBinding
import kotlinx.coroutines.launch
import app.binding.ActionClickListener
import app.binding.ViewUtils

@AndroidEntryPoint
class RecentFragment: Hilt_RecentFragment() {

	/**
	 * Scoped to the libraryNavigation graph, so fragments in that graph share one
	 * LibraryController instance.
	 */
	private val viewModel: LibraryController by hiltNavGraphViewModels(R.id.libraryNavigation)
	/**
	 * Set only in onCreateView. StateCollector reads it too, so touching it before the view exists
	 * throws.
	 */
	lateinit var binding: FragmentRecentBinding

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val view = layoutInflater.inflate(R.layout.fragment_recent, container, false)
		// id of the child view currently being looked up, reported if it is missing
		var missingId = R.id.logoutLayout
		// Lookups are nested, so the first missing child ends the chain and missingId names it.
		// For example, a present logoutLayout with an absent progressBar leaves missingId at
		// R.id.progressBar.
		val logoutView = ViewBindings.findChildViewById<View>(view, R.id.logoutLayout)
		if (logoutView != null) {
			val logoutLayout = LogoutLayoutBinding.bindLoginViews(logoutView)
			missingId = R.id.progressBar
			val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
			if (progressBar != null) {
				missingId = R.id.rvRecentList
				val rvRecentList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvRecentList)
				if (rvRecentList != null) {
					val root = view as ConstraintLayout
					binding = FragmentRecentBinding(root, logoutLayout, progressBar, rvRecentList)
					return root
				}
			}
		}
		// Reached only when a lookup returned null.
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		if (viewModel.isLoggedIn) {
			viewLifecycleOwner.lifecycleScope.launch {
				// Collection stops when the view drops below STARTED and starts again on return,
				// so the flow is re-collected each time.
				repeatOnLifecycle(Lifecycle.State.STARTED) {
					viewModel.recentWebtoonFlow.collect(StateCollector(this@RecentFragment))
				}
			}
			// Starts the load whose states reach the collector launched above.
			viewModel.getUserRecentWebtoons()
		} else {
			ViewUtils.hide(binding.extra)
			ViewUtils.show(binding.owner.activity)
			binding.owner.listener.setOnClickListener(ActionClickListener(this, 11))
		}
	}
}
