/*
 * Reacts to each edit of the search text: the pending delayed search is cancelled first, then
 * non-empty text shows the clear icon and schedules a new search, while empty text hides it and
 * resets the search.
 */
package co.dalvaren.pentacomix.home.page

import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.binding.ViewUtils
import kotlinx.coroutines.launch

class WebtoonSearchTextWatcher(
    private val fragment: WebtoonSearchFragment,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Cancelling first keeps a search started for earlier text from continuing once the text
        // has changed.
        fragment.searchJob?.cancel(null)
        fragment.isSearching = false
        val searchValue = s.toString()
        if (searchValue.length > 0) {
            ViewUtils.show(fragment.binding.clearIcon as ImageView)
            // The job is kept so the next keystroke can cancel it; it also ends with the
            // view's lifecycle.
            fragment.searchWithDelay(searchValue)
        } else {
            ViewUtils.hide(fragment.binding.clearIcon as ImageView)
            fragment.homeController.search("")
            // Cleared text shows the list again when the adapter still holds items; otherwise the
            // no-result view appears.
            if (fragment.searchItemAdapter.items.size > 0) {
                fragment.showSearchList()
            } else {
                fragment.setNoResultVisible(true)
            }
        }
    }
}
