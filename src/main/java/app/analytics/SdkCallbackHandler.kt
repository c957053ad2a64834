/*
 * Serves as one callback object for many SDK interfaces, with the integer kind choosing what each
 * entry point does. Feature completion callbacks drive most of the work: kind 20 registers further
 * handlers for crash, error and ANR reports, including a kind-0 instance of this class that starts
 * periodic ANR checks. Most feature branches run only when FensaTix.isCrashShielded is false for
 * the target and send any throwable to FensaTix.handleThrowable, so failures do not reach the
 * caller. Other entry points map dependency containers, ad objects and window insets, and the
 * companion holds small string and arithmetic helpers used for logging.
 */
package app.analytics

import android.os.Bundle
import android.view.View
import app.anr.AnrDetector
import app.anr.AnrHandler
import app.appevents.EventParameterFilter
import app.appevents.RestrictedNamesFilter
import app.binding.CountFormatter
import app.fensatix.FensaTix
import app.dispatch2.MultiDispatchCallback
import app.eventprocessing.EventProcessor
import app.events.Event
import app.events.EventSource
import app.gps.TriggerEventLogger
import app.insets.InsetsListener
import app.insets.WindowInsetsState
import app.taskcallbacks.DependencyContainer
import app.taskcallbacks.InstanceFactory
import app.util.Mapper
import com.applovin.impl.mediation.g_2
import com.applovin.impl.sdk.n_2
import com.applovin.impl.tl
import com.applovin.mediation.MaxAdListener
import com.facebook.appevents.gps.ara.GpsAraTriggersManager
import com.facebook.appevents.integrity.ProtectedModeManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.k_2
import com.google.android.gms.internal.play_billing.o1_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.sdk.InitializationListener
import com.tapjoy.TJActivity
import java.util.HashSet
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * An instance reacts only through the branch matching its kind in whichever interface method is
 * called; a kind with no explicit branch there falls to that method's else case.
 */
