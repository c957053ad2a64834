/*
 * Tests of the episode viewer on Spring Office. Each test uses a fresh ViewerSupport to sign in
 * and open the webtoon page, and taps through its helpers, which let clock time pass so the
 * viewer's timers can fire. Each test checks what shows on screen, the viewer fragment's own state
 * (current page, scroll controller, current episode) and, for reading history, the server record
 * read back through the same token.
 */
package co.dalvaren.pentacomix.webtoon

import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import co.dalvaren.pentacomix.AppLauncher
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Reading in the viewer, opened from the episode list of a webtoon page. */
@RunWith(RobolectricTestRunner::class)
class ViewerTest {
    @get:Rule
    val backend = BackendRule()

    private val app = ViewerSupport()

    @Test
    fun anEpisodeOpensOnItsPages() {
        app.openSpringOffice()
        app.tap("Episode 01")
        assertEquals(R.id.webtoonViewerFragment, app.destination())
        assertTrue(AppLauncher.screenText().contains("First day"))
        // Episode 1 has four pages, and a fresh opening starts on the first.
        assertEquals(4, app.pages().adapter!!.itemCount)
        assertEquals(0, (app.pages().layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }

    @Test
    fun theLastReadPageComesBack() {
        app.openSpringOffice()
        app.tap("Episode 01")
        // Position 2 is zero-based. The 500 ms pass lets the viewer report the page before Back
        // leaves it.
        app.pages().scrollToPosition(2)
        app.pass(500)
        app.main.onBackPressed()
        app.pass(500)
        // The server stores the page as imageNumber 3, counting from one, so position 2 becomes 3.
        assertEquals(3, app.get("userhistory/episodeview?webtoonId=1&episodeNumber=1")["data"].asJsonObject["imageNumber"].asInt)

        app.tap("Episode 01")
        // Reopening scrolls back so that position 2 is the last visible page, and the fragment's
        // currentPage holds the matching 3.
        assertEquals(2, (app.pages().layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
        assertEquals(3, app.viewer().currentPage)
    }

    @Test
    fun speedAndBrightnessAreSetAndTheSpeedIsKept() {
        app.openSpringOffice()
        app.tap("Episode 01")
        app.tap("@settionButton")
        app.tap("2.0 x")
        (AppLauncher.find("@brightnessSeekbar") as SeekBar).progress = 51
        app.pass(100)
        assertEquals(0.2f, app.main.window.attributes.screenBrightness, 0.001f)
        assertTrue(AppLauncher.screenText().contains("20%"))
        app.tap("@closeButton")

        // Play starts the automatic scroll, seen through scrollController.running.
        assertTrue(AppLauncher.tap("@play"))
        assertTrue(app.viewer().scrollController.running)
        // Three seconds of looper and wall-clock time let the automatic scroll move the list past
        // its first page.
        app.pass(3000)
        assertTrue((app.pages().layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0)

        // the next opening reads the chosen speed back
        app.main.onBackPressed()
        app.pass(500)
        app.tap("Episode 01")
        assertEquals(2.0f, app.viewer().scrollController.scrollFactor)
    }

    @Test
    fun nextPreviousAndTheEpisodeListOpenEpisodes() {
        app.openSpringOffice()
        app.tap("Episode 01")
        app.tap("Next")
        assertTrue(AppLauncher.screenText().contains("The desk"))
        assertEquals("2", app.viewer().webtoonController.currentEpisode.episodeNumber)
        app.tap("Prev")
        assertTrue(AppLauncher.screenText().contains("First day"))
        app.tap("Prev")
        // Prev on episode 1 stays put and shows a toast instead.
        assertEquals("There is no previous episode.", ShadowToast.getTextOfLatestToast())

        app.tap("Episodes")
        // The viewer's episode list labels rows "Episode 2", while the webtoon page uses "Episode
        // 02".
        app.tap("Episode 2")
        assertTrue(AppLauncher.screenText().contains("The desk"))
        assertEquals("2", app.viewer().webtoonController.currentEpisode.episodeNumber)
    }

    @Test
    fun aLockedEpisodePickedFromTheListLeavesTheReaderWhereItWas() {
        app.openSpringOffice()
        app.tap("Episode 02")
        app.tap("Episodes")
        // episode 3 is not rented: the viewer offers the rent and stays on episode 2
        app.tap("Episode 3", 2000)
        assertTrue(AppLauncher.screenText().contains("Rent with penta"))
        assertEquals("2", app.viewer().webtoonController.currentEpisode.episodeNumber)
        app.tap("@closeButton")
        // Prev goes from episode 2 to episode 1, which shows the viewer never moved to episode 3.
        app.tap("Prev")
        assertTrue(AppLauncher.screenText().contains("First day"))
    }
}
