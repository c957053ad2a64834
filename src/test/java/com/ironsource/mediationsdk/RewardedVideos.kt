package com.ironsource.mediationsdk

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo

/** The test side of the IronSource stand-in: hands it a rewarded video that a user watches to the end, or takes it back. */
object RewardedVideos {
    fun watchedToTheEnd(revenue: Double) {
        IronSource.rewardedVideo = AdInfo("rewarded_video", revenue)
    }

    fun none() {
        IronSource.rewardedVideo = null
    }
}
