/*
 * Receives ad events relayed by RewardedVideoAdListener: button availability changes, granted
 * rewards and the closing of the video.
 */
package co.dalvaren.pentacomix.common.ad

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.model.Placement

interface Listener {
    fun enableButtonIfAdAvailable(buttonIdentifier: AdButtonIdentifier, isEnable: Boolean)
    fun onUserRewarded(placement: Placement, adInfo: AdInfo)
    fun onVideoDialogClosed(adInfo: AdInfo)
}
