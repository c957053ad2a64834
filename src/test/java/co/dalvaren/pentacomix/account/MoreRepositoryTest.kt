/*
 * Checks MoreRepository against the server that BackendRule runs. setUp logs the demo account in
 * with a plain HTTP call and builds a Retrofit PentacomixApi whose OkHttp client adds that bearer
 * token to every request. It then hands that API to a new repository. Each test runs in
 * runBlocking and takes the first value of a repository flow. It casts that value to
 * DataState.Success, so any other state fails the test with a ClassCastException. The tests change
 * the demo account on the server: they rename it, send a wrong password and leave the service.
 */
package co.dalvaren.pentacomix.account

import android.app.Application
import app.network.PentacomixApi
import co.dalvaren.pentacomix.BackendCalls
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.profile.agent.MoreRepository
import co.dalvaren.pentacomix.profile.model.ChangeNickNameRequest
import co.dalvaren.pentacomix.profile.model.ChangePasswordRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The rules the More-tab jobs rest on: the one MoreRepository against the server's answers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MoreRepositoryTest {
    @get:Rule
    val backend = BackendRule()

    private lateinit var repository: MoreRepository
    /**
     * Computed from the server's port on every read, so it is only meaningful while the rule's
     * server is running.
     */
    private val url get() = AccountTestSupport.baseUrl(backend.server.port())

    @Before
    fun setUp() {
        // The access token is read from data.accessToken of the login reply. If the login fails,
        // getAsJsonObject or asString throws and every test errors in setup.
        val token = BackendCalls.post(url, "login", """{"email":"demo@pentacomix.test","password":"Demo1234"}""")
            .getAsJsonObject("data")["accessToken"].asString
        // The interceptor puts the same token on every call and no authenticator is set, so an
        // expired token makes the calls fail instead of being refreshed.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        val api = Retrofit.Builder().baseUrl(url).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(PentacomixApi::class.java)
        repository = MoreRepository(api)
    }

    @Test
    fun theUserAndANicknameChange() = runBlocking {
        val user = repository.getUserData().first() as DataState.Success
        assertEquals("demo@pentacomix.test", user.data.data.email)
        // The request carries the nickname, a yyyy-MM-dd birth date and a boolean. The user is
        // then read again to prove that the server stored the new name, not only that it answered
        // SUCCESS.
        val changed = repository.setChangeNickName(ChangeNickNameRequest("Renamed1", "2000-02-02", true)).first() as DataState.Success
        assertEquals("SUCCESS", changed.data.resultCode)
        assertEquals("Renamed1", (repository.getUserData().first() as DataState.Success).data.data.nickname)
    }

    @Test
    fun aWrongCurrentPasswordIsAnsweredWithTheServersMessage() = runBlocking {
        // A wrong current password still arrives as DataState.Success. The refusal is only in the
        // body's resultCode and resultMessage.
        val result = repository.setChangePassword(ChangePasswordRequest("Wrong9999", "Newer1234", "demo@pentacomix.test", "demo")).first()
        val response = (result as DataState.Success).data
        assertEquals("FAILURE", response.resultCode)
        assertTrue(response.resultMessage!!.contains("not match"))
    }

    @Test
    fun leavingTheServiceStopsTheLogin() = runBlocking {
        // The closed account is checked through a separate login attempt, since the repository's
        // reply alone does not show it.
        assertTrue(repository.leaveService("ETC", "other").first() is DataState.Success)
        assertFalse(AccountTestSupport.canLogIn(url, "demo@pentacomix.test", "Demo1234"))
    }
}
