/*
 * Packs a target, an argument and a branch number into one Runnable, so that any of 23 small jobs
 * can be posted to an executor or handler. The branch number b picks what run() does with c and d.
 * Some branches call a helper directly. Others do the work inline, for example completing a task,
 * releasing a latch, probing for classes or scheduling a delayed start. Several branches check
 * FensaTix.isCrashShielded first and pass any Throwable to FensaTix.handleCrash, so a failure
 * there never escapes run(). Branch 11 reads and writes static fields of c_2, and branch 8 may run
 * only once for a given PendingProvider.
 */
package com.applovin.adview

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.profileinstaller.ProfileInstallerInitializer
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.transaction.page.JoinPentaFragment
import codeless.ViewTreeIndexer
import com.applovin.impl.sdk.j_2
import com.applovin.impl.sdk.m_2
import com.applovin.impl.sdk.q_2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinSdk
import com.facebook.AccessToken
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventsLogger.FlushBehavior
import com.facebook.appevents.FlushReason
import com.facebook.appevents.c_2
import com.facebook.appevents.e_2
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.google.android.datatransport.Priority
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.datepicker.v
import com.google.android.material.datepicker.y_2
import com.tapjoy.TJCorePlacement
import com.tapjoy.TJOfferwallDiscoverView
import com.tapjoy.TJPlacement
import com.tapjoy.TJSetUserIDListener
import com.tapjoy.internal.w1_2
import components.PendingProvider
import crash.ReportQueue
import app.fensatix.FensaTix
import app.db.SerialExecutor
import deliveryruntime.DefaultTransport
import deliveryruntime.DeliveryRuntime
import encoding.Encodings
import eventbus.Event
import eventbus.EventHandler
import fonts.FontLoader
import inject.Provider
import java.util.Date
import java.util.Random
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import logs.LogTags
import startup.ContextTask
import suggestions.ClickEventPredictor
import tasks.ResultProducer

