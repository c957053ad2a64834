/*
 * Shows the episode-update notification toggle and keeps it in step with the server. onViewCreated
 * points PrefsStore at the app's preference file. onResume then reads the stored
 * "episodeUpdateNoti" flag into notificationEnabled and the icon, and syncNotificationSetting
 * posts that flag to the server. Only a SUCCESS answer rewrites the icon and the stored flag, so
 * the preference follows what the server last accepted. The binding is created in onCreateView and
 * is read by every later step.
 */
package co.dalvaren.pentacomix.notification.page

import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import app.analytics2.PrefsStore
import app.binding.MultiClickListener
import app.binding.ViewUtils
import app.binding2.ProfileBindingBase
import app.network.PentacomixApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import co.dalvaren.pentacomix.R
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

@AndroidEntryPoint
class NotificationFragment : Hilt_NotificationFragment() {
    /**
     * Assigned in onCreateView; reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _binding: ProfileBindingBase
    val binding: ProfileBindingBase
        get() = _binding
    /**
     * The value that syncNotificationSetting sends; onResume resets it from preferences each time
     * the screen comes back.
     */
    var notificationEnabled: Boolean = true
    /**
     * When true, the next SUCCESS answer shows a confirmation toast and clears the flag, so the
     * toast appears once per request.
     */
    var showResultToast: Boolean = false
    @Inject
    lateinit var apiAgent: PentacomixApi

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_notifications,
            container,
            false
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Relies on onViewCreated, which runs before onResume, having already set
        // PrefsStore.sharedPreferences.
        val preferences = PrefsStore.sharedPreferences
        // A missing key reads as "y", so notifications count as on until they are turned off; any
        // value other than "y" means off.
        val userState = preferences.getString("episodeUpdateNoti", "y")
        if (userState == "y"){
            binding.icon.setImageResource(R.drawable.toggle_on)
            notificationEnabled = true
        }else{
            binding.icon.setImageResource(R.drawable.toggle_off)
            notificationEnabled = false
        }
        // Runs on every resume, so the stored state is sent to the server again even without a
        // tap.
        syncNotificationSetting()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must come before onResume's read and the callback's writes, since both go through this
        // shared holder.
        PrefsStore.sharedPreferences = requireActivity().getSharedPreferences(
            "YourPreferencesName", MODE_PRIVATE)

        binding.includedLayout.title.text =
            resources.getString(R.string.notification)
        ViewUtils.setupBackButton(binding.includedLayout.backButton)
        binding.includedLayout.backButton.setOnClickListener {
            findNavController().navigateUp()
        }

        // The tap flips only the local flag. The icon and the stored preference change after the
        // server answers SUCCESS.
        // Turning on first checks that the system lets the app notify (MultiClickListener 14).
        binding.icon.setOnClickListener(MultiClickListener(this, 14))
    }

    /**
     * Sends an update for the single NOTIFICATION setting without waiting; the outcome only shows
     * up in the icon, the stored preference and on-screen messages.
     */
    fun syncNotificationSetting() {
        val userSettings = JSONArray()
        val userSettingData = JSONObject()
        userSettingData.put("userSettingType", "NOTIFICATION")
        userSettingData.put("value", notificationEnabled)
        userSettings.put(userSettingData)
        val jsonBody1 = JSONObject()
        jsonBody1.put("userSettings", userSettings)
        val jsonString = jsonBody1.toString()
        // The body is built with org.json and reparsed into the Gson JsonObject the API takes;
        // when enabled it is {"userSettings":[{"userSettingType":"NOTIFICATION","value":true}]}.
        val body = JsonParser.parseString(jsonString) as JsonObject
        apiAgent.updateUserSetting(body).enqueue(
            object : Callback<JsonObject> {
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    ViewUtils.showMessage(this@NotificationFragment,
                        getString(R.string.error_no_data_available)
                    )
                }

                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>,
                ) {
                    // There are three outcomes. SUCCESS applies notificationEnabled. Any other
                    // resultCode shows the server's resultMessage. A non-2xx HTTP status shows the
                    // generic no-data message, as onFailure does.
                    if (response.isSuccessful) {
                        val result = JSONObject(response.body().toString())
                        val resultCode = result["resultCode"] as String
                        val resultMessage = result["resultMessage"].toString()
                       when{
                           resultCode == "SUCCESS" ->{
                               // Reads the flag as it stands when the answer arrives, not as it
                               // was when the request was sent.
                               if (notificationEnabled){
                                   binding.icon.setImageResource(R.drawable.toggle_on)
                                   if(showResultToast){
                                       ViewUtils.showMessage(
                                           this@NotificationFragment,
                                           getString(R.string.notifications_are_turned_on_and_i_am_receiving_push_notifications)
                                       )
                                       showResultToast = false
                                   }
                                   // apply writes asynchronously; the next onResume reads this
                                   // value back.
                                   PrefsStore.sharedPreferences.edit().putString("episodeUpdateNoti", "y").apply()
                               }else{
                                   binding.icon.setImageResource(R.drawable.toggle_off)
                                   if(showResultToast){
                                       ViewUtils.showMessage(
                                           this@NotificationFragment,
                                           getString(R.string.notifications_are_turned_off)
                                       )
                                       showResultToast = false
                                   }
                                   PrefsStore.sharedPreferences.edit().putString("episodeUpdateNoti", "n").apply()
                               }
                           }
                           else ->{
                               ViewUtils.showMessage(this@NotificationFragment,resultMessage)
                           }
                       }
                    } else {
                        ViewUtils.showMessage(this@NotificationFragment,
                            getString(R.string.error_no_data_available)
                        )
                    }
                }

            }
        )
    }
}
