/*
 * Turns each LibraryState from the controller's flow into changes on the owning fragment's views.
 * Loading shows the progress bar and ClientHolder, and Idle hides both. Error hides the bar and
 * shows the message, and Success hides the bar and installs a new layout manager and adapter on
 * the list. It reads the fragment's binding directly, so values must arrive only after
 * onCreateView has run.
 */
package co.dalvaren.pentacomix.library.page

import adapter.SubscriptionAdapter
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import loading.ClientHolder
import co.dalvaren.pentacomix.library.viewmodel.LibraryState
import kotlinx.coroutines.flow.FlowCollector
import app.binding.ViewUtils

class SubscriptionStateCollector(
    private val fragment: SubscriptionFragment
) : FlowCollector<LibraryState> {
    override suspend fun emit(value: LibraryState) {
        when (value) {
            is LibraryState.Error -> {
                ViewUtils.hide(fragment.binding.progressBar)
                // The message is shown only while the fragment is attached to a context.
                if (fragment.context != null)
                    ViewUtils.showError(fragment, value.error)
            }
            LibraryState.Idle -> {
                ViewUtils.hide(fragment.binding.progressBar)
                ClientHolder.setVisibility(View.GONE)
            }
            LibraryState.Loading -> {
                ViewUtils.show(fragment.binding.progressBar)
                ClientHolder.setVisibility(View.VISIBLE)
            }
            is LibraryState.Success -> {
                ViewUtils.hide(fragment.binding.progressBar)
                // Each Success replaces both the layout manager and the adapter instead of
                // updating the existing ones.
                fragment.binding.rvSubscriptionList.apply {
                    layoutManager = LinearLayoutManager(
                        fragment.requireContext(),
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                    // The response is copied into a new ArrayList, so the adapter holds its own
                    // list.
                    adapter =
                        SubscriptionAdapter(
                            ArrayList(value.recentResponse),
                            fragment,
                            fragment.requireContext()
                        )
                }
            }
        }
    }
}
