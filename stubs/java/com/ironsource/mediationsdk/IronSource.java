// Stand-in for the IronSource SDK (not served): with no ad network no rewarded video loads, so none is shown or rewarded,
// unless test code hands one in (rewardedVideo); that one is watched to the end and rewards.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

public final class IronSource {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile LevelPlayRewardedVideoManualListener rewardedVideoListener;
    private static volatile boolean initialized;
    /** The rewarded video a user would watch; only test code sets it (same package), the app never does. */
    static volatile AdInfo rewardedVideo;

    private IronSource() {
    }

    /**
     * The app key is ignored and completion is always reported here, while the SDK starts its ad
     * networks with that key.
     */
    public static void init(Context context, String appKey, final InitializationListener listener) {
        initialized = true;
        MAIN.post(() -> {
            if (listener != null) {
                listener.onInitializationComplete();
            }
        });
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadRewardedVideo() {
        final AdInfo video = rewardedVideo;
        if (initialized && video != null) {
            MAIN.post(() -> {
                LevelPlayRewardedVideoManualListener listener = rewardedVideoListener;
                if (listener != null) {
                    listener.onAdReady(video);
                }
            });
            return;
        }
        final IronSourceError error = initialized
                ? new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show")
                : new IronSourceError(IronSourceError.ERROR_CODE_INIT_FAILED, "IronSource is not initialized");
        MAIN.post(() -> {
            LevelPlayRewardedVideoManualListener listener = rewardedVideoListener;
            if (listener != null) {
                listener.onAdLoadFailed(error);
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return initialized && rewardedVideo != null;
    }

    /**
     * Instead of playing an ad, this reports opened, rewarded and closed at once, with a fixed
     * placement worth 1.
     */
    public static void showRewardedVideo() {
        final AdInfo video = rewardedVideo;
        MAIN.post(() -> {
            LevelPlayRewardedVideoManualListener listener = rewardedVideoListener;
            if (listener != null && video != null) {
                // watched to the end: opened, rewarded, closed
                listener.onAdOpened(video);
                listener.onAdRewarded(new Placement(0, "DefaultRewardedVideo", "Reward", 1), video);
                listener.onAdClosed(video);
            } else if (listener != null) {
                listener.onAdShowFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW,
                        "Rewarded video is not available"), new AdInfo("rewarded_video", 0.0));
            }
        });
    }

    /**
     * Empty here; the SDK needs these calls to follow the activity lifecycle.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
