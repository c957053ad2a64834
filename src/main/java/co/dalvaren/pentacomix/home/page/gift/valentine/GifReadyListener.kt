/*
 * Glide listener for the reward GIF. Once the GIF has loaded, it starts a coroutine in the reward
 * fragment's lifecycle scope that calls hideOpenGiftGifAfterDelay. Both callbacks return false, so
 * Glide still handles the drawable or the failure on the target as usual.
 */
package co.dalvaren.pentacomix.home.page.gift.valentine

import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.launch

class GifReadyListener(private val fragment: RewardFragment) :
    RequestListener<GifDrawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<GifDrawable>,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: GifDrawable,
        model: Any,
        target: Target<GifDrawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Ensure actions run only when GIF is ready
        fragment.lifecycleScope.launch {
            // The coroutine belongs to the fragment's lifecycle, so any suspending work in it is
            // cancelled if the fragment is destroyed first.
            fragment.hideOpenGiftGifAfterDelay()
        }
        return false
    }

}
