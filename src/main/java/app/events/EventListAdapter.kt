/*
 * Shows a paged list of events as cards, where each row gets a Glide thumbnail, a title and bonus
 * text. Once the event's progress equals COMPLETED, the row is dimmed and its view button is
 * disabled. Items come through PagingDataAdapter and are diffed by EventDiffCallback, and a tap
 * hands the bound item to the listener. onViewRecycled clears the Glide request so a reused row
 * does not keep a stale image.
 */
package app.events

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.Progress
import co.dalvaren.pentacomix.event.model.EventData
import com.bumptech.glide.Glide
import databinding.EventItemBinding
import app.binding.ViewUtils
import app.webtoon.ui.MixedActionHandler

class EventListAdapter(
    val context: Context,
    val listener: MixedActionHandler
) : PagingDataAdapter<EventData, EventListAdapter.EventViewHolder>(
    EventDiffCallback,
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EventViewHolder(EventItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        // getItem returns null for a paging placeholder, and then only the click listener is set,
        // so the image, texts and dim state stay as the previous bind left them.
        val data = getItem(position)

        with(holder.binding) {
            data?.let {
                Glide.with(context)
                    .load(it.thumbnail)
                    .placeholder(R.drawable.webtoon_placeholder_event)
                    .centerCrop()
                    .into(this.image)

                eventTitle.text = it.title
                // Example: a bonusAmount of 50 gives "50 " followed by the localized bonus string.
                eventBonus.text = "${it.bonusAmount} ${context.getString(R.string.bonus_will_be_awarded)}"
                // Progress is compared as text against the enum's toString, so it must match
                // exactly, including case.
                val isCompleted = it.progress == Progress.COMPLETED.toString()
                val viewButton = this.viewButton
                val dimView = this.dimView
                // Both branches set visibility and enabled state, because holders are reused and a
                // completed row's dimmed, disabled look would otherwise carry over to an open
                // event.
                when {
                    isCompleted -> {
                        ViewUtils.show(dimView)
                        viewButton.isEnabled = false
                    }
                    else -> {
                        ViewUtils.hide(dimView)
                        viewButton.isEnabled = true
                    }
                }
            }
            // The listener is attached even when data is null; the handler then ignores the tap.
            viewButton.setOnClickListener {
                listener.invoke(data)
            }
        }
    }

    override fun onViewRecycled(holder: EventViewHolder) {
        super.onViewRecycled(holder)
        // Cancels any pending load into this image view, so a late result cannot land in a row now
        // bound to another item.
        Glide.with(holder.itemView).clear(holder.binding.image)
    }

    inner class EventViewHolder(val binding: EventItemBinding) : RecyclerView.ViewHolder(binding.root)

    object EventDiffCallback : DiffUtil.ItemCallback<EventData>() {
        /**
         * Identity is eventId alone; content changes are detected by full equality in areContentsTheSame.
         */
        override fun areItemsTheSame(oldItem: EventData, newItem: EventData): Boolean {
            return oldItem.eventId == newItem.eventId
        }

        override fun areContentsTheSame(oldItem: EventData, newItem: EventData): Boolean {
            return oldItem == newItem
        }
    }

}
