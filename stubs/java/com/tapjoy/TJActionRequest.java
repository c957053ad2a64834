// Stand-in for the Tapjoy SDK (not served): a purchase or reward request from placement content.
package com.tapjoy;

public interface TJActionRequest {
    String getRequestId();

    String getToken();

    void completed();

    void cancelled();
}
