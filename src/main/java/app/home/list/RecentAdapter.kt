/*
 * Grid adapter whose list lives in an AsyncListDiffer. submitList computes the diff off the main
 * thread and posts changes through AdapterListUpdateCallback. Each bind starts a Glide load of the
 * small vertical cover into a new CoverImageTarget, which reads this adapter's lazy placeholder.
 * It then sets the rating, the badge visibilities and a click listener. Recycling asks Glide to
 * clear the cover view.
 */
package app.home.list

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.binding2.WebtoonGridItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.dateutil.DateUtils
import app.webtoon.ui.ActionClickListener
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.ImageSizeType
import co.dalvaren.pentacomix.library.model.RecentResponse

class RecentAdapter(
    list: ArrayList<RecentResponse>,
    private val context: Context,
    val onItemClick: (RecentResponse) -> Unit
) : RecyclerView.Adapter<RecentAdapter.RecentItemViewHolder>() {

    // DiffUtil implementation to handle list updates
    val differ: AsyncListDiffer<RecentResponse> =
        AsyncListDiffer(
            AdapterListUpdateCallback(this),
            AsyncDifferConfig.Builder(RecentResponseDiffCallback()).build()
        )

    /**
     * Built on first access and read by every CoverImageTarget, each of which layers its own
     * newDrawable copy.
     */
    val placeholder: Lazy<Drawable?> = lazy {
        AppCompatResources.getDrawable(context, R.drawable.list_image_placeholder)?.constantState?.newDrawable()?.mutate()
    }

    init {
        // Submit the initial list if it's not empty
        if (list.isNotEmpty()) {
            // toList copies the caller's ArrayList, so later edits to it do not change the
            // differ's snapshot. An empty list is not submitted, which leaves currentList empty.
            differ.submitList(list.toList(), null)
        }
    }

    // Method to submit a new list
    fun submitList(list: List<RecentResponse>) {
        // AsyncListDiffer ignores a list that is the same instance as its current one, so callers
        // must pass a new list to see changes.
        differ.submitList(list, null)
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onBindViewHolder(holder: RecentItemViewHolder, position: Int) {
        val item = differ.currentList[position]

        // Holds a request builder, not a URL. The model is the first image whose type matches
        // SMALLVERTICAL, ignoring case. Null images or no match give an empty string.
        val coverImageUrl = Glide.with(holder.itemView)
            .load(item.images?.firstOrNull {
                it.imageSizeType.equals(ImageSizeType.SMALLVERTICAL.toString(), false)
            }?.let { it.imageFile.toString() }.orEmpty())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.color.grey_D1D5DB)

        // into starts the load, and the target writes the result into this holder's coverImage.
        coverImageUrl.into(CoverImageTarget(this, holder))

        with(holder.binding) {
            // Update UI with item data
            ratingText.text = DateUtils.formatAmount(item.averageRate)
            eventBadge.visibility = if (item.isEvent) View.VISIBLE else View.GONE
            newEpisodeText.visibility = if (item.isNewEpisode) View.VISIBLE else View.GONE
            newWebtoonText.visibility = if (item.isNewWebtoon) View.VISIBLE else View.GONE
            freeIcon.visibility = if (item.freePolicyisActive) View.VISIBLE else View.GONE

            // Handle item click
            itemLayout.setOnClickListener(ActionClickListener(this@RecentAdapter, 5, item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentItemViewHolder {
        val binding = WebtoonGridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecentItemViewHolder(binding)
    }

    override fun onViewRecycled(holder: RecentItemViewHolder) {
        super.onViewRecycled(holder)
        // Glide.with(view) can throw IllegalArgumentException when the host activity is already
        // destroyed. That case is ignored so recycling still finishes.
        try {
            Glide.with(holder.itemView).clear(holder.binding.coverImage)
        } catch (e: IllegalArgumentException) {
        }
    }

    // ViewHolder class
    inner class RecentItemViewHolder(val binding: WebtoonGridItemBinding) :
        RecyclerView.ViewHolder(binding.root)

}
