/*
 * Turns each LibraryState emitted by the view model into changes on the owning RecentFragment's
 * views. Success hides binding.producer and installs a vertical ListItemAdapter over a copy of the
 * recent responses. Error hides it too, and shows the error only while the fragment has an
 * activity. Loading and Idle toggle both binding.producer and the ClientHolder visibility
 * together.
 */
package co.dalvaren.pentacomix.library.page

import app.home.list.ListItemAdapter
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import co.dalvaren.pentacomix.library.model.RecentResponse
import co.dalvaren.pentacomix.library.viewmodel.LibraryState
import kotlinx.coroutines.flow.FlowCollector
import loading.ClientHolder
import app.binding.ViewUtils

class StateCollector(private val fragment: RecentFragment): FlowCollector<LibraryState> {

	override suspend fun emit(value: LibraryState) {
		when (value) {
			is LibraryState.Success -> {
				ViewUtils.hide(fragment.binding.producer)
				val webtoonList: Collection<RecentResponse> = value.recentResponse
				// A new adapter and layout manager are built on every Success, replacing the
				// previous list. requireContext throws if the fragment is detached.
				ListItemAdapter(ArrayList(webtoonList), fragment, fragment.requireContext()).also { itemAdapter ->
					fragment.requireContext().let { context ->
						LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false).also { layoutManager ->
							fragment.binding.extra.layoutManager = layoutManager
							fragment.binding.extra.adapter = itemAdapter
						}
					}
				}
			}
			is LibraryState.Error -> {
				ViewUtils.hide(fragment.binding.producer)
				// Skips showError once the fragment no longer has an activity.
				if (fragment.activity != null) {
					ViewUtils.showError(fragment, value.error)
				}
			}
			LibraryState.Idle -> {
				ViewUtils.hide(fragment.binding.producer)
				ClientHolder.setVisibility(View.GONE)
			}
			LibraryState.Loading -> {
				ViewUtils.show(fragment.binding.producer)
				ClientHolder.setVisibility(View.VISIBLE)
			}
		}
	}
}
