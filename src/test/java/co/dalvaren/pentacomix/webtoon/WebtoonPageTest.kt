/*
 * Tests of the webtoon page opened from Home. Most tests sign in first and seed server state, such
 * as rents or reading history, through postAsUser with the same token, so the page shows that
 * state when it loads. Assertions read the page's views and then, where the page sends something,
 * the server's copy through getAsUser. The guest test skips sign-in and checks the sheets shown in
 * its place.
 */
package co.dalvaren.pentacomix.webtoon

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiConfig
import co.dalvaren.pentacomix.AppLauncher
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.browse.postAsUser
import co.dalvaren.pentacomix.webtoon.WebtoonScreens.getAsUser
import co.dalvaren.pentacomix.webtoon.WebtoonScreens.openFromHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The webtoon page opened from Home: its episodes, continue reading, like, rate, library, and the guest sheet. */
@RunWith(RobolectricTestRunner::class)
class WebtoonPageTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun episodesShowFreePaidRentedWaitForFreeAndReadStates() {
        val token = AppLauncher.signIn(ApiConfig.baseUrl)
        // Rents episode 3 (target 103) with penta, so its row shows an expiry instead of a cost.
        postAsUser(ApiConfig.baseUrl, token, "transaction", """{"bonusAmount":"0","description":"","pentaAmount":"3",""" +
            """"targetId":"103","targetType":"EPISODE","transactionId":"t-103","transactionType":"USEPENTA"}""")
        // Reading history for episode 1, so the first row shows as read.
        postAsUser(ApiConfig.baseUrl, token, "userhistory/view", """{"webtoonId":"1","episodeNumber":"1"}""")
        val activity = openFromHome("Spring Office")
        // Checks the title, the genre, the authors line, the Episodes heading and the episode
        // count of 5.
        assertTrue(AppLauncher.screenText().containsAll(listOf("Spring Office", "Romance", "Han Seo, Yoon Ara", "Episodes", "5")))

        val list = AppLauncher.find("@recyclerView") as RecyclerView
        // A RecyclerView binds only rows near the screen, so each row is scrolled to before its
        // holder is fetched. The !! fails if it still is not bound.
        fun row(i: Int): View {
            list.scrollToPosition(i)
            AppLauncher.settle()
            return list.findViewHolderForAdapterPosition(i)!!.itemView
        }
        // Only VISIBLE counts as showing; INVISIBLE and GONE both count as hidden.
        fun View.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
        val read = ContextCompat.getColor(activity, R.color.color_F7F7F7)
        // A read row's view2 has the background colour color_F7F7F7. The cast expects a
        // ColorDrawable background.
        fun View.isRead() = (findViewById<View>(R.id.view2).background as ColorDrawable).color == read

