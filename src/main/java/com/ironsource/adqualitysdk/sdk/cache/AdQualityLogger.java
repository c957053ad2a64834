/*
 * Routes the SDK's log calls through a few internal helpers. Public entry points (verbose, debug,
 * info and several error variants) forward to logErrorInternal, logInfoInternal, logDebug or
 * logVerbose, mostly passing the caller's tag as both forcedTag and tag. Each helper first asks
 * the LogConfigProvider singleton whether logging is in its disabled state, and only then, where a
 * print flag allows it, whether the provider's current ISAdQualityLogLevel permits the message's
 * level. android.util.Log is called only from logErrorInternal; the other helpers stop after
 * building a tag with buildTag. Two static counters are rewritten on every call without locking,
 * while decodeString does its work under DecodeState.lock.
 */
package com.ironsource.adqualitysdk.sdk.cache;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;
import app.binding.CountFormatter;

/**
 * Internal debug / error logging helper for the AdQuality SDK.
 * All output is gated through {@link LogConfigProvider}.
 * Obfuscated runtime string decoding is applied to some tag/message literals.
 */
public final class AdQualityLogger {

    /**
     * Mixed into every character by decodeString together with mask times index; only the low 16
     * bits survive the cast to char.
     */
    private static final long DECODE_KEY = -3218104212240491958L;

    // Counters stepped on every call; their parity selects some branches below.
    private static int currentLevelIndex;
    /**
     * Both counters are reduced modulo 128, so they stay in 0..127; for example, a first call to
     * verbose sets currentLevelIndex to (1 + 91) % 128 = 92.
     */
    private static int localKeyIndex     = 1;

    /**
     * Verbose messages have no print flag, so the level check in logVerbose is the only gate.
     */
    public static void verbose(String tag, String message) {
        currentLevelIndex = (localKeyIndex + 91) % 128;
        logVerbose(tag, tag, message);
        currentLevelIndex = (localKeyIndex + 3) % 128;
    }

    /** Debug-level log. */
    public static void debug(String tag, String message) {
        currentLevelIndex = (localKeyIndex + 105) % 128;
        logDebugMessage(tag, message, (Object) null);
        currentLevelIndex = (localKeyIndex + 97) % 128;
    }

    /**
     * Reads the level from the provider on each call rather than caching it, so a level change
     * applies to the next log call.
     */
    private static ISAdQualityLogLevel currentLogLevel() {
        int next = currentLevelIndex + 121;
        localKeyIndex = next % 128;
        if (next % 2 == 0) {
            LogConfigProvider.getInstance().getLevel();
            throw null;
        }
        return LogConfigProvider.getInstance().getLevel();
    }

    /**
     * Unlike errorWithThrowable, lets the caller choose whether the level-gated branch of
     * logErrorInternal runs.
     */
    public static void logErrorDetail(String tag, String message, Throwable throwable, boolean print) {
        localKeyIndex = (currentLevelIndex + 115) % 128;
        logErrorInternal(tag, tag, message, throwable, print);
        int next = localKeyIndex + 103;
        currentLevelIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Whichever branch runs, the result is the provider's isDisabled value; the branches differ
     * only in the counter they leave behind.
     */
    private static boolean isLoggingDisabled() {
        int next = currentLevelIndex + 19;
        localKeyIndex = next % 128;
        boolean disabled;
        if (next % 2 == 0) {
            disabled = LogConfigProvider.getInstance().isDisabled();
            int unused = 22 / 0;
        } else {
            disabled = LogConfigProvider.getInstance().isDisabled();
        }
        return disabled;
    }

    /** Error-level log without stack trace. */
    public static void error(String tag, String message) {
        int next = currentLevelIndex + 47;
        localKeyIndex = next % 128;
        int parity = next % 2;
        errorWithThrowable(tag, message, null);
        if (parity == 0) {
            throw null;
        }
        currentLevelIndex = (localKeyIndex + 89) % 128;
    }

    /**
     * Always passes print as true, so an enabled provider still writes the error when its level
     * allows ERROR.
     */
    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        localKeyIndex = (currentLevelIndex + 117) % 128;
        logErrorInternal(tag, tag, message, throwable, true);
        localKeyIndex = (currentLevelIndex + 39) % 128;
    }

