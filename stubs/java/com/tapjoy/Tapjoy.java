// Stand-in for the Tapjoy SDK (not served): there is no offer service to reach, so connecting fails.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

/**
 * Tapjoy.connect never connects in this stub: it sets connected to false and posts
 * onConnectFailure on the main looper, unlike the real SDK, which contacts its service.
 */
public final class Tapjoy {
    private static volatile boolean connected;
    private static Activity activity;

    private Tapjoy() {
    }

    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> connectFlags,
            final TJConnectListener listener) {
        connected = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onConnectFailure(-1, "Tapjoy connect failed: the service is not reachable");
            }
        });
        return true;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setActivity(Activity a) {
        activity = a;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    public static void onActivityStart(Activity a) {
        activity = a;
    }

    public static void onActivityStop(Activity a) {
        if (activity == a) {
            activity = null;
        }
    }
}
