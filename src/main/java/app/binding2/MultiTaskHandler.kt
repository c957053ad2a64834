/*
 * Each of the three interface methods reads the same three slots as different types. transcode
 * branches on the drawable's class, either converting a bitmap through the pool and transformer or
 * handing the whole resource to fallback. create chains two sub-factories with a context.
 * onComplete drops a map entry and cancels a future.
 */
package app.binding2

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import animation.AnimatedGifDrawable
import appupdate.UpdateListenerRegistry
import appupdate.UpdateManagerImpl
import appupdate.UpdateService
import bitmapres.BitmapResourceHolder
import com.google.android.gms.internal.measurement.c5_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import loadconfig.LoadOptions
import loader.LoadedResource
import pool.BitmapStore
import requests.PendingCallRegistry
import transcode.BitmapBytesConverter
import transcode.Transcoder
import updatecore.InstanceFactory
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture

/**
 * Holds three values whose meaning depends on the role the instance is used in:
 * drawable transcoder, update-manager factory or completion listener for a pending call.
 */
class MultiTaskHandler : OnCompleteListener<Any?>, InstanceFactory, Transcoder {
    @JvmField var bitmapPool: Any? = null
    @JvmField var transformer: Any? = null
    @JvmField var fallback: Any? = null

    constructor(bitmapPool: Any?, transformer: Any?, fallback: Any?) {
        this.bitmapPool = bitmapPool
        this.transformer = transformer
        this.fallback = fallback
    }

    constructor()

    /**
     * Bitmap drawables are wrapped with the pool and converted by transformer, and animated GIF
     * drawables go to fallback unchanged. Any other drawable, or a null one, yields null.
     */
    override fun transcode(resource: LoadedResource, options: LoadOptions?): LoadedResource? {
        val drawable = resource.get() as Drawable?
        if (drawable is BitmapDrawable) {
            val bitmapResource = BitmapResourceHolder.obtain(drawable.bitmap, bitmapPool as BitmapStore?)
            return (transformer as BitmapBytesConverter).transcode(bitmapResource, options)
        }
        if (drawable is AnimatedGifDrawable) {
            return (fallback as kotlin.jvm.internal.m_2).e(resource, options)
        }
        return null
    }

    override fun create(): Any {
        val service = (bitmapPool as InstanceFactory).create()
        // Both sub-factories are called on every create, and their results are passed to
        // UpdateManagerImpl together with the context.
        val registry = (transformer as InstanceFactory).create() as UpdateListenerRegistry?
        val context = ((fallback as ScrollController).contextHolder as c5_2).b
        return UpdateManagerImpl(service as UpdateService?, registry, context)
    }

    /**
     * The entry is removed while holding the pendingCalls monitor. The future is then cancelled
     * with false, so a task that is already running is not interrupted.
     */
    override fun onComplete(task: Task<Any?>) {
        val registry = bitmapPool as PendingCallRegistry
        val key = transformer as String?
        val future: Future<*> = fallback as ScheduledFuture<*>
        synchronized(registry.pendingCalls) { registry.pendingCalls.remove(key) }
        future.cancel(false)
    }
}
