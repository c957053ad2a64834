package com.ironsource.adqualitysdk.sdk.cache;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.SdkCallbackHandler;

/**
 * {@link JsonEventSink} implementation that injects identity fields into the
 * event payload before forwarding to an optional delegate sink.
 * Concrete subclasses supply the identity value via {@link #keyOf(Object)}.
 * Obfuscated string decoding is applied to internal log-tag literals.
 */
public abstract class JsonEventReporter<K, T> implements JsonEventSink<K, T> {

    // Counters stepped on every call; their parity selects some branches below.
    private static int currentLevel;
    private static int stepIndex = 1;
    private static char gridSize = '\u0006';
    private static char[] keyTable = {};
    private static final long DECODE_KEY = -5356693808108534567L;

    private JsonEventSink<K, T> delegate;
    private JsonEventSink<K, T> defaultDelegate = new JsonEventSink<K, T>() {
        @Override
        public void reportOpen(JSONObject data, K metadata, T identity) {
        }

        @Override
        public void reportClose(JSONObject data, K metadata, T identity) {
        }

        @Override
        public void reportError(JSONObject data, K metadata, Object details, T identity) {
        }

        @Override
        public void reportClick(JSONObject data, K metadata, T identity) {
        }

        @Override
        public void reportResume(JSONObject data, K metadata, T identity) {
        }

        @Override
        public void reportUpdate(JSONObject data, K metadata, T identity) {
        }

        @Override
        public void reportFinish(JSONObject data, K metadata, Object details, T identity) {
        }

        @Override
        public void reportFailure(JSONObject data, K metadata, Object details, T identity) {
        }
    };

    private JsonEventSink<K, T> getDelegate() {
        int next = (currentLevel + 43) % 128;
        stepIndex = next;
        JsonEventSink<K, T> sink = delegate;
        if (sink != null) {
            next += 65;
            currentLevel = next % 128;
            if (next % 2 != 0) {
                int unused = 36 / 0;
            }
            return sink;
        }
        return defaultDelegate;
    }

    @Override
    public void reportOpen(JSONObject data, K metadata, T identity) {
        stepIndex = (currentLevel + 43) % 128;
        data = attachIdentity(data, identity);
        int length = 13 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        float complexToFloat = TypedValue.complexToFloat(0);
        logPayload(decodeText(length, "",
                (byte) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 102)).intern(), data);
        getDelegate().reportOpen(data, metadata, identity);
        int next = currentLevel + 1;
        stepIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void reportClose(JSONObject data, K metadata, T identity) {
        int next = stepIndex + 51;
        currentLevel = next % 128;
        int mask;
        if (next % 2 != 0) {
            data = attachIdentity(data, identity);
            mask = 2880 / KeyEvent.getDeadChar(0, 0);
        } else {
            data = attachIdentity(data, identity);
            mask = KeyEvent.getDeadChar(0, 0) + 25889;
        }
        logPayload(decryptString("", mask).intern(), data);
        getDelegate().reportClose(data, metadata, identity);
        int after = stepIndex + 11;
        currentLevel = after % 128;
        if (after % 2 != 0) {
            int unused = 40 / 0;
        }
    }

