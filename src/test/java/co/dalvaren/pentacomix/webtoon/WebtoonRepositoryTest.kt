/*
 * Exercises WebtoonRepository against the backend at ApiConfig.baseUrl, covering episode lists,
 * episode details and usage rights, renting with penta, likes, comments, the last-read page and
 * rates. Before each test, signIn posts the demo login with a plain OkHttp call and stores the
 * logged-in flag and user id in the "session_manager" preferences. It then builds a Retrofit
 * PentacomixApi whose interceptor adds the bearer access token to every request. The repository,
 * and in the renting test a TransactionRepository, share that api. Each test takes only the first
 * value of each Flow inside runBlocking and casts it to DataState.Success where success is
 * expected, so an Error fails the test with a ClassCastException.
 */
package co.dalvaren.pentacomix.webtoon

import app.network.ApiConfig
import app.network.PentacomixApi
import app.session.SessionManager
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.transaction.agent.TransactionRepository
import co.dalvaren.pentacomix.transaction.model.AddTransaction
import co.dalvaren.pentacomix.webtoon.agent.WebtoonRepository
import co.dalvaren.pentacomix.webtoon.agent.getWebtoonEpisodes
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.UUID

/**
 * The reading jobs' repository calls against the stand-in backend, signed in as the demo user:
 * what the webtoon page, the viewer and the unlocking rest on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WebtoonRepositoryTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Both lateinit properties are set by signIn before each test; reading them earlier throws.
     */
    private lateinit var api: PentacomixApi
    private lateinit var repository: WebtoonRepository

    @Before
    fun signIn() {
        // the demo user's login, kept where the app's session keeps it
        val body = """{"email":"demo@pentacomix.test","password":"Demo1234"}""".toRequestBody("application/json".toMediaType())
        // The login goes through a bare client because the token does not exist yet, and use
        // closes the response once the "data" object holding userId and accessToken is read.
        val answer = OkHttpClient().newCall(Request.Builder().url(ApiConfig.baseUrl + "login").post(body).build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("data") }
        // Mode 0 is MODE_PRIVATE, and commit writes synchronously, so the flag and user id are
        // stored before the repository is built below.
        RuntimeEnvironment.getApplication().getSharedPreferences("session_manager", 0).edit()
            .putBoolean("is_logged_in", true).putString("user_id", answer["userId"].asString).commit()
        val token = answer["accessToken"].asString
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .build()
        // Retrofit rejects a base URL that does not end in '/', and the login URL above is built
        // by appending to the same value.
        api = Retrofit.Builder().baseUrl(ApiConfig.baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(PentacomixApi::class.java)
        repository = WebtoonRepository(api, SessionManager(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun episodesLoadWithTheirStatesAndTotals() = runBlocking {
        // The cast assumes the first emitted state is already the loaded result.
        val result = repository.getWebtoonEpisodesV3("1").first() as DataState.Success
        val episodes = result.data.webtoonDetails.data.episodes
        // 5L keeps both sides Long; assertEquals(Object, Object) would find an Integer 5 unequal
        // to a Long 5.
        assertEquals(5L, result.data.totalEpisodeElements)
        assertEquals(listOf(1, 2, 3, 4, 5), episodes.map { it.episodeNumber })
        // Prices are strings: episode 1 is free at "0", and episode 3 costs "3".
        assertEquals("0", episodes[0].price)
        assertEquals("3", episodes[2].price)
        assertTrue(result.data.webtoonDetails.data.freePolicy.isActive)
        // the V1 list (details, usage rights) comes sorted by number with prefixed thumbnails
        val v1 = repository.getWebtoonEpisodes("1").first() as DataState.Success
        assertEquals(listOf(1, 2, 3, 4, 5), v1.data!!.data.episodes.map { it.episodeNumber })
        assertTrue(v1.data!!.data.episodes[0].thumbnailFile!!.startsWith("http"))
    }

    @Test
    fun aPaidEpisodeWithoutUsageRightAnswersNoUsageRight() = runBlocking {
        val result = repository.getEpisodeDetails("1", "3", true).first()
        // Compared with assertEquals, so the result must equal a newly built Error carrying that
        // code.
        assertEquals(DataState.Error<Any>("NOUSAGERIGHT"), result)
    }

    @Test
    fun rentingWithPentaTakesThePriceAndOpensTheEpisode() = runBlocking {
        val transactions = TransactionRepository(api, SessionManager(RuntimeEnvironment.getApplication()))
        val rent = AddTransaction("0", "To buy an episode usageright", "3", "103", "EPISODE", UUID.randomUUID().toString(), "USEPENTA")
        assertTrue(transactions.addTransaction(rent).first() is DataState.Success)
        val balance = repository.getPentaBalance().first() as DataState.Success
        // Checking the sum makes the assertion hold whichever of the two balances paid the price.
        assertEquals(32, balance.data.data.pentaBalance.toInt() + balance.data.data.bonusBalance.toInt())
        val episode = repository.getEpisodeDetails("1", "3", true).first() as DataState.Success
        val pages = episode.data.data.pageImageFiles!!
        assertEquals(4, pages.size)
        assertTrue(pages.all { it.imageFile!!.startsWith("http") })
        // the rented episode now shows its hours left in the list
        val v1 = repository.getWebtoonEpisodes("1").first() as DataState.Success
        // The range is inclusive, so 0 to 720 hours (30 days) is accepted.
        assertTrue(v1.data!!.data.episodes.first { it.episodeNumber == 3 }.expireTime.toInt() in 0..720)
    }

    @Test
    fun aLikeIsReadFromTheAnswer() = runBlocking {
        assertFalse(repository.getUserLike("EPISODE", "101").first())
        // true adds the like and false deletes it; each call emits a Boolean success.
        assertTrue(repository.addDeleteUserLike("EPISODE", "101", true).first())
        assertTrue(repository.getUserLike("EPISODE", "101").first())
        assertTrue(repository.addDeleteUserLike("EPISODE", "101", false).first())
        assertFalse(repository.getUserLike("EPISODE", "101").first())
    }

    @Test
    fun aCommentIsAddedListedAndDeleted() = runBlocking {
        assertTrue(repository.addComment("EPISODE", "101", "Nice start").first())
        val listed = repository.getComments("EPISODE", "101").first() as DataState.Success
        // first throws NoSuchElementException if the new comment is not listed.
        val mine = listed.data.data.first { it.content == "Nice start" }
        assertTrue(repository.deleteComment(mine.commentId).first())
        val after = repository.getComments("EPISODE", "101").first() as DataState.Success
        assertTrue(after.data.data.none { it.commentId == mine.commentId })
    }

    @Test
    fun theLastReadPageIsSavedAndRestored() = runBlocking {
        // The image number sent as "3" must come back as the Int 3.
        assertTrue(repository.setWebtoonView(null, "1", "1", "3", 50.0).first())
        val view = repository.getWebtoonView("1", "1").first() as DataState.Success
        assertEquals(3, view.data.data.imageNumber)
    }

    @Test
    fun aRateIsSavedAndReadBack() = runBlocking {
        // The rate is sent as the string "7.0" and reads back as the Int 7.
        val saved = repository.setUserWebtoonRate(co.dalvaren.pentacomix.webtoon.model.WebtoonRateRequest("1", "7.0")).first()
        assertTrue(saved is DataState.Success)
        val read = repository.getUserWebtoonRate("1").first() as DataState.Success
        assertEquals(7, read.data.data.rate)
    }
}
