/*
 * Handles Firebase Cloud Messaging callbacks. Data messages become local notifications through
 * NotificationServiceHolder. Refreshed tokens are sent through PentacomixApi on a background
 * coroutine, but only for a logged-in user who has a user id. Hilt injects sessionManager and
 * apiAgent before the callbacks run.
 */
package co.dalvaren.pentacomix.common.util

import android.util.Log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import co.dalvaren.pentacomix.common.model.FirebaseTokenRequest

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.network.PentacomixApi
import app.analytics2.NotificationServiceHolder
import app.session.SessionManager

@AndroidEntryPoint
class FirebaseNotificationService : Hilt_FirebaseNotificationService() {

    private val tag = "FirebaseNotificationService"
    @Inject
    lateinit var sessionManager: SessionManager
    @Inject
    lateinit var apiAgent: PentacomixApi

    // 1. Crear CoroutineScope para manejar las corutinas
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Created while the service is being constructed, with the service itself as the context.
     */
    private val notificationHelper =
        NotificationServiceHolder(context = this)

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // A message whose data map is empty produces no notification here.
        if (data.isNotEmpty()) {
            val body = data["body"]
            // A missing or empty title falls back to "Inkstrip", and a missing body becomes an
            // empty string.
            val title = data["title"].takeUnless { it.isNullOrEmpty() } ?: "Inkstrip"
            val channelId = notificationHelper.createNotificationChannel()
            notificationHelper.showNotification(title, body ?: "", channelId)
        }
    }

    override fun onNewToken(token: String) {

        // A token issued while logged out is dropped, and this class never resends it.
        if (!sessionManager.isLoggedIn() || sessionManager.getUserId().isNullOrEmpty())
            return


        val tokenRequest = FirebaseTokenRequest(googleplayNotificationToken = token, countryCode = "")

        // Uses the IO dispatcher, and SupervisorJob stops one failed launch from cancelling the
        // scope for later tokens.
        scope.launch {
            try {
                val response = apiAgent.registerFirebaseToken(tokenRequest)
                // A non-2xx response logs its status and error body, while thrown exceptions go to
                // the catch below.
                if (response.isSuccessful) {
                    Log.d(tag, "[REGISTRACIÓN DE TOKEN FCM CORRECTA] :: Token: ${response.body().toString()}")
                } else {
                    Log.e(tag, "1 [ERROR HTTP EN REGISTRACIÓN DE TOKEN FCM] :: Status: ${response.code()}, Response: ${response.errorBody()?.string()}")
                }
            } catch (e: Exception) {
                Log.e(tag, "2 [ERROR EN REGISTRACIÓN DE TOKEN FCM] :: ${e.message}")
            }
        }

    }
}
