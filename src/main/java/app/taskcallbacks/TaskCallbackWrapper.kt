/*
 * Serves many callback interfaces from one object, with each method casting target and argument to
 * the types its call site needs. then(Task) stores last_fetch_status as -1 with the fetch time on
 * success, 2 when throttled and 1 on other failures. then(v) caches argument as a completed task,
 * and onFileReady stores model info and file and runs a pending callback. A wrapper built with the
 * wrong target for the method called fails with ClassCastException.
 */
package app.taskcallbacks

import android.content.Intent
import com.facebook.appevents.ml.ModelManager
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import config.ConfigCache
import deferred.DeferredValue
import deferred.ValueProvider
import download.FileFetchTask
import messaging.IntentReceiver
import scheduling.UploadWorker
import sync.LockGuard
import transport.Channel
import java.io.File
import java.util.Date

// One callback object shared by several call sites; [kind] selects the branch taken in [execute].
class TaskCallbackWrapper(
    val target: Any?,
    val kind: Int,
    val argument: Any?,
) : DeferredValue.Handler,
    OnCompleteListener<Any?>,
    SuccessContinuation<Any?, Any?>,
    Continuation<Any?, Any?>,
    FileFetchTask.Callback,
    LockGuard.Section {

    /**
     * Forwards the same result to target first and argument second, so both must implement
     * DeferredValue.Handler.
     */
    override fun handle(result: ValueProvider?) {
        (target as DeferredValue.Handler).handle(result)
        (argument as DeferredValue.Handler).handle(result)
    }

    override fun then(task: Task<Any?>): Any? {
        val fetchHandler = target as com.google.firebase.remoteconfig.internal.c_2
        // The fetch time is written only on success, as its millisecond value.
        val key = argument as Date?
        if (task.isSuccessful) {
            val metadataClient = fetchHandler.g
            synchronized(metadataClient.b) {
                metadataClient.a
                    .edit()
                    .putInt("last_fetch_status", -1)
                    .putLong("last_fetch_time_in_millis", key!!.time)
                    .apply()
            }
        } else {
            val exception: Exception? = task.exception
            // A failed task with no exception leaves the stored status untouched.
            if (exception != null) {
                if (exception is FirebaseRemoteConfigFetchThrottledException) {
                    val metadataClient = fetchHandler.g
                    synchronized(metadataClient.b) {
                        metadataClient.a
                            .edit()
                            .putInt("last_fetch_status", 2)
                            .apply()
                    }
                } else {
                    val metadataClient = fetchHandler.g
                    synchronized(metadataClient.b) {
                        metadataClient.a
                            .edit()
                            .putInt("last_fetch_status", 1)
                            .apply()
                    }
                }
            }
        }
        // The incoming task itself becomes the continuation's result, so later steps see the
        // original outcome.
        return task
    }

    override fun onComplete(task: Task<Any?>) {
        (target as IntentReceiver).complete(argument as Intent?)
    }

    /**
     * Sets cachedTask under the ConfigCache's monitor, then returns a second completed task with
     * the same value.
     */
    override fun then(v: Any?): Task<Any?> = (target as ConfigCache).run {
        synchronized(this) {
            cachedTask = Tasks.forResult(argument as com.google.firebase.remoteconfig.internal.b_2?)
        }
        Tasks.forResult<Any?>(argument as com.google.firebase.remoteconfig.internal.b_2?)
    }

    override fun onFileReady(file: File) {
        val modelManager = target as ModelManager.a_2
        val modelInfo = argument as com.facebook.appevents.ml.a_2?
        modelManager.g = modelInfo
        modelManager.f = file
        val callBack = modelManager.h
        // With no pending callback in h, only the model info and file fields are updated.
        val didDownload = callBack != null
        if (didDownload) callBack?.run()
    }

    /**
     * Kind 5 returns what loadFor gives, and every other kind calls markHandled and returns null.
     */
    override fun execute(): Any? = when (kind) {
        5 -> {
            (target as UploadWorker).store.loadFor(argument as Channel?)
        }
        else -> {
            (target as UploadWorker).store.markHandled(argument as Iterable<*>?)
            null
        }
    }
}
