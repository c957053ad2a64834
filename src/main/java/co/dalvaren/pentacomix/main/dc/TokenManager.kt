/*
 * Keeps the access and refresh tokens both in memory as state flows and on disk in a preferences
 * DataStore. Every save or delete updates the flows first and then edits the DataStore, so
 * observers see the change before it is persisted. The logged-in flag follows only the access
 * token, and initialize fills the flows from disk at startup.
 */
package co.dalvaren.pentacomix.main.dc

import android.content.Context
import app.di.Context2
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

val Context.tokenDataStore: DataStore<Preferences> by preferencesDataStore(name = "pentacomix_tokens")

class TokenManager(
    val context: Context2
) {
    val tokenState = MutableStateFlow<String?>(null)
    val token = tokenState.asStateFlow()

    // Unlike the access token, it has no read-only view and never changes loggedIn.
    val refreshTokenState = MutableStateFlow<String?>(null)

    private val loggedInState = MutableStateFlow(false)
    val loggedIn = loggedInState.asStateFlow()

    companion object {
        val tokenKey = stringPreferencesKey("oAuthToken")
        val refreshTokenKey = stringPreferencesKey("oAuthRefreshToken")
    }

    // Reads the stored tokens from the DataStore unless already logged in.
    suspend fun initialize() {
        // Skipping here keeps a token saved before startup finished from being replaced by the
        // stored one.
        if (loggedInState.value) return
        val preferences = context.tokenDataStore.data.first()
        refreshTokenState.value = preferences[refreshTokenKey]
        val storedToken = preferences[tokenKey]
        // A null or empty stored token leaves the user logged out, while any stored refresh token
        // is still loaded.
        if (!storedToken.isNullOrEmpty()) {
            tokenState.value = storedToken
            loggedInState.value = true
        }
    }

    suspend fun saveToken(token: String) {
        tokenState.value = token
        loggedInState.value = true
        context.tokenDataStore.edit { preferences -> preferences[tokenKey] = token }
    }

    suspend fun deleteToken() {
        tokenState.value = null
        loggedInState.value = false
        context.tokenDataStore.edit { preferences -> preferences.remove(tokenKey) }
    }

    suspend fun saveRefreshToken(token: String) {
        refreshTokenState.value = token
        context.tokenDataStore.edit { preferences -> preferences[refreshTokenKey] = token }
    }

    suspend fun deleteRefreshToken() {
        refreshTokenState.value = null
        context.tokenDataStore.edit { preferences -> preferences.remove(refreshTokenKey) }
    }
}
