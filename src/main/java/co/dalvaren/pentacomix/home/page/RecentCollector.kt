/*
 * Shows up to three recent items under the continue-reading title when the recent answer is
 * non-empty and the user is logged in. Otherwise it hides the recent layout and ClientHolder.
 * Empty, error and loading states leave the screen as it is.
 */
package co.dalvaren.pentacomix.home.page

import android.view.View
import loading.ClientHolder
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.home.controller.RecentState
import kotlinx.coroutines.flow.FlowCollector
import app.binding.invisible
import app.binding.show

class RecentCollector(private val fragment: HomeFragment) : FlowCollector<RecentState> {
    override suspend fun emit(value: RecentState) {
        when (value) {
            RecentState.Empty -> {}
            is RecentState.Error -> {}
            is RecentState.SuccessRecent -> {
                if (value.recentResponse.isNotEmpty() && fragment.homeController.sessionManager.isLoggedIn()) {
                    fragment.binding?.apply {
                        val newItems = ArrayList(value.recentResponse.take(3))

                        txtTitle.text = fragment.getString(R.string.continue_reading)
                        recentLayout.show()
                        recentContent.show()

                        // Without an adapter this leaves only the apply block, after the section
                        // has already been shown.
                        val adapter = fragment.recentAdapter ?: return@apply
                        val items = adapter.items
                        val oldSize = items?.size ?: 0
                        items?.clear()
                        items?.addAll(newItems)

                        // The swap is announced as a full removal followed by an insertion. For
                        // example, two old items and a five-item answer give a removal of 2 at 0,
                        // then an insertion of 3 at 0.
                        if (oldSize > 0) adapter.notifyItemRangeRemoved(0, oldSize)
                        if (newItems.isNotEmpty()) adapter.notifyItemRangeInserted(0, newItems.size)
                    }
                } else {
                    fragment.binding?.apply {
                        recentLayout.invisible()
                        ClientHolder.setVisibility(View.INVISIBLE)
                    }
                }

            }
            RecentState.Loading -> {}
        }
    }

}
