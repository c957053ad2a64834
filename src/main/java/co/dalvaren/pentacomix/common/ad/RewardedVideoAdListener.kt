/*
 * Adapts LevelPlay's manual-load rewarded video callbacks to the app's Listener. Each callback
 * first writes a debug log line that names itself. A ready ad enables the show-rewarded-video
 * button, while a failed load or an opened ad disables it. Rewards and closes are passed on
 * unchanged, and clicks and show failures are only logged.
 */
package co.dalvaren.pentacomix.common.ad

import android.util.Log
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener

class RewardedVideoAdListener(private val listener: Listener) :
    LevelPlayRewardedVideoManualListener {
    private val TAG = RewardedVideoAdListener::class.java.name

    override fun onAdClicked(placement: Placement?, adInfo: AdInfo) {
        logCallbackName(TAG, "adInfo = $adInfo")
    }

    override fun onAdClosed(adInfo: AdInfo) {
        logCallbackName(TAG, "adInfo = $adInfo")
        listener.onVideoDialogClosed(adInfo)
    }

    override fun onAdLoadFailed(error: IronSourceError?) {
        logCallbackName(TAG, "")
        listener.enableButtonIfAdAvailable(
            AdButtonIdentifier.SHOW_REWARDED_VIDEO_BUTTON_IDENTIFIER,
            false
        )
    }

    /**
     * Turning the button off on open blocks a second show of the ad that is already playing; it
     * comes back on only at a later onAdReady.
     */
    override fun onAdOpened(adInfo: AdInfo) {
        logCallbackName(TAG, "adInfo = $adInfo")
        listener.enableButtonIfAdAvailable(
            AdButtonIdentifier.SHOW_REWARDED_VIDEO_BUTTON_IDENTIFIER,
            false
        )
    }

    override fun onAdReady(adInfo: AdInfo?) {
        logCallbackName(TAG, "adInfo = $adInfo")
        listener.enableButtonIfAdAvailable(
            AdButtonIdentifier.SHOW_REWARDED_VIDEO_BUTTON_IDENTIFIER,
            true
        )
    }

    override fun onAdRewarded(placement: Placement, adInfo: AdInfo) {
        logCallbackName(TAG, "placement = $placement | adInfo = $adInfo")
        listener.onUserRewarded(placement, adInfo)
    }

    override fun onAdShowFailed(ironSourceError: IronSourceError, adInfo: AdInfo) {
        logCallbackName(TAG, "error = $ironSourceError | adInfo = $adInfo")
    }

    companion object {
        /**
         * A method to get a method name to use in the log.
         *
         * @return The method name.
         */
        private val methodName: String
            get() {
                // Takes the fifth stack frame, which sits above the frames for the stack query,
                // this getter and logCallbackName, so it names the callback that logged. A stack
                // shorter than five frames gives an empty name.
                val stackTrace = Thread.currentThread().stackTrace
                return if (stackTrace.size < 5) "" else stackTrace[4].methodName ?: ""
            }

        internal fun logCallbackName(tag: String, fmt: String) {
            // Puts the caller's name in front, so onAdClosed logs "onAdClosed adInfo = ...".
            Log.d(tag, String.format("%s " + fmt, methodName))
        }
    }
}
