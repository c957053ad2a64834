package co.dalvaren.pentacomix.main.dc

import app.di.Context2
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

class TokenManager(
    val context: Context2
) {
    private val tokenState = MutableStateFlow<String?>(null)
    val token = tokenState.asStateFlow()

    val refreshTokenState = MutableStateFlow<String?>(null)

    private val loggedInState = MutableStateFlow(false)
    val loggedIn = loggedInState.asStateFlow()

    companion object {
        // These key names are stored on the device; renaming one makes previously saved values
        // unreadable.
        val tokenKey = stringPreferencesKey("oAuthToken")
        val refreshTokenKey = stringPreferencesKey("oAuthRefreshToken")
    }

    // Reads the stored token from the DataStore unless already logged in.
    suspend fun initialize() {
        if (loggedInState.value) return
        // DataStore's data flow never completes, so this collect suspends until the calling
        // coroutine is cancelled.
        o3.b_2.a(context).data.map { preferences ->
            preferences[tokenKey]
        }.collect()
    }

    suspend fun saveToken(token: String) {
        // Memory is updated before the disk write, so observers see the new token even if the edit
        // throws.
        tokenState.value = token
        o3.b_2.a(context).edit { preferences -> preferences[tokenKey] = token }
    }

    suspend fun deleteToken() {
        // Cleared in memory first; a failed edit leaves the stored token on disk.
        tokenState.value = null
        o3.b_2.a(context).edit { preferences -> preferences.remove(tokenKey) }
    }

    suspend fun saveRefreshToken(token: String) {
        refreshTokenState.value = token
        o3.b_2.a(context).edit { preferences -> preferences[refreshTokenKey] = token }
    }

    suspend fun deleteRefreshToken() {
        refreshTokenState.value = null
        o3.b_2.a(context).edit { preferences -> preferences.remove(refreshTokenKey) }
    }
}