    /**
     * Logs at error level: always under {@code forcedTag} when the provider reports the
     * disabled state, otherwise under {@code tag} only when {@code print} is set and the
     * current level allows errors.
     */
    private static void logErrorInternal(String forcedTag, String tag, String message, Throwable throwable,
                                         boolean print) {
        currentLevelIndex = (localKeyIndex + 5) % 128;
        // The disabled check comes first, so the forcedTag branch writes regardless of the print
        // flag or the level.
        if (isLoggingDisabled()) {
            localKeyIndex = (currentLevelIndex + 111) % 128;
            Log.e(buildTag(forcedTag), message, throwable);
            int next = localKeyIndex + 79;
            currentLevelIndex = next % 128;
            if (next % 2 != 0) {
                int unused = 88 / 0;
            }
            return;
        }
        // With print false and logging not disabled, nothing is written; logErrorWithThrowable
        // relies on this.
        if (print) {
            int next = localKeyIndex + 45;
            currentLevelIndex = next % 128;
            if (next % 2 != 0) {
                currentLogLevel().shouldPrintLog(ISAdQualityLogLevel.ERROR);
                throw null;
            }
            if (currentLogLevel().shouldPrintLog(ISAdQualityLogLevel.ERROR)) {
                Log.e(buildTag(tag), message, throwable);
                currentLevelIndex = (localKeyIndex + 125) % 128;
            }
        }
    }

    /**
     * Passes print as true, while logInfo passes false and so never reaches the level check.
     */
    public static void info(String tag, String message) {
        currentLevelIndex = (localKeyIndex + 93) % 128;
        logInfoInternal(tag, tag, message, true);
        localKeyIndex = (currentLevelIndex + 97) % 128;
    }

    public static void logError(String tag, String message) {
        int next = currentLevelIndex + 101;
        localKeyIndex = next % 128;
        int parity = next % 2;
        logErrorWithThrowable(tag, message, null);
        if (parity == 0) {
            int unused = 98 / 0;
        }
        currentLevelIndex = (localKeyIndex + 55) % 128;
    }

    /**
     * The only public error entry that takes forcedTag and tag separately; the others pass one tag
     * for both.
     */
    public static void logErrorTagged(String forcedTag, String tag, String message, boolean print) {
        currentLevelIndex = (localKeyIndex + 109) % 128;
        logErrorInternal(forcedTag, tag, message, null, print);
        currentLevelIndex = (localKeyIndex + 3) % 128;
    }

    public static void logInfo(String tag, String message) {
        int next = currentLevelIndex + 7;
        localKeyIndex = next % 128;
        int parity = next % 2;
        logInfoInternal(tag, tag, message, false);
    }

    /**
     * Mirrors logErrorInternal's order of checks, but both branches end after buildTag instead of
     * writing to Log.
     */
    private static void logInfoInternal(String forcedTag, String tag, String message, boolean print) {
        if (isLoggingDisabled()) {
            buildTag(forcedTag);
            return;
        }
        if (print) {
            int next = currentLevelIndex + 33;
            localKeyIndex = next % 128;
            if (next % 2 == 0) {
                boolean shouldPrint = currentLogLevel().shouldPrintLog(ISAdQualityLogLevel.INFO);
                int unused = 52 / 0;
                if (!shouldPrint) {
                    return;
                }
            } else if (!currentLogLevel().shouldPrintLog(ISAdQualityLogLevel.INFO)) {
                return;
            }
            int after = localKeyIndex + 79;
            currentLevelIndex = after % 128;
            int parity = after % 2;
            buildTag(tag);
            if (parity != 0) {
                throw null;
            }
        }
    }

