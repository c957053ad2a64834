/*
 * Shows episode page images in a list adapter diffed by ImageDiffCallback and loads each one with
 * Glide. The horizontal flag, fixed at construction, picks both the row layout and how the holder
 * finds its ImageView. Recycling a row clears the Glide load for its view.
 */
package app.webtoon.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiClickListener
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.Image
import co.dalvaren.pentacomix.webtoon.page.WebtoonViewerFragment
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.engine.DiskCacheStrategy

class WebtoonImageAdapter(
    private val horizontal : Boolean,
    val viewer: WebtoonViewerFragment
) : ListAdapter<Image, WebtoonImageAdapter.ImageViewHolder>(ImageDiffCallback()) {
    class ImageViewHolder(
        view : View,
        horizontal: Boolean
    ) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView

        init {
            // Horizontal rows wrap the image in a FrameLayout with an image child; vertical rows
            // are the ImageView itself.
            if (horizontal) {
                val viewId = R.id.image
                val image = ViewBindings.findChildViewById<View>(view, viewId) as ImageView?
                if (image == null) {
                    val missingId = view.resources.getResourceName(viewId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
                // Throws a ClassCastException if the horizontal root is not a FrameLayout; the
                // cast result is not used.
                view as FrameLayout

                imageView = image
            }
            else {
                imageView = view as ImageView
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        // viewType is ignored, so every row uses the layout that the flag chooses.
        return if (horizontal) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.webtoon_viewer_item_horizontal, parent, false)
            ImageViewHolder(view, true)
        }
        else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.webtoon_viewer_item, parent, false)
            ImageViewHolder(view, false)
        }
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val image = getItem(position)
        // Caches all data on disk, shows the empty page drawable until the image arrives and skips
        // Glide's transition animation.
        Glide.with(holder.itemView).load(image.imageFile).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.webtoon_mainimage_empty_svg).dontAnimate().into(holder.imageView)
        holder.imageView.setOnClickListener(MultiClickListener(this,1))
    }

    /** The page image of the given position, for preloading. */
    fun getImageUrl(position: Int): String? = getItem(position).imageFile

    override fun onViewRecycled(holder: ImageViewHolder) {
        super.onViewRecycled(holder)
        if (holder.itemView.context != null) {
            try {
                // Clearing stops any pending load into this view so that a reused row does not
                // show the old page; an IllegalArgumentException from Glide here is ignored.
                Glide.with(holder.itemView).clear(holder.imageView)
            }
            catch (e: IllegalArgumentException) {
            }
        }
    }
}
