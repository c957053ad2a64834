/*
 * Tests HomeController on its own, with no screen, against the backend started by BackendRule.
 * controller builds a Retrofit API over an OkHttp client that adds the bearer token, plus a fresh
 * in-memory Room database and a SessionManager. When asked for a signed-in controller, it logs in
 * over HTTP first, so the token is set before any controller call. waitFor then polls the
 * controller's state while running the main looper, because results only land once main-looper
 * tasks have run.
 */
package co.dalvaren.pentacomix.home

import android.os.Looper
import androidx.room.Room
import app.network.PentacomixApi
import app.session.SessionManager
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.common.database.PentacomixDatabase
import co.dalvaren.pentacomix.home.agent.HomeRepository
import co.dalvaren.pentacomix.home.controller.HomeController
import co.dalvaren.pentacomix.home.controller.LayerPopupState
import co.dalvaren.pentacomix.home.controller.SubCategoryState
import co.dalvaren.pentacomix.library.agent.LibraryRepository
import co.dalvaren.pentacomix.common.model.enumeration.OrderType
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The home controller against the stand-in backend: the rules the Home jobs rest on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeControllerRulesTest {
    @get:Rule val backend = BackendRule()

    /**
     * Shared by the login step and the interceptor; while it is empty no Authorization header is
     * sent, which is how signed-out controllers make their calls.
     */
    private var token = ""
    /**
     * A getter, so the port is read from the running server each time rather than fixed when the
     * test object is built.
     */
    private val base get() = "http://127.0.0.1:${backend.server.port()}/"
    /**
     * The interceptor reads token on every request, so the token set by a later login applies to
     * all calls without rebuilding the client.
     */
    private val client by lazy {
        OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            if (token.isNotEmpty()) request.header("Authorization", "Bearer $token")
            chain.proceed(request.build())
        }.build()
    }

    private fun controller(loggedIn: Boolean): HomeController {
        val context = RuntimeEnvironment.getApplication()
        val api = Retrofit.Builder().baseUrl(base).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(PentacomixApi::class.java)
        // The in-memory database gives each controller an empty store, and allowMainThreadQueries
        // lets DAO calls run on the test's main thread without Room rejecting them.
        val db = Room.inMemoryDatabaseBuilder(context, PentacomixDatabase::class.java).allowMainThreadQueries().build()
        val session = SessionManager(context)
        if (loggedIn) {
            val body = "{\"email\":\"demo@pentacomix.test\",\"password\":\"Demo1234\"}".toRequestBody("application/json".toMediaType())
            // The token is taken from the login response's Authorization header with the "Bearer "
            // prefix removed; the !! fails the test if the response carries no such header.
            token = client.newCall(Request.Builder().url(base + "login").post(body).build()).execute()
                .header("Authorization")!!.removePrefix("Bearer ").trim()
            session.saveSession("1001", "2000-01-01")
        }
        return HomeController(HomeRepository(api, db.homeDataDao()), LibraryRepository(api, session, db.userDao()), session, db.searchHistoryDao())
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Polls for at most 10 seconds. Each round runs the pending main-looper tasks and sleeps
        // 20 ms, so a condition that turns true on the third round is met after about 60 ms.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun popupStateReachesACollectorThatComesLate() {
        val controller = controller(loggedIn = false)
        // Reading replayCache shows the success value is held by the flow before anyone collects
        // it.
        waitFor("popup fetch") { controller.eventRequestsReadOnly.replayCache.lastOrNull() is LayerPopupState.Success }
        var seen: LayerPopupState? = null
        // The collector starts only after the success is cached, so receiving a value proves the
        // flow replays to late subscribers; collect never returns, hence the cancel below.
        val job = MainScope().launch { controller.eventRequestsReadOnly.collect { seen = it } }
        waitFor("late collector") { seen != null }
        job.cancel()
        val popups = (seen as LayerPopupState.Success).layerPopupResponse.data
        assertEquals("The Last Dragon Keeper", popups.first().targetName)
        // The popup image URL must start with the server's base address.
        assertTrue(popups.first().popupImage.startsWith(base))
    }

    @Test
    fun weekdayPageIsSortedByTheChosenOrder() {
        val controller = controller(loggedIn = false)
        // The order is set before the fetch, so that request uses popularity.
        controller.orderType = OrderType.POPULARITY.toString()
        // Asks for page 1 of the Monday list.
        controller.getCategoryByWeekDay(1, "MONDAY")
        waitFor("monday list") { controller.dailyOptionState.value is SubCategoryState.SuccessSubCategory }
        val names = (controller.dailyOptionState.value as SubCategoryState.SuccessSubCategory).recentResponse.map { it.webtoonName }
        assertEquals(listOf("The Last Dragon Keeper", "Spring Office"), names)
        // fewer than a page: the weekday list is at its end
        assertTrue(controller.isDailySubCategoryLoading)
    }

    @Test
    fun attendanceIsClaimedOnceADay() {
        val controller = controller(loggedIn = true)
        controller.getAttendanceEvent()
        waitFor("attendance") { controller.attendanceState.value.dayNumber.isNotEmpty() }
        assertEquals("1", controller.attendanceState.value.dayNumber)
        controller.claimAttendanceDay()
        waitFor("claim") { controller.giftBoxNumberState.value.isNotEmpty() }
        // SUCCESS and ERROR are members of the controller instance and are compared by value with
        // the state string.
        assertEquals(controller.SUCCESS, controller.giftBoxNumberState.value)
        // Resetting to "" lets the next wait see only the second claim's result; without it the
        // old SUCCESS would satisfy the wait at once.
        controller.giftBoxNumberState.value = ""
        controller.claimAttendanceDay()
        waitFor("second claim") { controller.giftBoxNumberState.value.isNotEmpty() }
        assertEquals(controller.ERROR, controller.giftBoxNumberState.value)
    }

    @Test
    fun giftBoxGivesItsBonusAndTheSelectionIsClearedAfterwards() {
        val controller = controller(loggedIn = true)
        controller.getGiftEvent()
        // A non-empty userId is the sign that the gift event has loaded.
        waitFor("gift event") { controller.giftDataState.value.userId.isNotEmpty() }
        assertEquals("VALENTINES", controller.giftDataState.value.giftType)
        controller.giftBoxSelected("2")
        // "-1" marks no box result yet, so the wait ends on any other amount.
        waitFor("gift box") { controller.selectedGiftState.value.bonusAmount != "-1" }
        assertEquals("10", controller.selectedGiftState.value.bonusAmount)
        // The clear takes effect at once: the assertion that follows runs without waiting and
        // expects "-1".
        controller.clearSelectedGift()
        assertEquals("-1", controller.selectedGiftState.value.bonusAmount)
    }
}