    @Override
    public final void reportError(JSONObject err, K category, Object details, T identity) {
        stepIndex = (currentLevel + 47) % 128;
        err = attachIdentity(err, identity);
        long groupPos = ExpandableListView.getPackedPositionForGroup(0);
        logPayload(decodeText((groupPos < 0L ? -1 : groupPos == 0L ? 0 : 1) + 11,
                "", (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 3)).intern(), err);
        getDelegate().reportError(err, category, details, identity);
        int next = currentLevel + 121;
        stepIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public final void setDelegate(JsonEventSink<K, T> delegate) {
        int level = currentLevel;
        int next = level + 43;
        stepIndex = next % 128;
        int parity = next % 2;
        this.delegate = delegate;
        if (parity == 0) {
            throw null;
        }
        level += 49;
        stepIndex = level % 128;
    }

    @Override
    public void reportClick(JSONObject data, K metadata, T identity) {
        stepIndex = (currentLevel + 65) % 128;
        data = attachIdentity(data, identity);
        logPayload(decryptString("",
                TextUtils.lastIndexOf("", '0', 0, 0) + 30972).intern(), data);
        getDelegate().reportClick(data, metadata, identity);
        int next = stepIndex + 55;
        currentLevel = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    private JSONObject attachIdentity(JSONObject json, T identity) {
        stepIndex = (currentLevel + 99) % 128;
        try {
            if (!json.has(Constants.IDENTITY)) {
                currentLevel = (stepIndex + 89) % 128;
                json.put(Constants.IDENTITY, keyOf(identity));
            }
            if (json.has(Constants.SESSION)) {
                return json;
            }
            int next = stepIndex + 17;
            currentLevel = next % 128;
            if (next % 2 == 0) {
                json.put(Constants.SESSION, SessionProvider.current());
                return json;
            }
            json.put(Constants.SESSION, SessionProvider.current());
        } catch (JSONException e) {
            AdQualityLogger.logErrorWithThrowable(decodeText(62 - AndroidCharacter.getMirror('0'),
                    "",
                    (byte) (KeyEvent.getDeadChar(0, 0) + 96)).intern(),
                    decryptString("",
                    (KeyEvent.getMaxKeyCode() >> 16) + 26821).intern(), e);
            return json;
        }
        throw null;
    }

    @Override
    public final void reportResume(JSONObject data, K metadata, T identity) {
        currentLevel = (stepIndex + 17) % 128;
        data = attachIdentity(data, identity);
        logPayload(decryptString("",
                TextUtils.lastIndexOf("", '0', 0) + 14892).intern(), data);
        getDelegate().reportResume(data, metadata, identity);
        int next = currentLevel + 43;
        stepIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void reportUpdate(JSONObject data, K metadata, T identity) {
        stepIndex = (currentLevel + 65) % 128;
        data = attachIdentity(data, identity);
        int length = 14 - Color.argb(0, 0, 0, 0);
        long childPos = ExpandableListView.getPackedPositionForChild(0, 0);
        logPayload(decodeText(length, "",
                (byte) (91 - (childPos < 0L ? -1 : childPos == 0L ? 0 : 1))).intern(),
                data);
        getDelegate().reportUpdate(data, metadata, identity);
        int next = currentLevel + 59;
        stepIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void reportFinish(JSONObject data, K metadata, Object details, T identity) {
        stepIndex = (currentLevel + 11) % 128;
        data = attachIdentity(data, identity);
        logPayload(decodeText(TextUtils.indexOf("", '0', 0, 0) + 20,
                "",
                (byte) (10 - (ViewConfiguration.getMinimumFlingVelocity() >> 16))).intern(), data);
        getDelegate().reportFinish(data, metadata, details, identity);
        int next = currentLevel + 115;
        stepIndex = next % 128;
        if (next % 2 == 0) {
            int unused = 23 / 0;
        }
    }

    @Override
    public final void reportFailure(JSONObject data, K metadata, Object details, T identity) {
        currentLevel = (stepIndex + 57) % 128;
        data = attachIdentity(data, identity);
        long uptimeMillis = SystemClock.uptimeMillis();
        long childPos = ExpandableListView.getPackedPositionForChild(0, 0);
        logPayload(decodeText(11 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                "",
                (byte) (57 - (childPos < 0L ? -1 : childPos == 0L ? 0 : 1))).intern(),
                data);
        getDelegate().reportFailure(data, metadata, details, identity);
        int next = currentLevel + 119;
        stepIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    private void logPayload(String message, JSONObject payload) {
        AdQualityLogger.logDebugMessage(decodeText(13 - TextUtils.indexOf("", '0', 0),
                "",
                (byte) (96 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))).intern(),
                new StringBuilder().append(getClass().getName())
                .append(decodeText(3 - Color.red(0), "", (byte) (Color.alpha(0) + 7)).intern()).append(message)
                .toString(), payload);
        stepIndex = (currentLevel + 79) % 128;
    }

    private static String decryptString(String input, int mask) {
        char[] chars = input != null ? input.toCharArray() : null;
        synchronized (DecodeState.lock) {
            DecodeState.key = mask;
            char[] result = new char[chars.length];
            DecodeState.index = 0;

            while (DecodeState.index < chars.length) {
                result[DecodeState.index] = (char) (chars[DecodeState.index] ^ DecodeState.key * DecodeState.index ^ DECODE_KEY);
                DecodeState.index++;
            }

            return new String(result);
        }
    }

    /**
     * Decodes character pairs against a square key table: equal pairs are shifted back by
     * {@code offset}, pairs in one column or row step cyclically, others swap columns.
     */
    private static String decodeText(int length, String input, byte offset) {
        char[] chars = input != null ? input.toCharArray() : null;
        String result;
        synchronized (DecodeTables.lock) {
            char[] table = keyTable;
            char width = gridSize;
            char[] decoded = new char[length];
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (chars[length] - offset);
            }
            if (length > 1) {
                DecodeTables.index = 0;
                while (DecodeTables.index < length) {
                    DecodeTables.first = chars[DecodeTables.index];
                    DecodeTables.second = chars[DecodeTables.index + 1];
                    if (DecodeTables.first == DecodeTables.second) {
                        decoded[DecodeTables.index] = (char) (DecodeTables.first - offset);
                        decoded[DecodeTables.index + 1] = (char) (DecodeTables.second - offset);
                    } else {
                        DecodeTables.firstRow = DecodeTables.first / width;
                        DecodeTables.firstColumn = DecodeTables.first % width;
                        DecodeTables.secondRow = DecodeTables.second / width;
                        DecodeTables.secondColumn = DecodeTables.second % width;
                        if (DecodeTables.firstColumn == DecodeTables.secondColumn) {
                            DecodeTables.firstRow = SdkCallbackHandler.wrapIndex(DecodeTables.firstRow, width, 1, width);
                            DecodeTables.secondRow = SdkCallbackHandler.wrapIndex(DecodeTables.secondRow, width, 1, width);
                            int firstPos = DecodeTables.firstRow * width + DecodeTables.firstColumn;
                            int secondPos = DecodeTables.secondRow * width + DecodeTables.secondColumn;
                            int pos = DecodeTables.index;
                            decoded[pos] = table[firstPos];
                            decoded[pos + 1] = table[secondPos];
                        } else if (DecodeTables.firstRow == DecodeTables.secondRow) {
                            DecodeTables.firstColumn = SdkCallbackHandler.wrapIndex(DecodeTables.firstColumn, width, 1, width);
                            DecodeTables.secondColumn = SdkCallbackHandler.wrapIndex(DecodeTables.secondColumn, width, 1, width);
                            int firstPos = DecodeTables.firstRow * width + DecodeTables.firstColumn;
                            int secondPos = DecodeTables.secondRow * width + DecodeTables.secondColumn;
                            int pos = DecodeTables.index;
                            decoded[pos] = table[firstPos];
                            decoded[pos + 1] = table[secondPos];
                        } else {
                            int firstPos = DecodeTables.firstRow * width + DecodeTables.secondColumn;
                            int secondPos = DecodeTables.secondRow * width + DecodeTables.firstColumn;
                            int pos = DecodeTables.index;
                            decoded[pos] = table[firstPos];
                            decoded[pos + 1] = table[secondPos];
                        }
                    }
                    DecodeTables.index += 2;
                }
            }
            result = new String(decoded);
        }
        return result;
    }

    public abstract String keyOf(T identity);
}