        // 1 free and read, 2 free, 3 rented (72 hours), 4 paid with wait-for-free, 5 paid and the newest (no wait-for-free)
        with(row(0)) { assertTrue(shows(R.id.freeImage) && isRead()) }
        with(row(1)) { assertTrue(shows(R.id.freeImage) && !isRead()) }
        with(row(2)) {
            // Whole hours left are shown. A moment after a 72-hour rent, that is 71.
            assertEquals("71 h", findViewById<TextView>(R.id.expiryText).text.toString())
            // The message names the three flags in the order they are listed: expiry, cost, ad.
            assertEquals("expiry, cost, ad", listOf(true, false, false), listOf(shows(R.id.expiryLayout), shows(R.id.costLayout), shows(R.id.adLayout)))
        }
        with(row(3)) {
            // Episode 4's cost is 3 penta, and the free badge is hidden.
            assertEquals("3", findViewById<TextView>(R.id.costText).text.toString())
            assertTrue(shows(R.id.costLayout) && shows(R.id.adLayout) && !shows(R.id.freeImage))
        }
        // The newest episode costs penta but offers no wait-for-free ad.
        with(row(4)) { assertTrue(shows(R.id.costLayout) && !shows(R.id.adLayout)) }
    }

    @Test
    fun readEpisodeButtonContinuesWhereTheUserStopped() {
        val token = AppLauncher.signIn(ApiConfig.baseUrl)
        // History on episode 2 turns the page's read button into "Read episode 2", which opens
        // that episode in the viewer.
        postAsUser(ApiConfig.baseUrl, token, "userhistory/view", """{"webtoonId":"1","episodeNumber":"2"}""")
        val activity = openFromHome("Spring Office")
        assertTrue(AppLauncher.tap("Read episode 2"))
        AppLauncher.settle()
        assertEquals(R.id.webtoonViewerFragment, AppLauncher.navController(activity).currentDestination?.id)
        assertTrue(AppLauncher.screenText().contains("The desk"))
    }

    @Test
    fun likingAnEpisodeInTheViewerIsStored() {
        val token = AppLauncher.signIn(ApiConfig.baseUrl)
        openFromHome("Spring Office")
        AppLauncher.tap("Read episode 1")
        AppLauncher.settle()
        assertTrue(AppLauncher.tap("@favoriteLayout"))
        AppLauncher.settle()
        assertEquals("1", (AppLauncher.find("@favoriteCount") as TextView).text.toString())
        // Target 101 is episode 1, which the button opened. userLike tells whether this user liked
        // it.
        val like = getAsUser(token, "userhistory/like?targetType=EPISODE&targetId=101").getAsJsonObject("data")
        assertTrue(like["userLike"].asBoolean)
    }

    @Test
    fun ratingTheWebtoonSendsTheUsersRate() {
        val token = AppLauncher.signIn(ApiConfig.baseUrl)
        openFromHome("Spring Office")
        assertTrue(AppLauncher.tap("@rate_me"))
        AppLauncher.settle()
        (AppLauncher.find("@ratingBar") as RatingBar).rating = 3.5f
        assertTrue(AppLauncher.screenText().contains("7.0"))
        assertTrue(AppLauncher.tap("@confirmButton"))
        AppLauncher.settle()
        assertEquals(7, getAsUser(token, "userhistory/rate?webtoonId=1").getAsJsonObject("data")["rate"].asInt)
    }

    @Test
    fun ratingBelowHalfAStarSendsTheLowestRate() {
        val token = AppLauncher.signIn(ApiConfig.baseUrl)
        openFromHome("Spring Office")
        assertTrue(AppLauncher.tap("@rate_me"))
        AppLauncher.settle()
        val bar = AppLauncher.find("@ratingBar") as RatingBar
        bar.rating = 3.5f
        // the bar is pushed back to half a star, which stays a rate the user can send
        bar.rating = 0f
        // Half a star doubles to 1, shown as "1.0". The confirm button stays enabled.
        assertTrue(AppLauncher.screenText().contains("1.0"))
        assertTrue(AppLauncher.find("@confirmButton")!!.isEnabled)
        assertTrue(AppLauncher.tap("@confirmButton"))
        AppLauncher.settle()
        assertEquals(1, getAsUser(token, "userhistory/rate?webtoonId=1").getAsJsonObject("data")["rate"].asInt)
    }

    @Test
    fun bookmarkAddsTheWebtoonToTheLibraryAndRemovesIt() {
        val token = AppLauncher.signIn(ApiConfig.baseUrl)
        openFromHome("Spring Office")
        fun library() = getAsUser(token, "userhistory/library/webtoon/list?pageSize=1000")
            .getAsJsonArray("data").map { it.asJsonObject["webtoonId"].asInt }
        assertTrue(AppLauncher.tap("@bookmark_img_btn"))
        AppLauncher.settle()
        // The button's tag holds its state, "selected" or "not selected".
        assertEquals("selected", AppLauncher.find("@bookmark_img_btn")!!.tag)
        // pageSize 1000 returns the whole library in one page. It holds only webtoon 1.
        assertEquals(listOf(1), library())

        assertTrue(AppLauncher.tap("@bookmark_img_btn"))
        AppLauncher.settle()
        assertEquals("not selected", AppLauncher.find("@bookmark_img_btn")!!.tag)
        assertEquals(emptyList<Int>(), library())
    }

    @Test
    fun detailsTabShowsTheWebtoonsInformation() {
        openFromHome("Spring Office")
        assertTrue(AppLauncher.tap("Details"))
        AppLauncher.settle()
        val screen = AppLauncher.screenText()
        // The failure message carries the screen text.
        assertTrue(screen.toString(), screen.containsAll(listOf("Two rivals share one desk and one deadline.", "Han Seo", "Yoon Ara")))
    }

    @Test
    fun aGuestGetsTheGuestSheets() {
        // No sign-in, so the page is seen as a guest.
        val activity = openFromHome("Spring Office")
        val perform = activity.getString(R.string.please_login_or_signup_to_perform_this_action)
        assertTrue(AppLauncher.tap("@bookmark_img_btn"))
        AppLauncher.settle()
        assertTrue(AppLauncher.screenText().contains(perform))
        // OK closes the sheet, and its text leaves the screen.
        assertTrue(AppLauncher.tap("OK"))
        AppLauncher.settle()
        assertFalse(AppLauncher.screenText().contains(perform))

        // past the third episode a guest is asked to log in
        val list = AppLauncher.find("@recyclerView") as RecyclerView
        list.scrollToPosition(3)
        AppLauncher.settle()
        // Clicks view2 of the fourth row (index 3) directly, as a row tap.
        list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.view2).performClick()
        AppLauncher.settle()
        assertTrue(AppLauncher.screenText().contains(activity.getString(R.string.please_login_or_signup_to_view_more_episodes)))
        // The login sheet opens over the page, and navigation stays on the webtoon page.
        assertEquals(R.id.webtoonMainFragment, AppLauncher.navController(activity).currentDestination?.id)
    }
}
