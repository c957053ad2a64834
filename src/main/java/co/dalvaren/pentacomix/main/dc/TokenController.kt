/*
 * ViewModel that exposes the token manager's token and login flows and runs every token write on
 * the IO dispatcher inside viewModelScope. Loading the stored tokens starts as soon as the
 * controller is built.
 */
package co.dalvaren.pentacomix.main.dc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TokenController(
    private val tokenManager: TokenManager,
    val sessionManager: SessionManager
) : ViewModel() {

    val tokenFlow = tokenManager.token

    val loggedInFlow = tokenManager.loggedIn

    init {
        viewModelScope.launch(Dispatchers.IO) {
            tokenManager.initialize()
        }
    }

    /**
     * Clears the session login flag first, then the refresh token, then the access token, all in
     * one coroutine.
     */
    fun deleteToken() {
        viewModelScope.launch(Dispatchers.IO) {
            sessionManager.setLogin(false)
            tokenManager.deleteRefreshToken()
            tokenManager.deleteToken()
        }
    }

    fun saveToken(newToken: String, refreshToken: String) {
        viewModelScope.launch(Dispatchers.IO) {
            tokenManager.saveToken(newToken)
            tokenManager.saveRefreshToken(refreshToken)
        }
    }
}
