/*
 * App-wide SharedPreferences wrapper. sharedPreferences must be assigned before any call, or the
 * lateinit access throws.
 */
package app.analytics2

import android.content.SharedPreferences

object PrefsStore {
    lateinit var sharedPreferences: SharedPreferences

    fun putString2(key: String?, value: String) {
        // apply() saves in the background without returning a result.
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun getString(key: String?, default: String?): String? = sharedPreferences.getString(key, default)
}
