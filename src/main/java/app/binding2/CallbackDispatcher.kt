/*
 * Adapts one held target object to several callback and factory interfaces, reading it as whatever
 * type each role needs. The HTTP callbacks resume a suspended continuation with the body or an
 * error. The activity-result callback forwards a billing response code and closes the activity.
 * The other methods apply window insets to an app bar, wrap decoded resources, create an EnumMap
 * for a reflected type, assemble a transport component, read a manifest flag and rewrite app set
 * ID task failures. Most methods cast target without checking, so a caller must use the
 * constructor whose argument matches the role, or a ClassCastException follows.
 */
package app.binding2

import android.content.Context
import android.content.IntentFilter
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import appset.AppSetIdFetcher
import appupdate.UpdateListenerRegistry
import backends.BackendRegistryFactory
import backends.InstanceProvider
import bitmapres.BitmapResourceHolder
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.internal.measurement.c5_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.JsonIOException
import connpool.ConnectionPoolCore
import coroutine.SuspendedContinuation
import eventstore.EventStoreFactory
import eventstore.StoreModuleFactory
import httpcall.CallInvocation
import httpcall.HttpCall
import httpcall.HttpResponse
import httpcall.ResponseCallback
import inject.SingletonProvider
import loadconfig.LoadOptions
import loader.LoadedResource
import objectutils.ObjectsHelper
import retrofit2.HttpException
import scheduling.DefaultSchedulerFactory
import scheduling.SchedulerConfigFactory
import scheduling.WorkSchedulerFactory
import taskqueue.TaskScheduler
import transcode.Transcoder
import transport.ExecutorModule
import transport.RuntimeFactory
import transport.TransportComponent
import updatecore.InstanceFactory
import updatecore.PlayLogger
import upload.UploaderFactory
import upload.WorkInitializerFactory
import viewcompat.InsetsListener
import viewcompat.ViewSupport
import viewcompat.WindowInsetsHolder
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

