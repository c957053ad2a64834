/*
 * Routes many unrelated callback interfaces through one class, choosing the behaviour from the
 * `kind` tag and the runtime type of `owner`. Each callback casts `owner` to the type it expects,
 * so a callback used with the wrong owner throws ClassCastException. `execute` either runs a work
 * step or reschedules every active context, `g` fills in tab views, and `onAvailable` wires an
 * analytics listener into shared receiver and logger fields under a lock. `onSuccess` may start a
 * sync, and `then` copies a finished task's outcome into a TaskCompletionSource.
 */
package app.callback

import analytics.AnalyticsConnector
import android.animation.LayoutTransition
import android.app.Activity
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import app.binding2.BottomNavBinding
import app.binding2.CategoryTabBinding
import app.constants.Defaults
import app.profile.MyProfileFragmentBinder
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.home.page.HomeFragment
import co.dalvaren.pentacomix.main.controller.MainActivity
import co.dalvaren.pentacomix.profile.page.MyProfileFragment
import co.dalvaren.pentacomix.transaction.page.TransactionHistoryFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.d_2
import com.google.firebase.messaging.FirebaseMessaging
import com.tapjoy.TJCacheListener
import com.tapjoy.a0_2
import com.tapjoy.internal.g1_2
import deferred.Deferred
import deferred.Provider
import injector.ViewModelInjector
import java.util.concurrent.TimeUnit
import receiver.EventReceiver
import scheduling.WorkInitializer
import sessions.SessionEvent
import sessions.SessionEvents
import sync.SyncGuard
import topics.TopicSubscriber
import transform.Transformer
import work.WorkStep

/**
 * `owner` is the object each callback acts on and `kind` picks the branch; the pair must match,
 * because every branch casts `owner` unchecked.
 */
