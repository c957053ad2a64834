/*
 * Bundles several unrelated callbacks into one class: the handlerId fixed at construction picks
 * the branch that f and apply run, while the other overrides ignore it. f only acts when enabled
 * is true. Each branch then switches on one feature by writing shared static state on
 * CrashHandler, FensaTix, ConfigFeature, RulesFeature, g_2 or com.facebook.c_2. Most branches
 * first skip when FensaTix.isBlocked names their class, and they pass any Throwable to
 * FensaTix.handleThrowable instead of rethrowing. The companion object holds small helpers for
 * string building and integer arithmetic that keep no state.
 */
package app.dispatch2

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import app.analytics.AnalysisFileFilter
import app.analytics.InstrumentFiles
import app.analytics.InstrumentRequestCallback
import app.constants.Defaults
import app.fensatix.FensaTix
import app.dispatch.HostedService
import app.dispatch.ServiceHost
import app.taskcallbacks.CommentAdapter
import app.taskcallbacks.ComponentSource
import appsettings.SettingsCallback
import appsettings.SettingsFeature
import billing.BillingSupport
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.webtoon.page.EpisodesFragment
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl
import com.facebook.GraphRequest
import com.facebook.appevents.iap.g_2
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.f_2
import com.facebook.internal.instrument.InstrumentData
import com.facebook.k_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.ironsource.i9_2
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.sdk.InitializationListener
import com.ironsource.yv
import crash.CrashHandler
import events.EventFeature
import features.ConfigFeature
import features.RulesFeature
import function.Mapper
import graphics.InsetValues
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import kotlin.KotlinNothingValueException
import kotlin.b_2
import org.json.JSONException
import org.json.JSONObject
import validation.Checks
import viewcompat.InsetsListener
import viewcompat.ViewInsets

