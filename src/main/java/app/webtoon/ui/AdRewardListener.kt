/*
 * Delivers the reward for a watched rewarded video. The ad network reports the dialog closing and
 * the user being rewarded in two callbacks that can arrive in either order. The close sets
 * rewardPending and the reward sets lastPlacement, and whichever callback comes second delivers
 * the reward once and clears both. When adWatchPending is set, delivery hands an AdWatch to the
 * controller; otherwise it sends a transaction from sendRewardTransaction.
 */
package app.webtoon.ui

import android.os.Bundle
import co.dalvaren.pentacomix.common.ad.AdButtonIdentifier
import co.dalvaren.pentacomix.common.ad.AdWatch
import co.dalvaren.pentacomix.common.ad.Listener
import co.dalvaren.pentacomix.common.model.enumeration.TargetType
import co.dalvaren.pentacomix.common.model.enumeration.TransactionType
import co.dalvaren.pentacomix.transaction.model.AddTransaction
import co.dalvaren.pentacomix.webtoon.controller.WebtoonController
import co.dalvaren.pentacomix.webtoon.page.WebtoonViewerFragment
import app.analytics2.AnalyticsLogger
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.model.Placement
import java.lang.ref.WeakReference
import java.util.UUID

class AdRewardListener(
    fragment: WebtoonViewerFragment,
    val webtoonController: WebtoonController,
    val analytics: AnalyticsLogger
) : Listener {

    val viewerFragmentRef: WeakReference<WebtoonViewerFragment> = WeakReference(fragment)
    var rewardPending = false
    /**
     * When set, delivery stores an AdWatch on the controller instead of sending a transaction, and
     * the flag is cleared after that one use.
     */
    var adWatchPending = false
    /**
     * Non-null from a reward callback until that reward is delivered.
     */
    var lastPlacement: Placement? = null

    override fun enableButtonIfAdAvailable(
        adButtonIdentifier: AdButtonIdentifier,
        isAvailable: Boolean
    ) {
        // Ad availability does not change any button here
        when (adButtonIdentifier) {
            AdButtonIdentifier.SHOW_REWARDED_VIDEO_BUTTON_IDENTIFIER -> {
            }
            else -> {
            }
        }
    }

    /**
     * If the reward came first, lastPlacement is set, so delivery happens here using this
     * callback's revenue. If the close came first, only rewardPending stays set, and
     * onUserRewarded delivers later.
     */
    override fun onVideoDialogClosed(adInfo: AdInfo) {
        rewardPending = true
        lastPlacement?.let {
            if (adWatchPending) {
                webtoonController.setAdWatchWhenScrolled(
                    AdWatch(adInfo.revenue.toDouble(), webtoonController.currentEpisode.episodeId)
                )
                adWatchPending = false
            }

            else
                sendRewardTransaction(adInfo.revenue.toString(), webtoonController.findCurrentEpisode()?.episodeId.toString())
            lastPlacement = null
            rewardPending = false
        }

        // Runs on every close, rewarded or not, to request the next video.
        IronSource.loadRewardedVideo()
    }

    override fun onUserRewarded(placement: Placement, adInfo: AdInfo) {
        lastPlacement = placement
        val currentEpisode = webtoonController.currentEpisode
        val adParams = Bundle().apply {
            putString("webtoon_id", currentEpisode.webtoonId)
            putString("episode_number", currentEpisode.episodeNumber)
            putString("reward_amount", adInfo.revenue.toString())
        }
        // Logged on every reward callback, even when delivery still waits for the close.
        analytics.firebaseAnalytics.logEvent("ad_reward_complete", adParams)
        if (rewardPending) {
            if (adWatchPending) {
                webtoonController.setAdWatchWhenScrolled(
                    AdWatch(adInfo.revenue.toDouble(), webtoonController.currentEpisode.episodeId)
                )
                adWatchPending = false
            }
            else
                sendRewardTransaction(adInfo.revenue.toString(), webtoonController.findCurrentEpisode()?.episodeId.toString())
            lastPlacement = null
            rewardPending = false
        }
    }

    fun sendRewardTransaction(revenue: String, episodeId: String) {
        val transactionId = UUID.randomUUID()
        // Penta and bonus amounts are zero, the ad revenue goes in adsAmount, and a fresh random
        // UUID is the transaction id.
        val transaction = AddTransaction(
            bonusAmount = "0",
            description = TransactionType.WUFWA.toString(),
            pentaAmount = "0",
            targetId = episodeId,
            targetType = TargetType.EPISODE.toString(),
            transactionId = transactionId.toString(),
            transactionType = TransactionType.WUFWA.toString(),
            adsAmount = revenue
        )
        webtoonController.addTransactionMinusPenta(transaction)
    }
}
