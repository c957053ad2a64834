/*
 * Configures Glide for the whole app. Image URLs are fetched through a dedicated OkHttp client
 * with its own concurrency, pooling and timeout limits. Images are kept in a 150 MiB disk cache in
 * the internal cache directory, and bitmaps and GIF frames default to RGB_565.
 */
package co.dalvaren.pentacomix.common.agent

import android.content.Context
import okhttp3.ConnectionPool
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import java.io.InputStream
import java.util.concurrent.TimeUnit

@GlideModule
class PentacomixGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val maxRequests = 20
        val maxRequestsPerHost = 12

        // At most 20 requests run at once and at most 12 to a single host; further requests wait
        // in the dispatcher's queue.
        val dispatcher = Dispatcher().apply {
            this.maxRequests = maxRequests
            this.maxRequestsPerHost = maxRequestsPerHost
        }

        // The pool keeps up to 5 idle connections, each for up to 12 minutes. A connect attempt
        // fails after 10 seconds, and a read fails after 15.
        val builder = OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .connectionPool(
                ConnectionPool(5, 12, TimeUnit.MINUTES)
            )
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(15L, TimeUnit.SECONDS)

        val okHttpClient = builder.build()

        // replace removes Glide's default GlideUrl-to-stream loaders, so URL loads go through this
        // client.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(okHttpClient)
        )
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val cacheSize = 150
        // 150 * 1,048,576 is 157,286,400 bytes, that is 150 MiB, stored in the "glide_cache"
        // folder.
        builder.setDiskCache(
            InternalCacheDiskCacheFactory(context, "glide_cache", (cacheSize * 1_048_576L))
        )

        // RGB_565 uses 2 bytes per pixel instead of 4, so a 1000x1500 image takes 3,000,000 bytes
        // rather than 6,000,000. It has no alpha, so "PREFER" lets Glide fall back for images with
        // transparency.
        val requestOptions = RequestOptions()
            .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
            .set(
                GifOptions.DECODE_FORMAT,
                DecodeFormat.PREFER_RGB_565
            )

        builder.setDefaultRequestOptions(requestOptions)
    }
}
