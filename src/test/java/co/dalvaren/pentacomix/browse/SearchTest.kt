/*
 * Exercises the search screen: live results while typing, the query history kept in the app
 * database, and deleting history rows. The type helper sets the field's text, then advances the
 * main looper past the field's pause so the pending search runs. Pressing the keyboard's search
 * action is what stores a query in the history. One test drops the database singleton, so the
 * history must be read again as a fresh process would read it.
 */
package co.dalvaren.pentacomix.browse

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import co.dalvaren.pentacomix.AppLauncher
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.database.PentacomixDatabase
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule
    val backend = BackendRule()

    private fun openSearch(): FragmentActivity {
        val activity = AppLauncher.launchMain()
        assertTrue(AppLauncher.tap("@searchButton"))
        AppLauncher.settle()
        return activity
    }

    /** Types [text]; the field searches it after its 300 ms pause. */
    private fun type(activity: FragmentActivity, text: String) {
        activity.findViewById<EditText>(R.id.searchEditText).setText(text)
        // 400 ms clears the 300 ms pause with 100 ms to spare; idling for less than 300 ms would
        // check the results before the search had run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        AppLauncher.settle()
    }

    @Test
    fun searchShowsTheServersMatchingWebtoonAndATapOpensIt() {
        val activity = openSearch()
        type(activity, "Dragon")
        val results = activity.findViewById<RecyclerView>(R.id.rvRecentList)
        assertTrue(results.isShown)
        // "Dragon" is expected to match exactly one title on the server.
        assertEquals(1, results.adapter!!.itemCount)

        // a tap on the result opens the webtoon's page
        results.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.contentLayout).performClick()
        AppLauncher.settle()
        assertEquals(R.id.webtoonMainFragment, AppLauncher.navController(activity).currentDestination?.id)
        assertTrue(AppLauncher.screenText().contains("The Last Dragon Keeper"))
    }

    @Test
    fun aSearchedQueryStaysInTheHistoryAfterARestartAndAnEmptyQueryShowsIt() {
        var activity = openSearch()
        // empty query and no history yet: the "no result" view
        assertTrue(activity.findViewById<View>(R.id.noDataText).isShown)
        type(activity, "Dragon")
        // the search key saves the query
        activity.findViewById<EditText>(R.id.searchEditText).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppLauncher.settle()

        // a new start of the app (a new process: no database open) reads the history from its file
        activity.finish()
        // With INSTANCE cleared, the next access opens the database again, so the history must
        // come back from what was stored rather than from an instance still in memory.
        PentacomixDatabase.INSTANCE = null
        activity = openSearch()
        // an emptied query shows the history
        type(activity, "x")
        assertTrue(AppLauncher.tap("@clearIcon"))
        AppLauncher.settle()
        assertTrue(activity.findViewById<RecyclerView>(R.id.rvSearchList).isShown)
        assertTrue(AppLauncher.screenText().contains("Dragon"))

        // tapping the history row searches it again
        assertTrue(AppLauncher.tap("Dragon"))
        AppLauncher.settle()
        assertEquals("Dragon", activity.findViewById<EditText>(R.id.searchEditText).text.toString())
        // The history tap puts its text back in the field and searches again, giving the same
        // single match as the first search.
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.rvRecentList).adapter!!.itemCount)
    }

    @Test
    fun historyRowsAreDeletedOneByOneOrAllAtOnce() {
        val activity = openSearch()
        val field = activity.findViewById<EditText>(R.id.searchEditText)
        // Each query is searched and then saved through the search action, so the history ends
        // with four rows.
        for (query in listOf("Dragon", "Iron", "Night", "Spring")) {
            type(activity, query)
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        assertTrue(AppLauncher.tap("@clearIcon"))
        AppLauncher.settle()
        val history = activity.findViewById<RecyclerView>(R.id.rvSearchList)
        assertEquals(4, history.adapter!!.itemCount)

        // One row's delete button removes only that row: 4 becomes 3.
        assertTrue(AppLauncher.tap("@deleteButton"))
        AppLauncher.settle()
        assertEquals(3, history.adapter!!.itemCount)

        // with more than two rows the last one offers "delete all"
        assertTrue(AppLauncher.tap(activity.getString(R.string.browse_delete_all)))
        AppLauncher.settle()
        assertEquals(0, history.adapter!!.itemCount)
        assertTrue(activity.findViewById<View>(R.id.noDataText).isShown)
    }
}
