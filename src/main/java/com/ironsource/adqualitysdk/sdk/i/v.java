/*
 * Keeps three registries of x_2, z_2 and ab_2 entries, each keyed by a string built from fields of
 * a JSONObject. Each register method passes t_2.ﾒ a task that looks up the key, creates an entry
 * if none exists or updates the existing one with the new object, and then attaches the given
 * callbacks. Each no-argument method passes a task that copies one map's values, empties that map
 * and then calls a method on each copied entry. Static accessors give the anonymous tasks access
 * to the instance maps, and most methods also update the static fields ﺙ and ﻏ modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class v {

    private static char ﮐ;
    private static int ﺙ = 1;
    private static int ﻏ;
    private static long ﻛ;
    private static int ﾒ = 493005877;
    /**
     * x_2 entries; the tasks reach this map through static ｋ(v), and the no-argument ﻛ() empties
     * it.
     */
    private Map<String, x_2> ﾇ = new HashMap<>();
    /**
     * ab_2 entries; the tasks reach this map through static ﾇ(v), and the no-argument ｋ() empties
     * it. Field and accessor names do not match, so go by the value type when editing.
     */
    private Map<String, ab_2> ｋ = new HashMap<>();
    /**
     * z_2 entries; the tasks reach this map through static ﻛ(v), and the no-argument ﾒ() empties
     * it.
     */
    private Map<String, z_2> ﻐ = new HashMap<>();

    /**
     * A new x_2 receives the object and session info at construction, while an existing one
     * receives the session info first and then the object; both callbacks are attached on either
     * path.
     */
    public final void ﻛ(final JSONObject object, final n_2 successCallback, final jj eventSink, final ip sessionInfo) {
        t_2.ﾒ(new io_2() {
            @Override
            public final void ｋ() {
                String key = v.ﾒ(object);
                x_2 eventEntry = (x_2) v.ｋ(v.this).get(key);
                // Two calls whose objects produce the same key share one entry; the later call
                // updates it instead of adding a second.
                if (eventEntry == null) {
                    eventEntry = new x_2(object, sessionInfo);
                    v.ｋ(v.this).put(key, eventEntry);
                } else {
                    eventEntry.ﾒ(sessionInfo);
                    eventEntry.ﻛ(object);
                }
                eventEntry.ﾒ(successCallback);
                eventEntry.ｋ(eventSink);
            }
        });
        int i = ﺙ + 63;
        ﻏ = i % 128;
        if (i % 2 != 0) {
            int j = 28 / 0;
        }
    }

    public final void ﻛ() {
        t_2.ﾒ(new io_2() {
            @Override
            public final void ｋ() {
                // Copying before clearing means each entry is called after it has left the map,
                // and the loop iterates over an independent list, so entry calls that touch the
                // map cannot disturb it.
                ArrayList<x_2> entriesCopy = new ArrayList<>(v.ｋ(v.this).values());
                v.ｋ(v.this).clear();
                for (x_2 entry : entriesCopy) {
                    entry.ｋ();
                }
            }
        });
        int i = ﻏ + 1;
        ﺙ = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Delegates with null tracking options, so a z_2 created through this path gets null as its
     * second constructor argument.
     */
    public final void ﾇ(JSONObject object, s_2 resultCallback) {
        int i = ﻏ + 101;
        ﺙ = i % 128;
        int parity = i % 2;
        ｋ(object, resultCallback, null);
        if (parity == 0) {
            int j = 90 / 0;
        }
    }

    public final void ﾒ() {
        t_2.ﾒ(new io_2() {
            @Override
            public final void ｋ() {
                ArrayList<z_2> entriesCopy = new ArrayList<>(v.ﻛ(v.this).values());
                v.ﻛ(v.this).clear();
                for (z_2 entry : entriesCopy) {
                    entry.ﾒ();
                }
            }
        });
        int i = ﺙ + 61;
        ﻏ = i % 128;
        if (i % 2 != 0) {
            int j = 88 / 0;
        }
    }

    public final void ｋ() {
        t_2.ﾒ(new io_2() {
            @Override
            public final void ｋ() {
                ArrayList<ab_2> entriesCopy = new ArrayList<>(v.ﾇ(v.this).values());
                v.ﾇ(v.this).clear();
                for (ab_2 entry : entriesCopy) {
                    entry.ﾒ();
                }
            }
        });
        int i = ﻏ + 71;
        ﺙ = i % 128;
        if (i % 2 == 0) {
            int j = 25 / 0;
        }
    }

    /**
     * An existing z_2 is updated with the object and options in a single call, and only the result
     * callback is attached afterwards.
     */
    public final void ｋ(final JSONObject object, final s_2 resultCallback, final il trackingOptions) {
        t_2.ﾒ(new io_2() {
            @Override
            public final void ｋ() {
                String key = v.ﾒ(object);
                z_2 adEntry = (z_2) v.ﻛ(v.this).get(key);
                if (adEntry == null) {
                    adEntry = new z_2(object, trackingOptions);
                    v.ﻛ(v.this).put(key, adEntry);
                } else {
                    adEntry.ｋ(object, trackingOptions);
                }
                adEntry.ﾒ(resultCallback);
            }
        });
        ﻏ = (ﺙ + 73) % 128;
    }

    /**
     * An ab_2 is built from the object alone; the listener is attached on both the create and the
     * update path.
     */
    public final void ﻛ(final JSONObject object, final w_2 configListener) {
        t_2.ﾒ(new io_2() {
            @Override
            public final void ｋ() {
                String key = v.ﾒ(object);
                ab_2 configEntry = (ab_2) v.ﾇ(v.this).get(key);
                if (configEntry == null) {
                    configEntry = new ab_2(object);
                    v.ﾇ(v.this).put(key, configEntry);
                } else {
                    configEntry.ﻛ(object);
                }
                configEntry.ﾒ(configListener);
            }
        });
        int i = ﺙ + 15;
        ﻏ = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    /**
     * Returns the x_2 map held in field ﾇ, for use inside the anonymous tasks.
     */
    public static Map ｋ(v store) {
        int i = ﻏ = (ﺙ + 67) % 128;
        Map<String, x_2> map = store.ﾇ;
        int j = i + 99;
        ﺙ = j % 128;
        if (j % 2 == 0) {
            throw null;
        }
        return map;
    }

    public static Map ﾇ(v store) {
        int i = ﻏ + 71;
        int j = i % 128;
        ﺙ = j;
        int parity = i % 2;
        Map<String, ab_2> map = store.ｋ;
        if (parity == 0) {
            throw null;
        }
        j += 11;
        ﻏ = j % 128;
        return map;
    }

    public static Map ﻛ(v store) {
        int i = ﻏ = (ﺙ + 65) % 128;
        Map<String, z_2> map = store.ﻐ;
        ﺙ = (i + 17) % 128;
        return map;
    }

    /**
     * The single key source used by all three register tasks, so equal objects map to the same key
     * in every registry.
     */
    public static String ﾒ(JSONObject object) {
        ﻏ = (ﺙ + 93) % 128;
        String key = ｋ(object);
        int i = ﻏ + 75;
        ﺙ = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return key;
    }

    // Builds the lookup key from several fields of the object.
    private static String ｋ(JSONObject object) {
        // The key concatenates the values of four fields with one converted constant placed
        // between the first two; optString returns an empty string for an absent field, so missing
        // fields add nothing.
        String key = object.optString(ﻛ(-16777216 - Color.rgb(0, 0, 0), "",
                        (char) (32331 - (ViewConfiguration.getWindowTouchSlop() >> 8)), "\0\0\0\0", "").intern()) +
                ﻛ(-618168878 - TextUtils.indexOf("", '0'), "",
                        (char) (KeyEvent.keyCodeFromString("") + 45509), "\0\0\0\0", "").intern() +
                object.optString(ﻛ(ViewConfiguration.getEdgeSlop() >> 16, "",
                        (char) (43867 - (ViewConfiguration.getEdgeSlop() >> 16)), "\0\0\0\0", "").intern()) +
                object.optString(ﻛ(1563720790 - KeyEvent.keyCodeFromString(""), "",
                        (char) (20557 - ExpandableListView.getPackedPositionGroup(0L)), "\0\0\0\0", "").intern()) +
                object.optString(ﻛ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 847669623, "",
                        (char) (54426 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), "\0\0\0\0", "").intern());
        ﺙ = (ﻏ + 45) % 128;
        return key;
    }

    // Decodes an obfuscated string literal.
    private static String ﻛ(int offset, String input, char seed, String state, String keyText) {
        char[] keyChars = (char[]) (keyText != null ? keyText.toCharArray() : keyText);
        char[] stateChars = (char[]) (state != null ? state.toCharArray() : state);
        char[] inputChars = (char[]) (input != null ? input.toCharArray() : input);
        // The loop index lives in the static j_2.ﻐ, so the whole conversion holds the j_2.ﾇ lock
        // to stop concurrent calls from overwriting each other's index.
        synchronized (j_2.ﾇ) {
            char[] keyCopy = (char[]) keyChars.clone();
            char[] stateCopy = (char[]) stateChars.clone();
            keyCopy[0] = (char) (seed ^ keyCopy[0]);
            stateCopy[2] += (char) offset;
            int length = inputChars.length;
            char[] output = new char[length];
            j_2.ﻐ = 0;
            while (true) {
                int index = j_2.ﻐ;
                if (index >= length) {
                    return new String(output);
                }
                // The indices wrap over four slots: at index 5, next is 3 and prev is 0.
                int next = (index + 2) % 4;
                int prev = (index + 3) % 4;
                int product = keyCopy[index % 4] * 32718;
                char carry = stateCopy[next];
                char value = (char) ((product + carry) % 65535);
                j_2.ﻛ = value;
                stateCopy[prev] = (char) ((keyCopy[prev] * 32718 + carry) / 65535);
                keyCopy[prev] = value;
                int position = j_2.ﻐ;
                output[position] = (char) (int) (value ^ inputChars[position] ^ ﻛ ^ ﾒ ^ ﮐ);
                j_2.ﻐ = position + 1;
            }
        }
    }

}
