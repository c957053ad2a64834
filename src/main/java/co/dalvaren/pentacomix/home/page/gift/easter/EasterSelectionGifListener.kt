/*
 * Glide listener that hides the selection screen's opening GIF: once the GIF is ready, it waits
 * 4960 ms in the fragment's lifecycle scope and then sets the view to GONE.
 */
package co.dalvaren.pentacomix.home.page.gift.easter

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EasterSelectionGifListener(private val selectionFragment: EasterSelectionFragment) : RequestListener<GifDrawable> {
    override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // Hide the opening animation once it has played
        selectionFragment.lifecycleScope.launch {
            // The delay runs in the fragment's lifecycle scope, so the hide is dropped if the
            // fragment is destroyed first.
            delay(4960)
            selectionFragment.binding.openGiftGif.visibility = View.GONE
        }
        // Returning false keeps Glide's normal display of the loaded GIF.
        return false
    }
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
        return false
    }
}