    /**
     * Passes print as false, so this path writes only when the provider reports the disabled
     * state.
     */
    public static void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        currentLevelIndex = (localKeyIndex + 49) % 128;
        logErrorInternal(tag, tag, message, throwable, false);
        currentLevelIndex = (localKeyIndex + 19) % 128;
    }

    /**
     * Goes through logDebugObject, which fixes print to true, so the DEBUG level check applies.
     */
    public static void debugWithObject(String tag, String message, Object obj) {
        localKeyIndex = (currentLevelIndex + 35) % 128;
        logDebugObject(tag, tag, message, obj);
        localKeyIndex = (currentLevelIndex + 67) % 128;
    }

    public static void logDebugMessage(String tag, String message, Object obj) {
        int next = currentLevelIndex + 67;
        localKeyIndex = next % 128;
        // The print flag comes from counter parity: with currentLevelIndex 1, 1 + 67 = 68 is even
        // and print is true; with 0, 67 is odd and print is false.
        logDebug(tag, tag, message, obj, next % 2 == 0);
    }

    /**
     * Same tag for both roles; the print flag is passed straight through to logErrorInternal.
     */
    public static void errorFlagged(String tag, String message, boolean print) {
        localKeyIndex = (currentLevelIndex + 67) % 128;
        logErrorTagged(tag, tag, message, print);
        int next = currentLevelIndex + 105;
        localKeyIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Each output character is input[i] XOR (mask * i) XOR DECODE_KEY, computed in long arithmetic
     * because of operator precedence, then cut to char. Output length equals input length, and a
     * null input fails with a NullPointerException at charArray.length inside the lock.
     */
    private static String decodeString(String input, int mask) {
        char[] charArray = input != null ? input.toCharArray() : null;
        // DecodeState.key and DecodeState.index are shared static fields, so the lock keeps two
        // concurrent decodes from overwriting each other's position.
        synchronized (DecodeState.lock) {
            DecodeState.key = mask;
            char[] result = new char[charArray.length];
            DecodeState.index = 0;
            while (DecodeState.index < charArray.length) {
                result[DecodeState.index] = (char) (charArray[DecodeState.index] ^ DecodeState.key * DecodeState.index ^ DECODE_KEY);
                DecodeState.index++;
            }
            return new String(result);
        }
    }

    public static void logDebug(String forcedTag, String tag, String message, Object obj, boolean print) {
        int next = currentLevelIndex + 95;
        localKeyIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        // A non-null obj has its toString called and the result dropped; with a null obj this step
        // and its counter update are skipped.
        if (obj != null) {
            long groupPos = ExpandableListView.getPackedPositionForGroup(0);
            // The mask is 54251 plus the sign (-1, 0 or 1) of the packed group position for group
            // 0.
            decodeString("", (groupPos < 0L ? -1 : groupPos == 0L ? 0 : 1) + 54251).intern();
            obj.toString();
            currentLevelIndex = (localKeyIndex + 87) % 128;
        }

        // This check runs after the object step, so toString is invoked even when logging turns
        // out to be disabled.
        if (isLoggingDisabled()) {
            buildTag(forcedTag);
            return;
        }

        // When print is false, the DEBUG level check is skipped entirely and only the disabled
        // branch can build a tag.
        if (print) {
            int check = currentLevelIndex + 99;
            localKeyIndex = check % 128;
            if (check % 2 == 0) {
                boolean shouldPrint = currentLogLevel().shouldPrintLog(ISAdQualityLogLevel.DEBUG);
                int unused = 63 / 0;
                if (!shouldPrint) {
                    return;
                }
            } else if (!currentLogLevel().shouldPrintLog(ISAdQualityLogLevel.DEBUG)) {
                return;
            }
            buildTag(tag);
        }
    }

    /**
     * Has no print parameter; the level check always runs once logging is not disabled.
     */
    private static void logVerbose(String forcedTag, String tag, String message) {
        if (isLoggingDisabled()) {
            localKeyIndex = (currentLevelIndex + 23) % 128;
            buildTag(forcedTag);
            return;
        }
        // The counter steps after this check run whether or not the level allowed VERBOSE.
        if (currentLogLevel().shouldPrintLog(ISAdQualityLogLevel.VERBOSE)) {
            localKeyIndex = (currentLevelIndex + 115) % 128;
            buildTag(tag);
        }
        int next = localKeyIndex + 11;
        currentLevelIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Fixes print to true, so every caller of this helper is subject to the DEBUG level check.
     */
    private static void logDebugObject(String forcedTag, String tag, String message, Object obj) {
        currentLevelIndex = (localKeyIndex + 111) % 128;
        logDebug(forcedTag, tag, message, obj, true);
        localKeyIndex = (currentLevelIndex + 125) % 128;
    }

    /**
     * Passes a null object, so logDebug skips its toString step.
     */
    public static void logDebugText(String tag, String message) {
        int next = currentLevelIndex + 121;
        localKeyIndex = next % 128;
        int parity = next % 2;
        logDebugObject(tag, tag, message, null);
        if (parity == 0) {
            int unused = 42 / 0;
        }
        int after = localKeyIndex + 87;
        currentLevelIndex = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
    }

    /**
     * Uses a fresh StringBuilder per call, so concurrent callers never share builder state.
     */
    private static String buildTag(String tag) {
        StringBuilder builder = new StringBuilder();
        // CountFormatter.format gets the decoded text, the tag and the new builder, and its return
        // value becomes the tag given to Log.e.
        String result = CountFormatter.format(decodeString("",
                11442 - TextUtils.indexOf("", '0')), tag, builder);
        int next = currentLevelIndex + 85;
        localKeyIndex = next % 128;
        if (next % 2 == 0) {
            int unused = 4 / 0;
        }
        return result;
    }
}
