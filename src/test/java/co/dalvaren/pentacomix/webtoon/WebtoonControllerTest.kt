/*
 * Tests WebtoonController apart from any screen. Setup signs the demo user in with a raw OkHttp
 * call and marks the session as signed in through shared preferences. It then builds a Retrofit
 * API whose client adds the bearer token to every request, and passes the repositories, the
 * session and a user DAO that discards inserts to the controller. The test calls the controller in
 * the order the screens do, then polls its state flows with waitFor. The app's own Application
 * class is replaced by the plain Android one, so only these objects are set up.
 */
package co.dalvaren.pentacomix.webtoon

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.database.dao.UserDao
import app.network.ApiConfig
import app.network.PentacomixApi
import app.session.SessionManager
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.common.database.entities.UserEntity
import co.dalvaren.pentacomix.library.agent.LibraryRepository
import co.dalvaren.pentacomix.transaction.agent.TransactionRepository
import co.dalvaren.pentacomix.transaction.model.AddTransaction
import co.dalvaren.pentacomix.webtoon.agent.WebtoonRepository
import co.dalvaren.pentacomix.webtoon.controller.WebtoonController
import co.dalvaren.pentacomix.webtoon.controller.WebtoonEpisodeResult
import co.dalvaren.pentacomix.webtoon.controller.WebtoonTransactionResult
import co.dalvaren.pentacomix.webtoon.model.CurrentEpisode
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.UUID

/**
 * The shared controller of the webtoon page and the viewer, as the screens drive it, against the
 * backend with the demo user signed in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WebtoonControllerTest {
    @get:Rule
    val backend = BackendRule()

    private lateinit var controller: WebtoonController

    @Before
    fun signIn() {
        // Signs in directly against the backend. The response's data object supplies the userId
        // and accessToken used below.
        val body = """{"email":"demo@pentacomix.test","password":"Demo1234"}""".toRequestBody("application/json".toMediaType())
        val answer = OkHttpClient().newCall(Request.Builder().url(ApiConfig.baseUrl + "login").post(body).build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("data") }
        val app = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the signed-in flag and user id are stored before
        // SessionManager is built over the same application.
        app.getSharedPreferences("session_manager", 0).edit()
            .putBoolean("is_logged_in", true).putString("user_id", answer["userId"].asString).commit()
        val token = answer["accessToken"].asString
        // The interceptor puts the bearer token on every request the API makes, as a signed-in app
        // would.
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .build()
        val api = Retrofit.Builder().baseUrl(ApiConfig.baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(PentacomixApi::class.java)
        val session = SessionManager(app)
        // A DAO that ignores inserts, since only the library repository needs one and these tests
        // never read users back.
        val noUsers = object : UserDao { override suspend fun insertUser(user: UserEntity) {} }
        controller = WebtoonController(
            WebtoonRepository(api, session), LibraryRepository(api, session, noUsers),
            TransactionRepository(api, session), session, SavedStateHandle()
        )
    }

    /**
     * Polls for up to 10 seconds. Each round idles the main looper so posted work runs, then
     * sleeps 20 ms so background coroutines can progress. The final assertTrue fails the test if
     * the condition never held.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(what())
    }

    @Test
    fun aPaidEpisodeIsRentedWithPentaAndThenOpens() {
        // Gives the controller webtoon 1 as its current episode's webtoon before anything loads.
        controller.setCurrentEpisode(CurrentEpisode(webtoonId = "1"))
        controller.getPentaBalance()
        controller.getWebtoon("1")
        waitFor { controller.webtoonDetailStateRef.value.data.webtoonId == 1 }
        // the V3 loader gives the totals the episode list and its paging read
        assertEquals(5L, controller.timestamp)
        assertEquals(1, controller.totalPageCount)

        controller.getEpisodeDetails("1", "3")
        // Episode 3 is not rented yet, so its details fail with NOUSAGERIGHT rather than loading.
        waitFor { controller.episodeDetailsStateRef.value is WebtoonEpisodeResult.Error }
        assertEquals("NOUSAGERIGHT", (controller.episodeDetailsStateRef.value as WebtoonEpisodeResult.Error).error)
        // the viewer's purchase dialog is for this episode
        val episode = controller.findCurrentEpisode()!!
        assertEquals(3, episode.episodeNumber)

        // A fresh UUID gives the transaction an id no earlier run used. The type USEPENTA pays the
        // episode's price from the penta balance.
        controller.addTransactionMinusPenta(
            AddTransaction("0", "To buy an episode usageright", episode.price!!, episode.episodeId!!, "EPISODE",
                UUID.randomUUID().toString(), "USEPENTA")
        )
        waitFor { controller.transactionResultFlow.value is WebtoonTransactionResult.Success }
        val balance = controller.pentaBalanceFlow.value
        // Penta and bonus together after paying episode 3's price. With the 3 penta that the
        // viewer tests charge for it, the total was 35 before.
        assertEquals(32, balance.pentaBalance.toInt() + balance.bonusBalance.toInt())

        // The same request now succeeds, and the controller's current episode becomes episode 3
        // with the id that was rented.
        controller.getEpisodeDetails("1", "3")
        waitFor { controller.episodeDetailsStateRef.value is WebtoonEpisodeResult.Success }
        assertEquals("3", controller.currentEpisode.episodeNumber)
        assertEquals(episode.episodeId, controller.currentEpisode.episodeId)
    }
}
