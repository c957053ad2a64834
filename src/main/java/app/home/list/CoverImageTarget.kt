/*
 * Glide target that shows a loaded cover in a RecentAdapter row's coverImage, with a private copy
 * of the adapter's shared placeholder stacked over it when that placeholder exists. Clear and
 * failure callbacks pass Glide's drawable straight to the same view.
 */
package app.home.list

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class CoverImageTarget(
    private val adapter: RecentAdapter,
    private val holder: RecentAdapter.RecentItemViewHolder
) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // Get the original placeholder drawable from the adapter
        val placeholderDrawable = adapter.placeholder.value?.constantState?.newDrawable()?.mutate()

        // newDrawable().mutate() gives this row its own placeholder instance, so changes to this
        // layer do not reach other rows that share the adapter's lazy placeholder.
        if (placeholderDrawable != null) {
            // LayerDrawable paints layers in array order, so the placeholder is drawn on top of
            // the loaded cover.
            val layeredDrawable = LayerDrawable(arrayOf(resource, placeholderDrawable))
            holder.binding.coverImage.setImageDrawable(layeredDrawable)
        } else {
            // If the placeholder drawable is unavailable, just set the resource drawable
            holder.binding.coverImage.setImageDrawable(resource)
        }
    }


    /**
     * Whatever Glide passes here, including null, replaces the old resource, so the view stops
     * drawing a bitmap Glide may reuse.
     */
    override fun onLoadCleared(drawable: Drawable?) {
        holder.binding.coverImage.setImageDrawable(drawable)
    }

    override fun onLoadFailed(drawable: Drawable?) {
        holder.binding.coverImage.setImageDrawable(drawable)
    }
}