class SdkCallbackHandler(
    val kind: Int,
) : FeatureManager.Callback, InitializationListener, InsetsListener, InstanceFactory, Mapper,
    EventSource.Listener, Continuation<Any?, Any?> {

    /**
     * Kind 5 builds the installations component from the container; every other kind ignores the
     * container and returns the executor held in ExecutorsRegistrar.c, cast to
     * ScheduledExecutorService.
     */
    override fun create(container: DependencyContainer): Any? = when (kind) {
        5 -> FirebaseInstallationsRegistrar.a(container)
        else -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
    }

    override fun apply(value: Any?): Any? {
        // The cast throws ClassCastException when value is not a tl, so this mapper must only
        // receive tl objects.
        val ad = value as tl
        // Kinds 9 to 13 each select one b_2 accessor; any other kind, such as 0 or 14, falls
        // through to B.
        return when (kind) {
            9 -> com.applovin.impl.sdk.ad.b_2.y(ad)
            10 -> com.applovin.impl.sdk.ad.b_2.I(ad)
            11 -> com.applovin.impl.sdk.ad.b_2.G(ad)
            12 -> com.applovin.impl.sdk.ad.b_2.N(ad)
            13 -> com.applovin.impl.sdk.ad.b_2.P(ad)
            else -> com.applovin.impl.sdk.ad.b_2.B(ad)
        }
    }

    /**
     * Kind 27 delegates to TJActivity.a; other kinds pad the view themselves and return the
     * consumed state.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsState): WindowInsetsState = when (kind) {
        27 -> TJActivity.a(view, insets)

        else -> {
            val inset = insets.impl.getInsets(7)
            // Adds a fixed margin on top of each inset: a top inset of 24 px gives top padding 74
            // px, and a left inset of 0 gives left padding 30 px.
            view.setPadding(inset.left + 30, inset.top + 50, inset.right + 30, inset.bottom + 50)
            WindowInsetsState.CONSUMED
        }
    }

    /**
     * Receives whether the checked feature is enabled; every branch does nothing when enabled is
     * false.
     */
    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            0 -> if (enabled) {
                // Locking on the AnrHandler class keeps concurrent callbacks from interleaving the
                // enable check and the scheduling.
                synchronized(AnrHandler::class.java) {
                    if (!FensaTix.isCrashShielded(AnrHandler::class.java)) {
                        try {
                            // getAndSet(true) lets only the call that flips the flag from false
                            // run setup; later callbacks skip both the pending-report pass and the
                            // scheduling.
                            if (!AnrHandler.enabled.getAndSet(true)) {
                                if (k_2.c()) {
                                    AnrHandler.processPendingReports()
                                }
                                if (!FensaTix.isCrashShielded(AnrDetector::class.java)) {
                                    try {
                                        // Runs the ANR check at once and then 500 ms after each
                                        // run ends; if scheduling fails the error is reported
                                        // while the enabled flag stays true, so no later callback
                                        // retries.
                                        AnrDetector.executor.scheduleWithFixedDelay(
                                            AnrDetector.anrCheckRunnable,
                                            0L,
                                            500L,
                                            TimeUnit.MILLISECONDS,
                                        )
                                    } catch (e: Throwable) {
                                        FensaTix.handleThrowable(e, AnrDetector::class.java)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            // Any throwable goes to FensaTix instead of reaching the feature
                            // callback.
                            FensaTix.handleThrowable(e, AnrHandler::class.java)
                        }
                    }
                }
            }

            // Registers three more feature callbacks; the AnrReport one is the kind-0 branch
            // above, so ANR checks start only after this feature and then AnrReport are both
            // reported enabled.
            20 -> if (enabled && k_2.c()) {
                FeatureManager.a(MultiDispatchCallback(2), FeatureManager.Feature.CrashReport)
                FeatureManager.a(CountFormatter(1), FeatureManager.Feature.ErrorReport)
                FeatureManager.a(SdkCallbackHandler(0), FeatureManager.Feature.AnrReport)
            }

            21 -> if (enabled) {
                com.facebook.c_2.q = true
            }

            22 -> if (enabled) {
                if (!FensaTix.isCrashShielded(RestrictedNamesFilter::class.java)) {
                    try {
                        // Once the filter is enabled later callbacks skip reloading; while it
                        // stays disabled, for example after an empty name set, every callback
                        // reloads.
                        if (!RestrictedNamesFilter.enabled) {
                            if (!FensaTix.isCrashShielded(RestrictedNamesFilter)) {
                                try {
                                    val settings = FetchedAppSettingsManager.k(com.facebook.c_2.b(), false)
                                    // When no settings come back, names keeps its previous value.
                                    if (settings != null) {
                                        val settingsNames = settings.s
                                        var names: HashSet<String>? = null
                                        if (!FensaTix.isCrashShielded(RestrictedNamesFilter)) {
                                            try {
                                                var parsedNames: HashSet<String>?
                                                try {
                                                    // A null or unparsable names value becomes an empty
                                                    // set rather than failing the load.
                                                    parsedNames = com.facebook.internal.f_2.f(settingsNames)
                                                    if (parsedNames == null) {
                                                        parsedNames = HashSet()
                                                    }
                                                } catch (e: Exception) {
                                                    parsedNames = HashSet()
                                                }
                                                names = parsedNames
                                            } catch (e: Throwable) {
                                                FensaTix.handleThrowable(e, RestrictedNamesFilter)
                                            }
                                        }
                                        // If the inner shield is active, names is still null here
                                        // and replaces any earlier set.
                                        RestrictedNamesFilter.names = names
                                    }
                                } catch (e: Throwable) {
                                    FensaTix.handleThrowable(e, RestrictedNamesFilter)
                                }
                            }
                            // The filter turns on only with at least one name; a null names throws
                            // here and the outer catch reports it.
                            RestrictedNamesFilter.enabled = !RestrictedNamesFilter.names!!.isEmpty()
                        }
                    } catch (e: Throwable) {
                        FensaTix.handleThrowable(e, RestrictedNamesFilter::class.java)
                    }
                }
            }

            23 -> if (enabled) {
                if (!FensaTix.isCrashShielded(ProtectedModeManager::class.java)) {
                    try {
                        // The flag is set before a() runs, so it stays true even if a() throws.
                        ProtectedModeManager.b = true
                        ProtectedModeManager.a()
                    } catch (e: Throwable) {
                        FensaTix.handleThrowable(e, ProtectedModeManager::class.java)
                    }
                }
            }

            24 -> if (enabled) {
                if (!FensaTix.isCrashShielded(EventParameterFilter::class.java)) {
                    try {
                        // Rules load first; enabled becomes true only when at least one rule came
                        // back, and an empty result leaves it unchanged.
                        EventParameterFilter.loadSettings()
                        if (!EventParameterFilter.rules.isEmpty()) {
                            EventParameterFilter.enabled = true
                        }
                    } catch (e: Throwable) {
                        FensaTix.handleThrowable(e, EventParameterFilter::class.java)
                    }
                }
            }

            25 -> if (enabled) {
                if (!FensaTix.isCrashShielded(GpsAraTriggersManager::class.java)) {
                    try {
                        // The three assignments run in order, so if a later one throws the earlier
                        // ones stay in place.
                        GpsAraTriggersManager.c = true
                        GpsAraTriggersManager.d = TriggerEventLogger(com.facebook.c_2.a())
                        GpsAraTriggersManager.e = "https://www." + com.facebook.c_2.u +
                            "/privacy_sandbox/mobile/register/trigger"
                    } catch (e: Throwable) {
                        FensaTix.handleThrowable(e, GpsAraTriggersManager::class.java)
                    }
                }
            }

            else -> if (enabled) {
                if (!FensaTix.isCrashShielded(EventProcessor::class.java)) {
                    try {
                        // enabled is set before initialize(), so a failing initialize still leaves
                        // the processor marked enabled.
                        EventProcessor.enabled = true
                        EventProcessor.initialize()
                    } catch (e: Throwable) {
                        FensaTix.handleThrowable(e, EventProcessor::class.java)
                    }
                }
            }
        }
    }

    /**
     * Event notifications are ignored for every kind.
     */
    override fun onEvent(event: Event?) {}

    /**
     * Starts loading a rewarded video once IronSource initialisation completes, whatever the kind.
     */
    override fun onInitializationComplete() {
        IronSource.loadRewardedVideo()
    }

    /**
     * Ignores the task's outcome and result and always yields the integer 403.
     */
    override fun then(task: Task<Any?>): Any? = 403

    companion object {
        @JvmStatic
        fun sumWithComputedSize(value: Int, first: Int, second: Int): Int = o1_2.f(value) + first + second

        @JvmStatic
        fun wrapIndex(base: Int, offset: Int, shift: Int, size: Int): Int = (base + offset - shift) % size

        @JvmStatic
        fun joinNumbers(first: Int, second: Int, prefix: String?, separator: String?): String =
            StringBuilder(prefix).append(first).append(separator).append(second).toString()

        @JvmStatic
        fun appendAdapterBundle(adapter: g_2?, builder: StringBuilder, text: String?, bundle: Bundle?): String {
            // Appends to the caller's builder, so the builder keeps the added text and the result
            // includes whatever it held before; null text or bundle append as "null".
            builder.append(g_2.c(adapter))
            builder.append(text)
            builder.append(bundle)
            return builder.toString()
        }

        @JvmStatic
        fun appendLong(builder: StringBuilder, value: Long, suffix: String?): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun logJoined(prefix: String?, text: String?, logger: n_2, tag: String?) {
            // A null prefix throws from the StringBuilder constructor, while a null text is
            // appended as "null".
            logger.a(tag, StringBuilder(prefix).append(text).toString())
        }

        @JvmStatic
        fun logListener(builder: StringBuilder, listener: MaxAdListener?, logger: n_2, tag: String?) {
            // The listener is appended through its string form, and the caller's builder keeps the
            // added text after logging.
            builder.append(listener)
            logger.a(tag, builder.toString())
        }

        @JvmStatic
        fun logVerbose(builder: StringBuilder, text: String?, log: IronLog) {
            // Mutates the caller's builder before logging, so reusing it carries this text
            // forward.
            builder.append(text)
            log.verbose(builder.toString())
        }
    }
}
