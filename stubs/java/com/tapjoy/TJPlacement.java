// Stand-in for the Tapjoy SDK (not served): with no offer service a request fails and no content is ever available.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void requestContent() {
        final TJError error = Tapjoy.isConnected()
                ? new TJError(204, "No content available for placement " + name)
                : new TJError(-1, "Tapjoy SDK is not connected");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRequestFailure(TJPlacement.this, error);
            }
        });
    }

    public boolean isContentAvailable() {
        return false;
    }

    public boolean isContentReady() {
        return false;
    }

    public void showContent() {
    }
}
