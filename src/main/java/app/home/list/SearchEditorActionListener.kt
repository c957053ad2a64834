/*
 * On the keyboard's search action, logs a Firebase search event with the typed text, saves the
 * text through homeController, marks the fragment as searching and hides the keyboard. Returning
 * true consumes the action; other actions return false and fall through.
 */
package app.home.list

import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import app.binding.hideKeyboard
import co.dalvaren.pentacomix.home.page.WebtoonSearchFragment

import com.google.firebase.analytics.FirebaseAnalytics

class SearchEditorActionListener(
    private val fragment: WebtoonSearchFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val query = fragment.binding.searchEditText.text.toString()
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.SEARCH_TERM, query)
            }
            fragment.analyticsLogger.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle)
            fragment.homeController.saveToLocal(query)
            // WebtoonSearchCallback reads this flag to skip saving a tapped webtoon's name.
            fragment.isSearching = true
            fragment.hideKeyboard()
            return true
        }
        return false
    }
}
