// Stand-in for the Tapjoy SDK (not served): connect callbacks.
package com.tapjoy;

public abstract class TJConnectListener {
    public void onConnectSuccess() {
    }

    public void onConnectFailure(int code, String message) {
    }
}
