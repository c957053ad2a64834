/*
 * Handles two asynchronous results for the main activity. An in-app update result other than
 * RESULT_OK is only logged as a warning. A successful registration token task sends the token,
 * together with a country code, to the home controller. A failed token task is logged, and nothing
 * is sent.
 */
package app.activity

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import co.dalvaren.pentacomix.home.controller.HomeController
import co.dalvaren.pentacomix.main.controller.MainActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class MainActivityCallbacks(val activity: MainActivity) : OnCompleteListener<String>, ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) Log.w(activity.logTag, "In-app update flow failed or cancelled: " + result.resultCode)
    }
    override fun onComplete(task: Task<String>) {
        val tag = "FirebaseNotificationService"
        if (!task.isSuccessful) {
            Log.w(tag, "Fetching FCM registration token failed", task.exception)
            return
        }
        val token = task.result
        // The cast assumes homeViewModel is a HomeController; any other type throws
        // ClassCastException.
        val homeController = activity.homeViewModel as HomeController
        val countryActivity = activity as MainActivity
        // Region: SIM country, then network country, then the first locale's country
        var region: String? = null
        // Each lookup is wrapped so that a thrown exception just falls through to the next source.
        try {
            val manager = countryActivity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            region = manager.simCountryIso
        } catch (e: Exception) {
        }
        if (region.isNullOrEmpty()) {
            try {
                val manager = countryActivity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                region = manager.networkCountryIso
            } catch (e: Exception) {
            }
            if (region.isNullOrEmpty()) {
                var localeCountry: String? = null
                try {
                    localeCountry = countryActivity.resources.configuration.locales.get(0).country
                } catch (e: Exception) {
                }
                // With no locale country the region becomes an empty string, so sendTokenToServer
                // always receives a non-null region.
                region = localeCountry ?: ""
            }
        }
        homeController.sendTokenToServer(token, region)
    }
}
