// Stand-in for com.google.firebase:firebase-config (not served): a failed fetch.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigException extends Exception {
    public FirebaseRemoteConfigException(String detailMessage) {
        super(detailMessage);
    }
}