class MultiDispatchCallback(val handlerId: Int) :
    InsetsListener,
    FeatureManager.a_2,
    InitializationListener,
    Mapper,
    CommentAdapter,
    androidx.activity.result.a_2,
    Continuation<Any, Any> {
    /**
     * The task is ignored and the result is always -1, whatever handlerId is.
     */
    override fun then(task: Task<Any>): Any {
        return -1
    }

    /**
     * Any handlerId other than 2, 20, 21, 23, 24, 25 and 26 falls to the else branch. That
     * includes 11 to 13, which apply uses. Branches 2, 21 and 26 have no FensaTix guard or catch,
     * so a Throwable from them reaches the caller.
     */
    override fun f(enabled: Boolean) {
        when (handlerId) {
            2 -> {
                if (enabled) {
                    // The check of CrashHandler.instance and its assignment happen under one lock,
                    // so two concurrent calls cannot both see null and install two handlers.
                    synchronized(CrashHandler.LOCK) {
                        val sdk = com.facebook.c_2.a
                        if (k_2.c()) {
                            // The flush runs whenever k_2.c() is true, before the installed check,
                            // so it happens even when a handler already exists.
                            CrashHandler.Reports.flush()
                        }
                        if (CrashHandler.instance != null) {
                            Log.w("c6.c", "Already enabled!")
                        } else {
                            // This is read before setDefaultUncaughtExceptionHandler, so
                            // CrashHandler receives the handler that was in place rather than
                            // itself.
                            val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
                            val handler = CrashHandler(previousHandler)
                            CrashHandler.instance = handler
                            Thread.setDefaultUncaughtExceptionHandler(handler)
                        }
                    }
                    // Each feature check is independent. ThreadCheck is tested even when
                    // FensaTix is off.
                    if (FeatureManager.b(FeatureManager.Feature.FensaTix)) {
                        com.facebook.internal.instrument.a_2.a = true
                        if (k_2.c() && !f_2.x()) {
                            val directory = InstrumentFiles.getDirectory()
                            // A null directory and a null listFiles result (not a directory, or an
                            // I/O error) both become an empty array, so no requests are built.
                            val files: Array<File> = directory?.listFiles(AnalysisFileFilter(0)) ?: arrayOf()
                            val requests = ArrayList<GraphRequest>()
                            for (i in 0 until files.size) {
                                val data = InstrumentData.a_2.c(files[i])
                                // Only files for which data.a() is true produce a request; the
                                // others are skipped silently.
                                if (data.a()) {
                                    val payload = JSONObject()
                                    try {
                                        payload.put("crash_shield", data.toString())
                                        val graphTag = GraphRequest.j
                                        // The path is the formatted value of com.facebook.c_2.b()
                                        // followed by "/instruments", e.g. "123/instruments" when
                                        // it returns "123". A JSONException drops only this file's
                                        // request, and the loop goes on.
                                        requests.add(
                                            GraphRequest.c_2.h(
                                                null,
                                                String.format(
                                                    "%s/instruments",
                                                    *Arrays.copyOf(arrayOf<Any?>(com.facebook.c_2.b()), 1)
                                                ),
                                                payload,
                                                InstrumentRequestCallback(data, 0)
                                            )
                                        )
                                    } catch (e: JSONException) {
                                    }
                                }
                            }
                            // When every file was skipped, no batch is created or executed.
                            if (!requests.isEmpty()) {
                                val batch = com.facebook.f_2(requests)
                                val graphTag = GraphRequest.j
                                Checks.requireValid(batch)
                                // The batch runs on the executor from com.facebook.c_2.c(). The
                                // empty Void array supplies no parameters.
                                com.facebook.e_2(batch).executeOnExecutor(com.facebook.c_2.c(), *arrayOfNulls<Void>(0))
                            }
                        }
                        // This is set after the upload step, whether or not k_2.c() held or any
                        // request was sent.
                        FensaTix.enabled = true
                    }
                    if (FeatureManager.b(FeatureManager.Feature.ThreadCheck)) {
                        val threadCheckMarker = Defaults.marker
                    }
                }
            }

            20 -> {
                if (enabled) {
                    val settingsMarker = SettingsFeature.marker
                    // Each feature body runs only while FensaTix has not blocked its class
                    if (!FensaTix.isBlocked(SettingsFeature::class.java)) {
                        try {
                            val callback = SettingsCallback()
                            // The callback is added to FetchedAppSettingsManager.f before d() is
                            // called, so it is already in the list when d() runs.
                            FetchedAppSettingsManager.f.add(callback)
                            FetchedAppSettingsManager.d()
                        } catch (e: Throwable) {
                            FensaTix.handleThrowable(e, SettingsFeature::class.java)
                        }
                    }
                }
            }

            21 -> {
                if (enabled) {
                    // No FensaTix guard or catch here; the flag is only ever set to true, never
                    // cleared.
                    com.facebook.c_2.r = true
                }
            }

            23 -> {
                if (enabled) {
                    val iap = g_2.a
                    if (!FensaTix.isBlocked(g_2::class.java)) {
                        try {
                            // Without billing support, only f_2.g() runs and g_2.e keeps its
                            // value. Otherwise e is set to true before d() is called.
                            if (!BillingSupport.isAvailable()) {
                                com.facebook.appevents.iap.f_2.g()
                            } else {
                                g_2.e.set(true)
                                g_2.d()
                            }
                        } catch (e: Throwable) {
                            FensaTix.handleThrowable(e, g_2::class.java)
                        }
                    }
                }
            }

            24 -> {
                if (enabled) {
                    val feature = ConfigFeature.INSTANCE
                    if (!FensaTix.isBlocked(ConfigFeature::class.java)) {
                        try {
                            val instance = ConfigFeature.INSTANCE
                            // The instance has its own guard and catch. A failure while reading
                            // settings is reported against the instance, and the config check
                            // below still runs.
                            if (!FensaTix.isBlocked(instance)) {
                                try {
                                    val settings = FetchedAppSettingsManager.k(com.facebook.c_2.b(), false)
                                    if (settings != null) {
                                        // Null settings leave ConfigFeature.config unchanged, so a
                                        // value from an earlier call still enables the feature.
                                        ConfigFeature.config = settings.n
                                    }
                                } catch (e: Throwable) {
                                    FensaTix.handleThrowable(e, instance)
                                }
                            }
                            // enabled is only ever set to true here, so an earlier true survives a
                            // later call with no config.
                            if (ConfigFeature.config != null) {
                                ConfigFeature.enabled = true
                            }
                        } catch (e: Throwable) {
                            FensaTix.handleThrowable(e, ConfigFeature::class.java)
                        }
                    }
                }
            }

            25 -> {
                if (enabled) {
                    val feature = RulesFeature.INSTANCE
                    if (!FensaTix.isBlocked(RulesFeature::class.java)) {
                        try {
                            RulesFeature.INSTANCE.load()
                            // The feature is enabled when either list is non-empty after load. For
                            // example, empty rules plus one extra rule gives true. If load throws,
                            // enabled keeps its previous value.
                            if (RulesFeature.rules.isEmpty() && RulesFeature.extraRules.isEmpty()) {
                                RulesFeature.enabled = false
                            } else {
                                RulesFeature.enabled = true
                            }
                        } catch (e: Throwable) {
                            FensaTix.handleThrowable(e, RulesFeature::class.java)
                        }
                    }
                }
            }

            26 -> {
                if (enabled) {
                    EventFeature.enable()
                }
            }

            else -> {
                if (enabled) {
                    val modelManager = ModelManager.a
                    if (!FensaTix.isBlocked(ModelManager::class.java)) {
                        try {
                            f_2.I(yv(7))
                        } catch (e: Throwable) {
                            FensaTix.handleThrowable(e, ModelManager::class.java)
                        }
                    }
                }
            }
        }
    }

    /**
     * The cast is the only action. A non-Boolean argument throws ClassCastException.
     */
    override fun b(arg: Any) {
        arg as Boolean
    }

    /**
     * container is ignored; each call returns whatever ExecutorsRegistrar.b.get() yields.
     */
    override fun create(container: ComponentSource): Any = ExecutorsRegistrar.b.get()

    override fun apply(arg: Any): Any {
        // Ids 11, 12 and 13 map to b_2.C, b_2.x and b_2.R; every other id uses
        // AppLovinNativeAdImpl.x. arg must be a tl, or the cast throws ClassCastException.
        return when (handlerId) {
            11 -> com.applovin.impl.sdk.ad.b_2.C(arg as tl)
            12 -> com.applovin.impl.sdk.ad.b_2.x(arg as tl)
            13 -> com.applovin.impl.sdk.ad.b_2.R(arg as tl)
            else -> AppLovinNativeAdImpl.x(arg as tl)
        }
    }

    override fun onApplyInsets(view: View, insets: ViewInsets): ViewInsets {
        // setPadding replaces any earlier padding on the view rather than adding to it.
        val padding: InsetValues = insets.impl.getInsets(7)
        view.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        return ViewInsets.CONSUMED
    }

    override fun onInitializationComplete() {
        // The flag is set before loadRewardedVideo is called, so it is already true while loading
        // starts.
        EpisodesFragment.ironSourceInitialized = true
        IronSource.loadRewardedVideo()
    }

    companion object {
        @JvmStatic
        fun scaleWithOffset(position: Int, total: Int, totalOther: Int, offset: Int): Int {
            // Int multiplication comes before division, so the value is truncated only once. For
            // example, 3, 10, 4, 1 gives 30 / 4 = 7, plus 1 = 8. A totalOther of 0 throws
            // ArithmeticException, and a large position * total overflows before the division.
            return position * total / totalOther + offset
        }

        @JvmStatic
        fun createConfigured(host: ServiceHost): HostedService {
            val service: HostedService = host.getService()
            // prepare is called before validate, and the same instance obtained from the host is
            // returned.
            service.prepare()
            service.validate()
            return service
        }

        @JvmStatic
        fun appendLong(value: Long, prefix: String): String {
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun concatFragment(fragment: Fragment, prefix: String, suffix: String): String {
            // The fragment contributes its toString() text between prefix and suffix.
            return StringBuilder(prefix).append(fragment).append(suffix).toString()
        }

        @JvmStatic
        fun appendIntAndChar(builder: StringBuilder, value: Int, terminator: Char): String {
            // The caller's builder is changed in place; the returned string is its whole content,
            // not just the appended part.
            builder.append(value)
            builder.append(terminator)
            return builder.toString()
        }

        @JvmStatic
        fun appendInterned(builder: StringBuilder, value: String): String {
            // The appended text equals value; interning only affects which String instance is
            // used.
            builder.append(value.intern())
            return builder.toString()
        }

        @JvmStatic
        fun appendAll(
            builder: StringBuilder,
            first: String,
            second: String,
            third: String,
            fourth: String
        ): String {
            builder.append(first)
            builder.append(second)
            builder.append(third)
            builder.append(fourth)
            return builder.toString()
        }

        @JvmStatic
        fun logExceptionToBuilder(value: String, exception: Exception): StringBuilder {
            // The exception goes to i9_2.d().a() first. The returned builder holds only value, not
            // the exception text.
            i9_2.d().a(exception)
            return StringBuilder(value)
        }

        @JvmStatic
        fun concatThree(first: String, second: String, third: String): StringBuilder {
            return StringBuilder(first).append(second).append(third)
        }

        @JvmStatic
        fun logThrowableToBuilder(value: String, throwable: Throwable): StringBuilder {
            // Same as logExceptionToBuilder: the throwable is handed off, and the builder holds
            // only value.
            i9_2.d().a(throwable)
            return StringBuilder(value)
        }

        @JvmStatic
        fun throwNothing(value: Any?): KotlinNothingValueException {
            // The exception is created and returned, not thrown, after b_2.b(value) runs. The
            // caller must throw it.
            b_2.b(value)
            return KotlinNothingValueException()
        }
    }
}
