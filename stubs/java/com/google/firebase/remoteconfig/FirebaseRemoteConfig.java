// Stand-in for com.google.firebase:firebase-config (not served): with no config service a fetch fails and values stay at their defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> activeValues = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new FirebaseRemoteConfigException("The config service is not reachable."));
    }

    public boolean getBoolean(String key) {
        String value;
        synchronized (activeValues) {
            value = activeValues.get(key);
        }
        // Only "true" (any case) and "1" count as true here; the library also accepts forms such
        // as "yes" and "on".
        return value != null && (value.equalsIgnoreCase("true") || value.equals("1"));
    }
}
