package app.analytics2

import android.os.Bundle
import app.di.Context2
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsLogger(context: Context2) {

    /**
     * getInstance returns the shared per-process instance rather than a new one.
     */
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Events logged afterwards are attributed to this user id.
     */
    fun setUserId(userId: String) {
        firebaseAnalytics.setUserId(userId)
    }

    /**
     * A null webtoonId or action is stored as a null bundle value, not dropped.
     */
    fun logWebtoonBookmark(webtoonId: String?, action: String?) {
        val bundle = Bundle().apply {
            putString("webtoon_id", webtoonId)
            putString("action", action)
        }
        firebaseAnalytics.logEvent("webtoon_bookmark", bundle)
    }

    fun logEpisodeComplete(webtoonId: String, episodeNumber: String, watchPercentage: Double) {
        val bundle = Bundle().apply {
            putString("webtoon_id", webtoonId)
            putString("episode_number", episodeNumber)
            // Stored as a double rather than a string, so it stays numeric.
            putDouble("watch_percentage", watchPercentage)
        }
        firebaseAnalytics.logEvent("episode_complete", bundle)
    }

    fun logLoginFailed(method: String?, reason: String?) {
        val bundle = Bundle().apply {
            putString("method", method)
            putString("reason", reason)
        }
        firebaseAnalytics.logEvent("login_failed", bundle)
    }
}