class CompositeCallback(
    @JvmField val owner: Any,
    @JvmField val kind: Int
) :
    Deferred.Handler<Any?>,
    d_2.b_2,
    OnSuccessListener<Any?>,
    TJCacheListener,
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    Transformer<SessionEvent, ByteArray>,
    androidx.activity.result.a_2<ActivityResult>,
    SyncGuard.CriticalSection<Any?>
    {

    /**
     * With kind 10 this returns whatever the work step's `perform` yields; with any other kind it
     * schedules each active context with argument 1 and returns null.
     */
    override fun execute(): Any? {
        val viewModelStores = when(kind) {

            10 -> {
                val viewModelFactory = owner as WorkStep
                val viewModel = viewModelFactory.perform()

                viewModel
            }

            else -> {
                val viewModelStoreOwner = owner as WorkInitializer
                // If no active contexts are loaded, nothing is scheduled and null is still
                // returned.
                for (key in viewModelStoreOwner.store.loadActiveContexts()) {
                    viewModelStoreOwner.scheduler.schedule(
                            key,
                            1
                        )
                }

                null
            }

        }

        return viewModelStores
    }

    // Encodes the session event and returns its UTF-8 bytes.
    override fun apply(s: SessionEvent): ByteArray {
        owner as ViewModelInjector
        val injectEntity = SessionEvents.SESSION_EVENT_ENCODER.encode(s)
        val transaction = injectEntity.toByteArray()

        return transaction
    }

    /**
     * Kind 1 builds a custom tab view from a fixed list of five titles; every other kind only sets
     * the tab text from the fragment's `tabTitles`.
     */
    override fun g(tab: TabLayout.f_2, position: Int) {
        when(kind) {
            1 -> {
                val fragment = owner as HomeFragment
                val titles = arrayOf<String>(
                    fragment.y(R.string.new_tab),
                    fragment.y(R.string.daily),
                    fragment.y(R.string.genre),
                    fragment.y(R.string.popular_only),
                    fragment.y(R.string.editors_pick)
                )

                // `position` must be 0 to 4 here, since the list has five entries; position 5
                // throws IndexOutOfBoundsException.
                val title: String = titles.asList().get(position)
                val binding = CategoryTabBinding.bind(fragment.t().inflate(R.layout.category_tab_layout, null, false))

                (binding.tabTitle as TextView).text = (title)
                // Only CHANGING stays enabled, so the container animates its own size changes but
                // not children appearing or disappearing.
                val transition = LayoutTransition()
                transition.disableTransitionType(LayoutTransition.APPEARING)
                transition.enableTransitionType(LayoutTransition.CHANGING)
                transition.disableTransitionType(LayoutTransition.CHANGE_APPEARING)
                transition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
                transition.disableTransitionType(LayoutTransition.DISAPPEARING)
                (binding.container as LinearLayout).setLayoutTransition(transition)
                tab.d = (binding.root as LinearLayout)

                tab.f?.d()

            }

            else -> {
                val fragment = owner as TransactionHistoryFragment
                val tabs = fragment.tabTitles.value as Array<String?>
                // `position` must fall inside the `tabTitles` array, or an
                // ArrayIndexOutOfBoundsException is thrown.
                tab.b(tabs[position])
            }
        }

    }

    override fun onAvailable(p0: Provider<Any?>) {
        val state = owner as HomeUiState
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
        val crashlyticsOrigin = p0.get() as AnalyticsConnector
        val errorLoggerFactory = ViewModelInjector(crashlyticsOrigin)
        val bottomNav = BottomNavBinding()

        // The listener is first registered under "clx"; only if that returns null is "crash"
        // tried, and a warning is logged when this second name succeeds.
        var registration = crashlyticsOrigin.registerListener("clx", bottomNav)
        if (registration == null) {
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
            registration =
                crashlyticsOrigin.registerListener("crash", bottomNav)
            if (registration != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. "
                            + "For improved performance and compatibility with Crashlytics, please update "
                            + "to the latest version.",
                    null
                )
            }
        }

        // A null after both attempts means no listener was registered, so no receiver or logger is
        // installed.
        if (registration == null) {
            Log.w(
                "FirebaseCrashlytics",
                "Could not register Firebase Analytics" + " listener; a listener is already registered.",
                null
            )
        } else {
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
            val logger = EventReceiver()
            val analyticsListener = CategoryTabBinding(
                errorLoggerFactory,
                TimeUnit.MILLISECONDS
            )

            // Holding the lock on `state` makes registering the existing handlers and publishing
            // the receiver and logger one step, so no handler added under this lock is missed in
            // between.
            synchronized(state) {
                for (listener in state.handlers) {
                    logger.register(listener)
                }

                bottomNav.eventReceiver = (logger)
                bottomNav.eventLogger = (analyticsListener)
                state.eventReceiver = (logger)
                state.eventLogger = (analyticsListener)
            }

        }

    }

    override fun onCachingComplete(result: Int) {
        g1_2.a(owner as a0_2, result)
    }

    override fun onComplete(p0: Task<Any?>) {
        val isRemote = MainActivity.UNSET_CODE

        (owner as MainActivity).let { mainActivity ->
            val TAG = mainActivity.logTag

            if(p0.isSuccessful) {
                val isRemote = p0.getResult() as Boolean?
            }
        }

    }

    override fun onSuccess(p0: Any?) {
        (owner as FirebaseMessaging).let { messaging ->
            (p0 as TopicSubscriber).let { token ->
                val autoInit = messaging.f.a()
                // A sync is considered only when the first check on `f` passes and the store has
                // an entry to peek.
                if(autoInit && token.store.peek() != null) {
                    // The flag is read under the same lock as `token`, so the check matches the
                    // token's current scheduling state.
                    val scheduled = synchronized(token) {
                        token.syncScheduled
                    }

                    if(!scheduled) {
                        // With `Defaults.ZERO`, the sync is scheduled with a delay value of 0.
                        token.scheduleSync(Defaults.ZERO.toLong())
                    }
                }

            }
        }

    }

    /**
     * Copies the outcome of `task` into the owning source and always returns null.
     */
    override fun then(task: Task<Any?>): Any? {
        (owner as TaskCompletionSource<Any?>).apply {
            if(task.isSuccessful){
                // `trySetResult` and `trySetException` leave an already completed source unchanged
                // instead of throwing.
                trySetResult(task.result)
            } else if(task.exception != null) {
                trySetException(task.exception)
            }
        }

        return null
    }

}