class CallbackDispatcher : androidx.activity.result.a_2<Any?>, ResponseCallback, com.google.gson.internal.f_2<Any>,
    InsetsListener, InstanceFactory, Continuation<Any?, Any?>, Transcoder {
    /**
     * The only state; the constructor chosen decides its runtime type, and each interface method
     * casts it back to the type its role expects.
     */
    @JvmField var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    /**
     * kind 12 stores an empty LinkedHashSet as target; any other value stores an empty HashMap.
     */
    constructor(kind: Int) {
        when (kind) {
            12 -> target = LinkedHashSet<Any?>()
            else -> {
                target = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            }
        }
    }

    constructor(maxIdle: Int, timeUnit: TimeUnit) {
        target = ConnectionPoolCore(TaskScheduler.DEFAULT, maxIdle, timeUnit)
    }

    /**
     * Leaves target null, so build, for example, fails at once with IllegalStateException.
     */
    constructor()

    /**
     * A transport-level failure makes the suspended caller resume by throwing t.
     */
    override fun onFailure(call: HttpCall, t: Throwable) {
        (target as SuspendedContinuation).resumeWith(Result.failure(t))
    }

    /**
     * Runs when the external offer dialog returns. The billing response code is parsed from the
     * result intent and sent to the activity's receiver, if one is set, before the activity
     * finishes.
     */
    override fun b(o: Any?) {
        val result = o as ActivityResult
        val activity = target as ProxyBillingActivityV2
        val data = result.c
        val responseCode = com.google.android.gms.internal.play_billing.w_2.e(data, "ProxyBillingActivityV2").a
        val receiver = activity.A
        if (receiver != null) {
            // When the result has no intent, null is sent in place of the extras.
            receiver.send(responseCode, data?.extras)
        }
        val resultCode = result.b
        // Logs when either value is off; for example, resultCode -1 with responseCode 1 is still
        // logged.
        if (resultCode != -1 || responseCode != 0) {
            com.google.android.gms.internal.play_billing.w_2.i(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode
            )
        }
        // finish is called on every path, so the activity closes whether or not a receiver or an
        // error was present.
        activity.finish()
    }

    /**
     * On success a non-null body resumes the caller normally, and a null body fails it with
     * KotlinNullPointerException. A non-success response fails it with HttpException carrying the
     * response.
     */
    override fun onResponse(call: HttpCall, response: HttpResponse) {
        val successful = response.raw.isSuccessful()
        val continuation = target as SuspendedContinuation
        if (successful) {
            val body = response.body
            if (body == null) {
                val request = call.request()
                // Requires the request to carry a CallInvocation tag. Its method only names the
                // failing call in the message, e.g. "Response from Api.getUser was null but ...".
                val invocation = CallInvocation::class.java.cast(request.tags.get(CallInvocation::class.java))!!
                val method = invocation.method
                val declaringClass = method.declaringClass
                val message = "Response from " + declaringClass.name + "." + method.name +
                    " was null but response body type was declared as non-null"
                continuation.resumeWith(Result.failure(KotlinNullPointerException(message)))
            } else {
                continuation.resumeWith(Result.success(body))
            }
        } else {
            continuation.resumeWith(Result.failure(HttpException(response)))
        }
    }

    /**
     * Keeps the insets on the app bar only while it fits system windows, and clears them to null
     * otherwise.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsHolder): WindowInsetsHolder {
        val appBarLayout = target as AppBarLayout
        val newInsets = if (ViewSupport.FitsWindowsImpl.getFitsSystemWindows(appBarLayout)) insets else null
        // Comparing first means drawing flags and layout change only when the stored insets
        // actually differ, not on every dispatch.
        if (!ObjectsHelper.areEqual(appBarLayout.i_3, newInsets)) {
            appBarLayout.i_3 = newInsets
            // Drawing stays disabled unless x is set and topInset is above zero.
            appBarLayout.setWillNotDraw(!(appBarLayout.x != null && appBarLayout.topInset > 0))
            appBarLayout.requestLayout()
        }
        // The insets passed in are returned unchanged, whatever was stored.
        return insets
    }

    /**
     * A null input gives null. Otherwise the resource is wrapped together with the Resources held
     * in target, which may itself be null.
     */
    override fun transcode(resource: LoadedResource?, options: LoadOptions?): LoadedResource? {
        return if (resource == null) {
            null
        } else BitmapResourceHolder(
            target as Resources?,
            resource
        )
    }

    /**
     * For a type such as EnumMap<TimeUnit, String>, the first type argument, TimeUnit.class,
     * becomes the key class of a new empty map. A raw EnumMap, or a key argument that is not a
     * plain Class, is rejected with JsonIOException.
     */
    override fun f(): Any {
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumMap type: " + type.toString())
        }
        val keyType = type.actualTypeArguments[0]
        if (keyType !is Class<*>) {
            throw JsonIOException("Invalid EnumMap type: " + type.toString())
        }
        // The key type is only known at runtime; the type argument here is erased.
        @Suppress("UNCHECKED_CAST")
        return EnumMap<TimeUnit, Any?>(keyType as Class<TimeUnit>)
    }

    /**
     * Requires target to be a Context; a null target throws "android.content.Context must be set".
     */
    fun build(): TransportComponent {
        val context = target as Context?
            ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        // Fields are filled in dependency order: executor and context first, then backend
        // registry, schema and package name, then the event store, and the runtime last. Reading a
        // component field before it is assigned would pass null on.
        val component = TransportComponent()
        component.executorProvider = SingletonProvider.of(ExecutorModule.Holder.INSTANCE)
        val contextProvider = InstanceProvider(context, 1)
        component.contextProvider = contextProvider
        val creationContextProvider = InstanceProvider(contextProvider, 0)
        component.backendRegistryProvider = SingletonProvider.of(BackendRegistryFactory(contextProvider, creationContextProvider))
        val sharedContext = component.contextProvider
        // Unlike the package name provider below, the schema provider is not wrapped in
        // SingletonProvider.
        component.schemaProvider = StoreModuleFactory(sharedContext, 1)
        val packageNameProvider = SingletonProvider.of(StoreModuleFactory(sharedContext, 0))
        component.packageNameProvider = packageNameProvider
        val schemaProvider = component.schemaProvider
        // This one provider instance is passed in several argument positions below, so the
        // scheduler, uploader and initializer all share it.
        val eventStoreProvider = SingletonProvider.of(EventStoreFactory(schemaProvider, packageNameProvider))
        component.eventStoreProvider = eventStoreProvider
        val schedulerConfig = SchedulerConfigFactory()
        val appContext = component.contextProvider
        val workScheduler = WorkSchedulerFactory(appContext, eventStoreProvider, schedulerConfig)
        val executorProvider = component.executorProvider
        val backendRegistry = component.backendRegistryProvider
        val scheduler = DefaultSchedulerFactory(executorProvider, backendRegistry, workScheduler, eventStoreProvider, eventStoreProvider)
        val uploader = UploaderFactory(
            appContext,
            backendRegistry,
            eventStoreProvider,
            workScheduler,
            executorProvider,
            eventStoreProvider,
            eventStoreProvider
        )
        val workInitializer = WorkInitializerFactory(executorProvider, eventStoreProvider, workScheduler, eventStoreProvider)
        component.runtimeProvider = SingletonProvider.of(RuntimeFactory(scheduler, uploader, workInitializer))
        return component
    }

    /**
     * Returns null when the key is absent, so "not set" stays distinct from an explicit false.
     */
    fun getSessionsEnabled(): Boolean? {
        val metaData = target as Bundle
        return if (metaData.containsKey("firebase_sessions_enabled")) metaData.getBoolean("firebase_sessions_enabled")
        else null
    }

    /**
     * Builds a listener registry for install-status broadcasts, using the context read through
     * target's contextHolder.
     */
    override fun create(): Any {
        val context = ((target as ScrollController).contextHolder as c5_2).b
        return UpdateListenerRegistry(
            PlayLogger("AppUpdateListenerRegistry"),
            IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS"),
            context
        )
    }

    /**
     * Successful or cancelled tasks, and failures other than ApiException, pass through as the
     * original task. For an ApiException, the codes 43001, 43002, 43003 and 17 start a fresh
     * getAppSetIdInfo request, and 43000 and 15 become failed tasks with readable messages. Any
     * other code keeps the original task.
     */
    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        var result: Task<*> = task
        if (!task.isSuccessful && !task.isCanceled) {
            val exception = task.exception
            if (exception is ApiException) {
                val statusCode = exception.b.b
                // Example: statusCode 43002 takes the else branch and retries, while 15 gets the
                // timeout message.
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                    if (statusCode == 43000) {
                        result = Tasks.forException<Any?>(Exception("Failed to get app set ID due to an internal error. Please try again later."))
                    } else if (statusCode == 15) {
                        result = Tasks.forException<Any?>(Exception("The operation to get app set ID timed out. Please try again later."))
                    }
                } else {
                    // The request is repeated only once here; if it fails as well, that failed
                    // task is returned as it is.
                    result = (target as AppSetIdFetcher).client.getAppSetIdInfo()
                }
            }
        }
        return result
    }
}
