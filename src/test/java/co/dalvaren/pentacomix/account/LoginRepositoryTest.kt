/*
 * Checks LoginRepository against the server's real answers, without any screen. setUp wires it to
 * a SignupLoginApi aimed at this test's backend, to a new in-memory Room database's user DAO, and
 * to a SessionManager on the application context. Each test takes the first value of a repository
 * Flow and checks both the DataState it holds and what the SessionManager then reports. The reset
 * test runs its calls in order: an unknown address, then a request, then a wrong code, then the
 * right one.
 */
package co.dalvaren.pentacomix.account

import android.app.Application
import androidx.room.Room
import app.session.SessionManager
import app.signup.SignupLoginApi
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.common.database.PentacomixDatabase
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.signuplogin.agent.LoginRepository
import co.dalvaren.pentacomix.signuplogin.model.FindPasswordAuthCodeRequest
import co.dalvaren.pentacomix.signuplogin.model.FindPasswordEmailAuthRequest
import co.dalvaren.pentacomix.signuplogin.model.LoginRequest
import co.dalvaren.pentacomix.signuplogin.model.OAuthVerificaionRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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

/** The rules the login jobs rest on: LoginRepository's Block classes against the server's answers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginRepositoryTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Set up anew in setUp for each test, so no state carries over from an earlier test.
     */
    private lateinit var repository: LoginRepository
    private lateinit var session: SessionManager
    private lateinit var database: PentacomixDatabase

    /**
     * Runs after the rule's before(), so backend.server has already started and its port is known.
     */
    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1:${backend.server.port()}/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(SignupLoginApi::class.java)
        // In memory, so each test starts with an empty database apart from the app's static
        // instance. Main-thread queries are allowed because the test thread is the main thread.
        database = Room.inMemoryDatabaseBuilder(context, PentacomixDatabase::class.java).allowMainThreadQueries().build()
        session = SessionManager(context)
        repository = LoginRepository(api, database.userDao(), session)
    }

    @Test
    fun loginTakesTheTokensFromTheHeadersAndStoresTheSession() = runBlocking {
        val result = repository.login(LoginRequest("demo@pentacomix.test", "Demo1234", "GENERAL", "")).first()
        result as DataState.Success
        // Both tokens must be non-empty, and the session must be logged in under the same user id
        // the answer gave.
        assertTrue(result.data.token.isNotEmpty() && result.data.refreshToken.isNotEmpty())
        assertTrue(session.isLoggedIn())
        assertEquals(result.data.userId, session.getUserId())
    }

    @Test
    fun aWrongPasswordIsTheServersResultCode() = runBlocking {
        val result = repository.login(LoginRequest("demo@pentacomix.test", "Wrong9999", "GENERAL", "")).first()
        // A wrong password comes back as an Error carrying the server's NOTFOUND code, and leaves
        // the session logged out.
        assertEquals(DataState.Error<Any>("NOTFOUND"), result)
        assertFalse(session.isLoggedIn())
    }

    @Test
    fun aResetCodeIsMailedCheckedAndGivesATicket() = runBlocking {
        val unknown = repository.requestEmailAuthentication(FindPasswordEmailAuthRequest("nobody@pentacomix.test")).first()
        assertEquals(DataState.Error<Any>("NOTFOUND"), unknown)

        assertTrue(repository.requestEmailAuthentication(FindPasswordEmailAuthRequest("demo@pentacomix.test")).first() is DataState.Success)
        val code = backend.server.lastCodeFor("demo@pentacomix.test")!!
        // A wrong code still answers with Success, but its body says FAILURE; a code equal to the
        // mailed one yields a non-empty cpt.
        val wrong = repository.authenticateUser(FindPasswordAuthCodeRequest("demo@pentacomix.test", if (code == "000000") "111111" else "000000")).first()
        assertEquals("FAILURE", (wrong as DataState.Success).data.resultCode)
        val right = repository.authenticateUser(FindPasswordAuthCodeRequest("demo@pentacomix.test", code)).first()
        assertTrue((right as DataState.Success).data.data!!.cpt.isNotEmpty())
    }

    @Test
    fun aFirstSocialLoginIsAGuestWithoutSession() = runBlocking {
        // A first sign-in with a new Google token gets the GUEST role and does not log the session
        // in.
        val result = repository.oAuthVerification(OAuthVerificaionRequest("GOOGLE", "google-id-token-first")).first()
        assertEquals("GUEST", (result as DataState.Success).data.data!!.userRole)
        assertFalse(session.isLoggedIn())
    }
}