// Runs one of several small tasks; [b] selects the task, [c] and [d] are its inputs.
class b_2(val c: Any?, val b: Int, val d: Any?) : Runnable {
    override fun run() {
        // Each branch casts c and d to the types its target expects, so a wrong pairing fails with
        // ClassCastException only when run() executes. Nullable casts such as Long? let null
        // through, and a b outside 0 to 22 matches no branch and does nothing.
        when (b) {
            0 -> {
                AppLovinFullscreenActivity.b(c as AppLovinFullscreenActivity, d as Long?)
            }
            1 -> {
                com.applovin.impl.adview.a_2.o(c as com.applovin.impl.adview.a_2, d as AppLovinAd?)
            }
            2 -> {
                j_2.h(c as j_2, d as AppLovinSdk.SdkInitializationListener?)
            }
            3 -> {
                j_2.b(c as j_2, d as String?)
            }
            4 -> {
                m_2.a(c as m_2, d as Long?)
            }
            5 -> {
                q_2.e(c as q_2, d as List<Nothing>?)
            }
            6 -> {
                val watcher = c as com.google.android.material.datepicker.b_2
                val textInputLayout = watcher.b
                val context = textInputLayout.context
                val invalidFormat = context.getString(R.string.mtrl_picker_invalid_format)
                // Spaces become non-breaking U+00A0 so the pattern and example are never split
                // across lines. The error text is the invalid-format line, the expected pattern
                // and an example built from today's date, joined by newlines.
                val useFormat = String.format(
                    context.getString(R.string.mtrl_picker_invalid_format_use),
                    (d as String).replace(' ', '\u00A0')
                )
                val example = context.getString(R.string.mtrl_picker_invalid_format_example)
                val date = Date(y_2.d().timeInMillis)
                val exampleDate = watcher.c.format(date).replace(' ', '\u00A0')
                textInputLayout.error = invalidFormat + "\n" + useFormat + "\n" + String.format(example, exampleDate)
                val selectorWatcher = watcher as v
                val error = selectorWatcher.j.error
                selectorWatcher.k.b = error
                selectorWatcher.i.a()
            }
            7 -> {
                com.ironsource.sdk.controller.v.i(c as com.ironsource.sdk.controller.v, d as String?)
            }
            8 -> {
                val pending = c as PendingProvider
                val provider = d as Provider?
                if (pending.delegate !== PendingProvider.UNSET) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The handler is swapped out and the delegate set under the provider's lock, so a
                // concurrent reader sees either the old handler or the new delegate. The handler
                // itself is called after the lock is released.
                val handler = synchronized(pending) {
                    val current = pending.handler
                    pending.handler = null
                    pending.delegate = provider
                    current
                }
                handler!!.handle(provider)
            }
            9 -> {
                // Only the entry's key is used, as the handler; the entry's value is ignored.
                val key: EventHandler = (c as Map.Entry<*, *>).key as EventHandler
                key.handle(d as Event)
            }
            10 -> {
                (c as FontLoader.Callback).onFontLoaded(d as Typeface)
            }
            11 -> {
                val accessTokenAppId: AccessTokenAppIdPair = c as AccessTokenAppIdPair
                val appEvent: AppEvent = d as AppEvent
                // When the class is already shielded this does nothing. Any Throwable goes to
                // FensaTix rather than propagating.
                if (!FensaTix.isCrashShielded(c_2::class.java)) {
                    try {
                        val collection = c_2.c
                        // Adding to the shared collection happens under its lock. If no state
                        // exists for this pair, the event is dropped silently.
                        synchronized(collection) {
                            val sessionEventsState = collection.getState(accessTokenAppId)
                            sessionEventsState?.addEvent(appEvent)
                        }
                        // Unless flushing is explicit-only, crossing the count threshold c_2.b
                        // flushes at once; for example, with a threshold of 100 the 101st event
                        // triggers it. Otherwise a flush is scheduled 15 seconds out, but only
                        // when c_2.e shows none is pending, so repeated events don't stack timers.
                        if (e_2.a_2.c() !== FlushBehavior.EXPLICIT_ONLY &&
                                c_2.c.getEventCount() > c_2.b) {
                            c_2.d(FlushReason.EVENT_THRESHOLD)
                        } else if (c_2.e == null) {
                            c_2.e = c_2.d.schedule(c_2.f, 15L, TimeUnit.SECONDS)
                        }
                    } catch (th: Throwable) {
                        FensaTix.handleCrash(th, c_2::class.java)
                    }
                }
            }
            12 -> {
                val context = c as Context
                val loggerImpl = d as e_2
                val bundle = Bundle()
                val strArr = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val strArr2 = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included"
                )
                var bitmask = 0
                // The two arrays are paired by index, and the loop bound of 11 matches their
                // length. If only the first two classes load, bits 0 and 1 are set, giving a
                // bitmask of 3, and the bundle holds core_lib_included=1 and login_lib_included=1.
                for (i in 0 until 11) {
                    val className = strArr[i]
                    val keyName = strArr2[i]
                    try {
                        Class.forName(className)
                        bundle.putInt(keyName, 1)
                        bitmask = bitmask or (1 shl i)
                    } catch (ignored: ClassNotFoundException) {
                    }
                }
                val sharedPreferences = context
                    .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                // The event is logged only when the set of found classes differs from the stored
                // one, which defaults to 0. So the first run with none of the classes present logs
                // nothing, and an unchanged set is never re-reported.
                if (sharedPreferences.getInt("kitsBitmask", 0) != bitmask) {
                    sharedPreferences.edit().putInt("kitsBitmask", bitmask).apply()
                    loggerImpl.g(bundle, "fb_sdk_initialize")
                }
            }
            13 -> {
                val loginLogger = c as com.facebook.login.f_2
                val bundle = d as Bundle
                if (!FensaTix.isCrashShielded(com.facebook.login.f_2::class.java)) {
                    try {
                        loginLogger.b.a(bundle, "fb_mobile_login_heartbeat")
                    } catch (th: Throwable) {
                        FensaTix.handleCrash(th, com.facebook.login.f_2::class.java)
                    }
                }
            }
            14 -> {
                (c as TJCorePlacement).b(d as TJPlacement?)
            }
            15 -> {
                (c as TJOfferwallDiscoverView).a(d as String?)
            }
            16 -> {
                // The task gets either the producer's value or the Exception it threw. Errors are
                // not caught and leave the task incomplete.
                val completionSource = d as TaskCompletionSource<Any?>
                val producer = c as ResultProducer
                try {
                    completionSource.setResult(producer.produce())
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }
            17 -> {
                w1_2.a(c as String?, d as TJSetUserIDListener?)
            }
            18 -> {
                val tree = c as String
                val indexer = d as ViewTreeIndexer
                if (!FensaTix.isCrashShielded(ViewTreeIndexer::class.java)) {
                    try {
                        // The value from f_2.t, computed over the tree's bytes with "MD5", is
                        // compared with the indexer's previous one. A request is sent when that
                        // value is null or differs, so an unchanged tree is not resent.
                        val bytes = tree.toByteArray(Encodings.TEXT_CHARSET)
                        val hashString = com.facebook.internal.f_2.t("MD5", bytes)
                        val accessToken: AccessToken? = AccessToken.b_2.b()
                        if (hashString == null || hashString != indexer.previousDigest) {
                            indexer.processRequest(
                                ViewTreeIndexer.buildRequest(
                                    tree,
                                    accessToken,
                                    com.facebook.c_2.b()
                                ), hashString
                            )
                        }
                    } catch (th2: Throwable) {
                        FensaTix.handleCrash(th2, ViewTreeIndexer::class.java)
                    }
                }
            }
            19 -> {
                val senderImpl = c as ReportQueue
                try {
                    val transport = senderImpl.transport
                    val priority = Priority.HIGHEST
                    // Only a DefaultTransport can be forced to upload, by re-issuing its context
                    // at HIGHEST priority for one attempt. Any other transport just logs a
                    // warning, at level 5, which is Log.WARN.
                    if (transport is DefaultTransport<*>) {
                        val transportContext = transport.context.withPriority(priority)
                        DeliveryRuntime.getInstance().uploader.upload(transportContext, 1)
                    } else {
                        val tag = LogTags.tag("ForcedSender")
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
                        }
                    }
                } catch (ignored: Exception) {
                }
                (d as CountDownLatch).countDown()
            }
            20 -> {
                val billingClientVersion: InAppPurchaseUtils.BillingClientVersion =
                    c as InAppPurchaseUtils.BillingClientVersion
                val context = d as Context
                if (!FensaTix.isCrashShielded(com.facebook.appevents.iap.b_2::class.java)) {
                    try {
                        val packageName = context.packageName
                        com.facebook.appevents.iap.b_2.a.a(
                            billingClientVersion,
                            packageName
                        )
                    } catch (th2: Throwable) {
                        FensaTix.handleCrash(
                            th2,
                            com.facebook.appevents.iap.b_2::class.java
                        )
                    }
                }
            }
            21 -> {
                val eventName: String = c as String
                val buttonText: String = d as String
                // An empty feature array is passed along with the event name and button text.
                ClickEventPredictor.reportPrediction(eventName, buttonText, FloatArray(0))
            }
            22 -> {
                // This cast only checks the type of c; its value is not used further.
                c as ProfileInstallerInitializer
                // On API 28 and later the handler comes from ProfileInstallerInitializer.b_2.a on
                // the main looper. On older versions it is a plain main-looper Handler.
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // Math.max(1000, 1) is 1000, so the jitter is 0 to 999 and the ContextTask starts
                // 5000 to 5999 ms after posting.
                val delay = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(ContextTask(d as Context, 1), (delay + 5000).toLong())
            }
        }
    }
}
