/*
 * Glide listener for the reward GIF: once the GIF is ready, it calls
 * hideOpenGiftGifAfterDelay(2000) on the reward fragment inside a coroutine, and a failed load
 * gets no extra handling.
 */
package co.dalvaren.pentacomix.home.page.gift.easter

import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.launch

class EasterRewardGifListener(private val rewardFragment: EasterRewardFragment) : RequestListener<GifDrawable> {
    override fun onResourceReady(
        resource: GifDrawable,
        model: Any,
        target: Target<GifDrawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        // The coroutine runs in the fragment's lifecycle scope, so the pending call is cancelled
        // if that fragment is destroyed first.
        rewardFragment.lifecycleScope.launch {
            rewardFragment.hideOpenGiftGifAfterDelay(2000)
        }
        // Returning false lets Glide still put the GIF into its target.
        return false
    }
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
        return false
    }
}
