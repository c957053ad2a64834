/*
 * Drives the Home tab through its fragments against the backend started by BackendRule: the banner
 * slider, the category tabs and their paging, the continue-reading row, the start popup and the
 * cached home data. The helpers find views the way the fragments nest them. grid picks the current
 * category page by the "f" + position tag that ViewPager2's FragmentStateAdapter gives its pages,
 * and names reads the list that the RecentAdapter's differ last committed. Some tests add webtoons
 * to the server before launch so that a list spans more than one page. The popup test changes the
 * JVM's default time zone, which restoreZone puts back after each test.
 */
package co.dalvaren.pentacomix.home

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.home.list.RecentAdapter
import co.dalvaren.pentacomix.AppLauncher
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.database.PentacomixDatabase
import co.dalvaren.pentacomix.home.controller.HomeController
import co.dalvaren.pentacomix.home.controller.HomeV3State
import co.dalvaren.pentacomix.webtoon.ViewerSupport
import androidx.lifecycle.ViewModelProvider
import co.dalvaren.pentacomix.common.model.Data
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.TimeZone

/** The Home tab's jobs, through HomeFragment against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Captured when the test object is built, before any test changes the zone.
     */
    private val zone: TimeZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** Launches the app on Home and closes the start popup when it shows. */
    private fun launchHome(): FragmentActivity {
        val main = AppLauncher.launchMain()
        // The result is ignored: when no popup shows, the tap finds nothing and the launch carries
        // on.
        AppLauncher.tap("Close")
        AppLauncher.settle()
        return main
    }

    /** The grid of the category page on show. */
    private fun grid(main: FragmentActivity): RecyclerView {
        val pager = main.findViewById<ViewPager2>(R.id.categoryViewPager)
        // Two levels of primaryNavigationFragment lead from the activity through the nav host to
        // the Home destination, whose child manager holds the category pages.
        val home = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        // FragmentStateAdapter tags each page "f" plus its item id, and with default ids that id
        // equals the position, so this finds the page now on show.
        return home.childFragmentManager.findFragmentByTag("f${pager.currentItem}")!!.requireView()
            .findViewById(R.id.recyclerItem)
    }

    private fun tap(label: String) {
        assertTrue(label, AppLauncher.tap(label))
        AppLauncher.settle()
    }

    /**
     * Reads differ.currentList, the list the adapter shows after the differ's last commit.
     */
    private fun names(grid: RecyclerView) = (grid.adapter as RecentAdapter).differ.currentList.map { it.webtoonName }

    private fun webtoonOpened(main: FragmentActivity): Int? {
        // Fails unless the top of the back stack is the webtoon page, then returns the webtoonId
        // from its "webtoonData" argument, or null when that argument is absent.
        val entry = AppLauncher.navController(main).currentBackStackEntry!!
        assertEquals(R.id.webtoonMainFragment, entry.destination.id)
        @Suppress("DEPRECATION")
        return entry.arguments?.getParcelable<Data>("webtoonData")?.webtoonId
    }

    /** The shown view drawn last at ([x], [y]) on screen, the deepest one where views nest. */
    private fun viewOnTopAt(v: View, x: Int, y: Int): View? {
        val bounds = Rect()
        // Returns null for a view that is not shown, has no visible area on screen, or does not
        // contain the point.
        if (!v.isShown || !v.getGlobalVisibleRect(bounds) || !bounds.contains(x, y)) return null
        // Children are tried from last to first, because later children draw on top. With two
        // overlapping siblings at indices 0 and 1, the one at index 1 is searched and returned
        // first, and the search goes down to the deepest match.
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) viewOnTopAt(v.getChildAt(i), x, y)?.let { return it }
        return v
    }

    @Test
    fun bannersShowTheSeedsBannersAndATapOpensTheirTarget() {
        val main = launchHome()
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        val screen = AppLauncher.screenText()
        // "1 / 4" is the slider's counter on its first of four banners.
        assertTrue(screen.toString(), "Spring Office" in screen && "1 / 4" in screen)

        // no view covers the banner page, and the banner's name shows inside the page
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        val pageBounds = Rect().also { page.getGlobalVisibleRect(it) }
        // The hit test is made at the centre of the banner page's visible area.
        val onTop = viewOnTopAt(main.window.decorView, pageBounds.centerX(), pageBounds.centerY())
        assertTrue("${onTop?.let { AppLauncher.idName(it) ?: it }} covers the banner",
            generateSequence(onTop) { it.parent as? View }.any { it === pager })
        val title = Rect().also { page.findViewById<View>(R.id.titleText).getGlobalVisibleRect(it) }
        // The title must have a visible area that lies wholly inside the page's bounds.
        assertTrue("the name lies at $title, the page at $pageBounds", !title.isEmpty && pageBounds.contains(title))

        page.performClick()
        AppLauncher.settle()
        // The first banner leads to webtoon 1.
        assertEquals(1, webtoonOpened(main))

        // back on Home the slider moves on by itself after four seconds
        main.onBackPressed()
        AppLauncher.settle()
        // Four seconds of looper time let the slider's timer move it on by one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        AppLauncher.settle()
        assertTrue(AppLauncher.screenText().containsAll(listOf("Dragon month", "2 / 4")))
        val home = main.findViewById<ViewPager2>(R.id.viewPager)
        (home.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        AppLauncher.settle()
        val nav = AppLauncher.navController(main)
        assertEquals(R.id.eventFragment, nav.currentDestination?.id)
        assertEquals("1", nav.currentBackStackEntry!!.arguments?.getString("eventId"))
    }

    @Test
    fun newTabListsNewestFirstAndScrollingLoadsTheNextPage() {
        // five more titles than the seed's five, launched 20 to 24 days ago: two pages of nine
        for (i in 1..5) backend.server.addWebtoon(
            """{"webtoonId":${100 + i},"webtoonName":"Extra $i","synopsis":"More.","ageGrade":"ALL","genre":"DRAMA",""" +
                """"seriesStatus":"ONGOING","updateCycle":"SUNDAY","launchDaysAgo":${19 + i}}"""
        )
        // The launch comes after the titles were added, so the first load already includes them.
        val main = launchHome()
        val grid = grid(main)
        // The first page holds nine titles, newest first. Iron Fist Academy leads; the extras
        // follow from 20 to 24 days ago, so Extra 1 comes first among them; then three seed
        // titles. Night Shift Detective is tenth, on page two.
        assertEquals(
            listOf("Iron Fist Academy") + (1..5).map { "Extra $it" } + listOf("Lunch Break Laughs", "Spring Office", "The Last Dragon Keeper"),
            names(grid)
        )
        // Position 8 is the last row of the first page, and reaching it loads the next page;
        // drop(9) then leaves only the tenth title.
        grid.scrollToPosition(8)
        AppLauncher.settle()
        assertEquals(listOf("Night Shift Detective"), names(grid).drop(9))
    }

    @Test
    fun popularTabKeepsItsFirstPageWhenScrollingLoadsTheNext() {
        // ten more titles, less read than the seed's five: two pages of nine
        for (i in 1..10) backend.server.addWebtoon(
            """{"webtoonId":${100 + i},"webtoonName":"Extra $i","synopsis":"More.","ageGrade":"ALL","genre":"DRAMA",""" +
                """"seriesStatus":"ONGOING","updateCycle":"SUNDAY","launchDaysAgo":300,"basePv":${100 - i}}"""
        )
        // A basePv of 100 - i gives Extra 1 the most views of the extras (99) and Extra 10 the
        // fewest (90), so the extras follow the five seeds in number order.
        val main = launchHome()
        // from Genre, the tab beside it, Popular loads its first page off screen, before it shows
        tap("Genre")
        tap("Popular")
        val grid = grid(main)
        val seeds = listOf("Night Shift Detective", "The Last Dragon Keeper", "Spring Office", "Iron Fist Academy", "Lunch Break Laughs")
        // The first page is nine titles: the five seeds, then Extras 1 to 4.
        assertEquals(seeds + (1..4).map { "Extra $it" }, names(grid))
        grid.scrollToPosition(8)
        AppLauncher.settle()
        // After page two arrives, the first nine stay in place and the next six follow, fifteen
        // titles in all.
        assertEquals(seeds + (1..10).map { "Extra $it" }, names(grid))
    }

    @Test
    fun dailyTabFiltersByWeekdayInTheOrderChosenOnTheSortSheet() {
        val main = launchHome()
        tap("Daily")
        tap("Mon")
        val grid = grid(main)
        // The default order for Monday lists Spring Office first.
        assertEquals(listOf("Spring Office", "The Last Dragon Keeper"), names(grid))

        tap("@sortButtonWeekday")
        val choice = AppLauncher.find("Popularity")!!
        var row = choice
        // Climbs from the option's text to the row whose parent is the ListView; the cast fails if
        // there is no such ancestor.
        while (row.parent !is ListView) row = row.parent as View
        (row.parent as ListView).let { it.performItemClick(row, it.getPositionForView(row), 0) }
        AppLauncher.settle()
        // Popularity order reverses Monday's two titles.
        assertEquals(listOf("The Last Dragon Keeper", "Spring Office"), names(grid))

        tap("Fri")
        // Switching to Friday filters again and leaves a single title.
        assertEquals(listOf("Iron Fist Academy"), names(grid))
    }

    @Test
    fun editorsPickTabListsTheEditorsPicks() {
        val main = launchHome()
        tap("Editor's pick")
        assertEquals(listOf("Spring Office", "The Last Dragon Keeper"), names(grid(main)))
    }

    @Test
    fun genreTabFiltersByGenre() {
        val main = launchHome()
        tap("Genre")
        val grid = grid(main)
        assertEquals(listOf("Spring Office"), names(grid))
        tap("Fantasy")
        assertEquals(listOf("The Last Dragon Keeper"), names(grid))
    }

    @Test
    fun continueReadingRowShowsForASignedInReaderOnly() {
        val guest = launchHome()
        // A guest, not signed in, gets no continue-reading row.
        assertFalse(guest.findViewById<View>(R.id.recentLayout).isShown)

        guest.finish()
        // an episode read in the viewer, then back to Home, as a user does
        val viewer = ViewerSupport().apply { openSpringOffice() }
        viewer.tap("Episode 01")
        // Each back press is followed by 300 ms of looper time; two presses lead from the episode
        // back to Home.
        repeat(2) { viewer.main.onBackPressed(); viewer.pass(300) }
        val reader = viewer.main
        assertTrue(reader.findViewById<View>(R.id.recentLayout).isShown)
        assertTrue(AppLauncher.screenText().contains("Continue reading"))
        val row = reader.findViewById<RecyclerView>(R.id.recyclerItem)
        assertEquals(1, row.adapter!!.itemCount)
        row.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppLauncher.settle()
        // The row leads back to the webtoon that was read, id 1.
        assertEquals(1, webtoonOpened(reader))
    }

    @Test
    fun popupTapOpensItsWebtoon() {
        val main = AppLauncher.launchMain()
        // The launch here is a plain launchMain, not launchHome, so the start popup is still open.
        assertTrue(AppLauncher.screenText().contains("Don't show today"))
        // Taking the last root searches the popup's own window, because Home's window also has a
        // pager with the id viewPager.
        val pager = AppLauncher.roots().last().findViewById<ViewPager2>(R.id.viewPager)
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppLauncher.settle()
        // The first popup page leads to webtoon 3.
        assertEquals(3, webtoonOpened(main))
    }

    @Test
    fun closeHidesThePopupOnceAndDontShowTodayUntilTheNextDay() {
        // the popup reads the date from the clock in the default time zone: the day moves with the zone
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"))
        fun popupShown() = AppLauncher.screenText().contains("Don't show today")
        val first = AppLauncher.launchMain()
        assertTrue(popupShown())
        tap("Close")
        // Close hides the popup only for this launch; the next launch shows it again.
        assertFalse(popupShown())
        first.finish()

        val second = AppLauncher.launchMain()
        assertTrue(popupShown())
        tap("Don't show today")
        second.finish()
        val sameDay = AppLauncher.launchMain()
        // In the same zone the local date is unchanged, so "Don't show today" still holds on this
        // launch.
        assertFalse(popupShown())
        sameDay.finish()

        // Etc/GMT-14 is UTC+14, 26 hours ahead of UTC-12, so the local date is later than the one
        // stored and the popup is due again.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"))
        AppLauncher.launchMain()
        assertTrue(popupShown())
    }

    @Test
    fun theHomeDataIsReadFromItsCacheAfterARestart() {
        // ViewModelProvider(main) gives the activity-scoped HomeController, and the test reads its
        // homeV3State.
        fun homeV3(main: FragmentActivity) = ViewModelProvider(main)[HomeController::class.java].homeV3State.value
        val first = launchHome()
        assertTrue(homeV3(first) is HomeV3State.Success)
        // a new start of the app (no database open), with the backend gone: Home's data comes from the cache file
        first.finish()
        PentacomixDatabase.INSTANCE = null
        // With the database singleton cleared and the server stopped, a Success can only come from
        // data stored on disk.
        backend.server.stop()
        assertTrue(homeV3(launchHome()) is HomeV3State.Success)
    }
}
