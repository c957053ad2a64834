/*
 * Pages recently viewed webtoons into search-result rows, comparing items through DiffCallback.
 * Each bind loads a thumbnail with Glide, writes the rate and toggles three badges from the item.
 * It then sets a click listener built from this adapter, code 3 and the item.
 */
package app.home.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.binding.ViewClickListener
import app.binding.hide
import app.binding.show
import app.binding2.SearchResultItemBinding
import app.dateutil.DateUtils

import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.ImageSizeType
import co.dalvaren.pentacomix.library.model.RecentResponse

import com.bumptech.glide.Glide

class RecentWebtoonAdapter(
    val context: Context,
    val itemClick: WebtoonSearchCallback
) : PagingDataAdapter<RecentResponse, RecentWebtoonAdapter.RecentViewHolder>(DiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentViewHolder {
        val binding = SearchResultItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return RecentViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: RecentViewHolder, position: Int) {
        // getItem can return null for a position that is not yet loaded; the views then keep
        // whatever the reused holder last showed.
        val data = getItem(position)
        val binding = holder.binding
        
        if (data != null) {
            context.let {
                // Uses the first image whose imageSizeType equals SMALLVERTICAL; if images is null
                // or nothing matches, an empty string is loaded, and the placeholder drawable
                // shows meanwhile.
                Glide.with(context).load(data.images?.firstOrNull { recentImages ->
                    recentImages.imageSizeType == ImageSizeType.SMALLVERTICAL.toString()
                }?.let { recentImage -> recentImage.imageFile.toString() } ?: "")
                    .placeholder(R.drawable.thumbnail__webtoon_empty_svg).centerCrop()
                    .into(binding.thumbnailImage)
            }
            
            binding.rateText.text = DateUtils.formatAmount(data.averageRate)
            // Each badge is set both ways because holders are reused; only calling show would
            // leave a badge from an earlier item.
            if (data.isEvent) {
                binding.eventText.show()
            } else {
                binding.eventText.hide()
            }
            if (data.isNewEpisode) {
                binding.newEpisodeText.show()
            } else {
                binding.newEpisodeText.hide()
            }
            if (data.isNewWebtoon) {
                binding.newWebtoonText.show()
            } else {
                binding.newWebtoonText.hide()
            }
        }
        
        // The listener is set even when data is null, so an unloaded row still gets a listener
        // carrying null.
        binding.contentLayout.setOnClickListener(ViewClickListener(this, 3, data))
    }
    
    inner class RecentViewHolder(val binding: SearchResultItemBinding) :
        RecyclerView.ViewHolder(binding.root)
    
    /**
     * Same rules as RecentResponseDiffCallback: whole-item equality for contents, webtoonId match for identity.
     */
    object DiffCallback : DiffUtil.ItemCallback<RecentResponse>() {
        override fun areContentsTheSame(oldItem: RecentResponse, newItem: RecentResponse): Boolean {
            return oldItem == newItem
        }
        
        override fun areItemsTheSame(oldItem: RecentResponse, newItem: RecentResponse): Boolean {
            return oldItem.webtoonId == newItem.webtoonId
        }
    }
}
