package app.session

import android.content.Context
import android.content.SharedPreferences
import app.di.ScopedContext

class SessionManager(context: ScopedContext) {

    val prefs: SharedPreferences =
        context.getSharedPreferences("session_manager", Context.MODE_PRIVATE)

    /**
     * Writes all three keys in one editor, so a saved session always carries the login flag too.
     */
    fun saveSession(userId: String, userAge: String) {
        prefs.edit().apply {
            putBoolean("is_logged_in", true)
            putString("user_id", userId)
            putString("user_age", userAge)
            apply()
        }
    }

    val userId: String?
        get() = prefs.getString("user_id", null)

    /**
     * False until saveSession has stored a session.
     */
    val isLoggedIn: Boolean
        get() = prefs.getBoolean("is_logged_in", false)
}
