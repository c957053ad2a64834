package co.dalvaren.pentacomix.main.dc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.SessionManager
import be.g0_2
import kotlinx.coroutines.launch

class TokenController(
    private val tokenManager: TokenManager,
    private val sessionManager: SessionManager
) : ViewModel() {

    private val tokenFlow = tokenManager.token

    val loggedInFlow = tokenManager.loggedIn

    init {
        // Runs once per ViewModel instance, when it is created.
        viewModelScope.launch(g0_2.b) {
            tokenManager.initialize()
        }
    }

    fun deleteToken() {
        viewModelScope.launch(g0_2.b) {
            // Marks the session logged out before removing either token; the steps run in sequence
            // in one coroutine.
            sessionManager.setLogin(false)
            tokenManager.deleteRefreshToken()
            tokenManager.deleteToken()
        }
    }

    fun saveToken(newToken: String, refreshToken: String) {
        viewModelScope.launch(g0_2.b) {
            // The access token is saved first, so cancelling between the two saves leaves the old
            // refresh token in place.
            tokenManager.saveToken(newToken)
            tokenManager.saveRefreshToken(refreshToken)
        }
    }
}
