/*
 * Glide target for a banner background: when the image arrives, it is layered under a gradient,
 * shown in backgroundImage, and the fragment's placeholder is hidden.
 */
package app.home.list

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

import app.binding.hide
import app.binding2.BannerTextBinding
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.home.page.HomeFragment

class HomeBackgroundTarget(
    private val fragment: HomeFragment,
    private val binding: BannerTextBinding
) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // setting a backdrop gradient to the background image
        val overlay = ContextCompat.getDrawable(
            fragment.requireContext(),
            R.drawable.black_to_transparent_gradient
        )!!
        // LayerDrawable draws its layers in array order, so the gradient is painted over the
        // image.
        val layerDrawable =
            LayerDrawable(
                arrayOf(resource, overlay)
            )
        binding.backgroundImage.setImageDrawable(layerDrawable)
        fragment.binding?.backgroundPlaceholder?.hide()
    }

    /**
     * Nothing is undone here, so the layered drawable stays on the view after the load is cleared.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
