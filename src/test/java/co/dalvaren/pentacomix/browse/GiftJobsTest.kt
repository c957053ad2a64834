/*
 * Drives the Home screen's reward features for a signed-in user and checks each one against the
 * server's own bonus balance. Each test calls signedInHome first. That stores the token which
 * bonusBalance later sends. The test then acts on the UI and compares the balance read before the
 * action with the one read after it. The pass helper moves the main looper's clock forward, so the
 * dialogs' timed page changes fire without real waiting.
 */
package co.dalvaren.pentacomix.browse

import android.app.Instrumentation
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.network.ApiConfig
import co.dalvaren.pentacomix.AppLauncher
import co.dalvaren.pentacomix.BackendCalls
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.home.model.BannerData
import co.dalvaren.pentacomix.home.page.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The gift event, the attendance check-in and the mission reward, for the demo user on Home. */
@RunWith(RobolectricTestRunner::class)
class GiftJobsTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Stays empty until signedInHome runs, and bonusBalance sends it as the caller's credentials,
     * so every balance read must come after signing in.
     */
    private var token = ""

    private fun signedInHome(): FragmentActivity {
        token = AppLauncher.signIn(ApiConfig.baseUrl)
        return AppLauncher.launchMain()
    }

    /** Lets [ms] of screen time pass (the dialogs' timed page changes), then settles. */
    private fun pass(ms: Long) {
        // idleFor advances the paused main looper's clock and runs each task that falls due within
        // that span, so pass(2100) covers a two-second delay with 100 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        AppLauncher.settle()
    }

    /** The user's bonus balance as the server holds it. */
    private fun bonusBalance(): Int =
        BackendCalls.get(ApiConfig.baseUrl, "transaction/balance", token)["data"].asJsonObject["bonusBalance"].asInt

    @Test
    fun giftDialogOpensABoxAndTheBonusIsCredited() {
        signedInHome()
        // Reading the balance first makes the check relative, so it holds whatever the account
        // already had: for example 40 before gives 50 expected after the box.
        val before = bonusBalance()
        // the welcome page gives way to the six boxes after two seconds
        assertTrue(AppLauncher.screenText().contains("A gift is waiting for you!"))
        // 2100 ms clears the two-second welcome page, so the box list exists before it is looked
        // up.
        pass(2100)
        val boxes = AppLauncher.find("@giftRv") as RecyclerView
        assertEquals(6, boxes.adapter!!.itemCount)
        // Adapter position 1 is the second of the six boxes; the reward asserted below for it is
        // 10.
        boxes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppLauncher.settle()
        val screen = AppLauncher.screenText()
        assertTrue(screen.toString(), "10 Pentacoins" in screen)
        assertEquals(before + 10, bonusBalance())
    }

    @Test
    fun theBoxesStillFollowTheWelcomePageAfterTheAppWentToTheBackground() {
        val main = signedInHome()
        assertTrue(AppLauncher.screenText().contains("A gift is waiting for you!"))
        // the user leaves the app within the two seconds: the activity saves its state
        Instrumentation().callActivityOnSaveInstanceState(main, Bundle())
        // The time passes only after the state was saved, so the boxes still showing proves the
        // timed page change outlives onSaveInstanceState.
        pass(2100)
        assertEquals(6, (AppLauncher.find("@giftRv") as RecyclerView).adapter!!.itemCount)
    }

    @Test
    fun attendanceIsClaimedOnceAndASecondClaimTheSameDayIsRefused() {
        signedInHome()
        val before = bonusBalance()
        assertTrue(AppLauncher.tap("Check in"))
        AppLauncher.settle()
        assertTrue(AppLauncher.screenText().containsAll(listOf("Day 1", "5 Pentacoins")))
        // The claim button on the check-in dialog sends the claim; the first claim of the day is
        // expected to credit 5.
        assertTrue(AppLauncher.tap("@btnClaim"))
        AppLauncher.settle()
        assertTrue(AppLauncher.screenText().contains("Congratulations!"))
        assertEquals(before + 5, bonusBalance())

        // the server answers the second claim with no bonus: the app says so and nothing more is credited
        pass(300)
        assertTrue(AppLauncher.tap("@btnClaim"))
        AppLauncher.settle()
        // The refused claim shows up only as this toast, and the balance stays at before + 5, with
        // no second credit.
        assertEquals("Something is not quite right", ShadowToast.getTextOfLatestToast())
        assertEquals(before + 5, bonusBalance())
    }

    @Test
    fun missionBannerShowsTheMissionAndCreditsItsReward() {
        val main = signedInHome()
        val before = bonusBalance()
        // Two fragment managers are crossed: the nav host in the activity's container, then its
        // primary navigation fragment, which must be Home or the cast fails.
        val home = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)!!
            .childFragmentManager.primaryNavigationFragment as HomeFragment
        val pager = home.binding!!.viewPager as ViewPager2
        // The mission banner's index is searched rather than fixed; indexOfFirst returns -1 when
        // no banner has that page name, and the test then fails at the view holder lookup.
        val mission = home.bannerAdapter!!.items!!.indexOfFirst { (it as BannerData).pageName == "MISSION" }
        // Passing false turns off the smooth scroll, so the page is current at once.
        pager.setCurrentItem(mission, false)
        AppLauncher.settle()
        // A ViewPager2's child 0 is its internal RecyclerView, and the holder at the banner's
        // adapter position is the page view that takes the click.
        val banner: View = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(mission)!!.itemView
        banner.performClick()
        AppLauncher.settle()
        assertEquals("Mission complete! 5 bonus penta added.", ShadowToast.getTextOfLatestToast())
        assertEquals(before + 5, bonusBalance())
    }
}
