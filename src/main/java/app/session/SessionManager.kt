/*
 * Keeps the login flag, user id and a birthday or age string in the private "session_manager"
 * SharedPreferences file. Writes use apply(), so reads see them at once while the disk write
 * happens in the background.
 */
package app.session

import android.content.Context
import android.content.SharedPreferences
import app.di.ScopedContext

class SessionManager(context: ScopedContext) {

    val preferences: SharedPreferences =
        context.getSharedPreferences("session_manager", Context.MODE_PRIVATE)

    fun saveSession(userId: String, birthday: String) {
        preferences.edit().apply {
            putBoolean("is_logged_in", true)
            putString("user_id", userId)
            // The birthday argument is stored under the "user_age" key.
            putString("user_age", birthday)
            apply()
        }
    }

    /**
     * Stores the session after sign-up, the same way as saveSession.
     */
    fun saveUserInfo(userId: String, age: String) = saveSession(userId, age)

    fun setLogin(loggedIn: Boolean) {
        // Only the flag changes. After setLogin(false), getUserId still returns the saved id.
        preferences.edit().putBoolean("is_logged_in", loggedIn).apply()
    }

    fun getUserId(): String? = preferences.getString("user_id", null)

    fun isLoggedIn(): Boolean = preferences.getBoolean("is_logged_in", false)
}
