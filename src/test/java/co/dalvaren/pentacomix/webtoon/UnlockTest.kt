package co.dalvaren.pentacomix.webtoon

import android.graphics.drawable.GradientDrawable
import co.dalvaren.pentacomix.AppLauncher
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.R
import com.ironsource.mediationsdk.RewardedVideos
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Unlocking a paid episode from the viewer (and the webtoon page's rent dialog): penta, charging, wait-for-free and the ad. */
@RunWith(RobolectricTestRunner::class)
class UnlockTest {
    @get:Rule
    val backend = BackendRule()

    private val app = ViewerSupport()

    @After
    fun noAd() = RewardedVideos.none()

    /** From episode 2 of Spring Office the viewer's Next leads to episode 3, which costs 3 penta. */
    private fun nextToEpisode3() {
        app.tap("Episode 02")
        // the viewer waits a second before it offers the rent
        app.tap("Next", 2000)
    }

    /** The colour of a rent dialog's row: the chosen row's differs. */
    private fun shade(target: String) = (AppLauncher.find(target)!!.background as GradientDrawable).color!!.defaultColor

    @Test
    fun aPaidEpisodeIsRentedWithPentaAndTheHistoryListsIt() {
        app.openSpringOffice()
        val before = app.balance()
        nextToEpisode3()
        app.tap("@readEpisodeButton")
        assertTrue(AppLauncher.screenText().contains("Overtime"))
        assertEquals("3", app.viewer().webtoonController.currentEpisode.episodeNumber)
        assertEquals(4, app.pages().adapter!!.itemCount)
        assertEquals(before - 3, app.balance())

        val nav = AppLauncher.navController(app.main)
        nav.navigate(R.id.profileFragment)
        nav.navigate(R.id.action_profileFragment_to_transactionHistoryFragment)
        app.pass(500)
        app.tap("Used")
        assertTrue(AppLauncher.screenText().contains("3. Overtime"))
    }

    @Test
    fun tooLittlePentaSendsTheReaderToCharging() {
        val email = "short.penta@pentacomix.test"
        app.post("api/v3/auth/verification/sign-up", """{"email":"$email"}""")
        app.post("api/v3/auth/verify-email", """{"email":"$email","code":"${backend.server.lastCodeFor(email)}"}""")
        app.post("api/v3/auth/sign-up", """{"email":"$email","password":"Short1234","nickname":"short","birthday":"1990-01-01"}""")
        app.openSpringOffice(email, "Short1234") {
            // the welcome bonus (10) less two rents elsewhere (5 and 4) leaves 1 penta
            for (episodeId in listOf(203, 402)) app.post("transaction", """{"bonusAmount":"0","description":"rent","pentaAmount":"0",""" +
                """"targetId":"$episodeId","targetType":"EPISODE","transactionId":"t-$episodeId","transactionType":"USEPENTA"}""")
        }
        assertEquals(1, app.balance())
        nextToEpisode3()
        app.tap("@readEpisodeButton")
        assertEquals(R.id.chargePentaFragment, app.destination())
        assertEquals(1, app.balance())
    }

    @Test
    fun theRentDialogOpensOnPentaAgainAndItsPentaRowRentsWithPenta() {
        app.openSpringOffice()
        val before = app.balance()
        nextToEpisode3()
        val chosen = shade("@purchaseOption")
        // the ad row chosen, then the dialog closed: it comes back on the penta row, as its button says
        app.tap("Watch an ad to rent for free")
        app.tap("@closeButton")
        app.tap("Next", 2000)
        assertTrue(AppLauncher.screenText().contains("Rent with penta"))
        assertEquals(chosen, shade("@purchaseOption"))
        // the ad row chosen, then the penta row again: the button rents with penta
        app.tap("Watch an ad to rent for free")
        app.tap("@purchaseOption")
        app.tap("@readEpisodeButton")
        assertTrue(AppLauncher.screenText().contains("Overtime"))
        assertEquals(before - 3, app.balance())
    }

    @Test
    fun theWebtoonPagesRentDialogOpensOnPentaAgain() {
        app.openSpringOffice()
        app.tap("Episode 03")
        val chosen = shade("@purchaseOption")
        app.tap("Watch an ad to rent for free")
        app.tap("@closeButton")
        app.tap("Episode 03")
        assertEquals(chosen, shade("@purchaseOption"))
        assertEquals("Rent with penta", (AppLauncher.find("@readEpisodeButton") as android.widget.TextView).text.toString())
    }

    @Test
    fun aFreeRentTheServerRefusesShowsTheRefusal() {
        // episodes 3 and 4 rented: from 4 the viewer's Next leads to the newest episode, which wait-for-free leaves out
        app.openSpringOffice {
            for (episodeId in listOf(103, 104)) app.post("transaction", """{"bonusAmount":"0","description":"rent","pentaAmount":"3",""" +
                """"targetId":"$episodeId","targetType":"EPISODE","transactionId":"t-$episodeId","transactionType":"USEPENTA"}""")
        }
        RewardedVideos.watchedToTheEnd(0.01)
        app.tap("Episode 03")
        app.tap("Next")
        app.tap("Next", 2000)
        app.tap("Watch an ad to rent for free")
        app.tap("@readEpisodeButton")
        assertEquals("This episode cannot be rented for free", ShadowToast.getTextOfLatestToast())
        assertEquals("4", app.viewer().webtoonController.currentEpisode.episodeNumber)
    }

    @Test
    fun aWaitForFreeEpisodeOpensWhenItsTimerAllows() {
        app.openSpringOffice()
        val before = app.balance()
        RewardedVideos.watchedToTheEnd(0.01)
        nextToEpisode3()
        app.tap("Watch an ad to rent for free")
        app.tap("@readEpisodeButton")
        assertTrue(AppLauncher.screenText().contains("Overtime"))
        assertEquals(before, app.balance())
        // the timer now recharges: the next paid episode offers no free rent
        app.tap("Next", 2000)
        assertTrue(AppLauncher.screenText().contains("Rent with penta"))
        assertFalse(AppLauncher.screenText().contains("Watch an ad to rent for free"))
    }

    @Test
    fun theMidEpisodeAdGateOpensAfterTheAd() {
        // episode 3 rented for free: the reader must watch one ad to read past its middle
        app.openSpringOffice {
            app.post("transaction", """{"bonusAmount":"0","description":"WUFWA","pentaAmount":"0","targetId":"103",""" +
                """"targetType":"EPISODE","transactionId":"t-103","transactionType":"WUFWA","adsAmount":"0"}""")
        }
        app.tap("Episode 03")
        app.pages().scrollToPosition(3)
        app.pass(500)
        assertTrue(AppLauncher.screenText().contains("To move forward you have to watch one ad."))

        RewardedVideos.watchedToTheEnd(0.01)
        app.tap("OK")
        assertFalse(AppLauncher.screenText().contains("To move forward you have to watch one ad."))
        val timer = app.get("wait-for-free-timer/validate/1")["data"].asJsonObject
        assertTrue(timer["watchedEpisodeIds"].asJsonArray.any { it.asInt == 103 })
    }
}
