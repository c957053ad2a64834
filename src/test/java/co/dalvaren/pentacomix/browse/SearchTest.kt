package co.dalvaren.pentacomix.browse

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import co.dalvaren.pentacomix.AppLauncher
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.R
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

    @Test
    fun searchShowsTheMatchingWebtoonAndTheQueryStaysInTheHistoryAfterARestart() {
        var activity = AppLauncher.launchMain()
        AppLauncher.navController(activity).navigate(R.id.webtoonSearchFragment)
        AppLauncher.settle()

        val field = activity.findViewById<EditText>(R.id.searchEditText)
        field.setText("Dragon")
        // the typed text is searched after the 300 ms pause; the search key saves the query
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppLauncher.settle()
        val results = activity.findViewById<RecyclerView>(R.id.rvRecentList)
        assertTrue(results.isShown)
        assertEquals(1, results.adapter!!.itemCount)

        // a new start of the app reads the history from the same database file
        activity.finish()
        activity = AppLauncher.launchMain()
        AppLauncher.navController(activity).navigate(R.id.webtoonSearchFragment)
        AppLauncher.settle()
        assertTrue(activity.findViewById<RecyclerView>(R.id.rvSearchList).isShown)
        assertTrue(AppLauncher.screenText().contains("Dragon"))

        // tapping the history row searches it again
        assertTrue(AppLauncher.tap("Dragon"))
        AppLauncher.settle()
        assertEquals("Dragon", activity.findViewById<EditText>(R.id.searchEditText).text.toString())
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.rvRecentList).adapter!!.itemCount)
    }
}
