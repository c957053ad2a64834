/*
 * Lists episodes in the popup, drawing the row whose number equals selectedEpisodeNumber on a grey
 * rounded background, and passes row taps to the click handler. Each holder binds its views by
 * hand and fails as soon as it is created if the row layout lacks a needed child.
 */
package app.webtoon.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding2.PopupEpisodeItemBinding
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.webtoon.Episode
import androidx.viewbinding.ViewBindings

class EpisodePopupAdapter(
    val episodes: ArrayList<Episode>,
    val onEpisodeClick: EpisodeClickHandler,
    private val context: Context
) :
    RecyclerView.Adapter<EpisodePopupAdapter.EpisodeViewHolder>() {

    var selectedEpisodeNumber = 0

    /** Marks the episode with this number as the current one and redraws the rows. */
    fun updateCurrentEpisodeIndex(episodeNumber: Int) {
        selectedEpisodeNumber = episodeNumber
        // Every row is rebound, because the old and the new selected rows both need their
        // background changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = episodes.size

    class EpisodeViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val binding: PopupEpisodeItemBinding

        init {
            // viewId holds the ID reported if binding fails: it starts at episodeText and moves to
            // lineTop once episodeText is found, so the message names the first missing child.
            var viewId = R.id.episodeText
            var holderBinding: PopupEpisodeItemBinding? = null
            val episodeText = ViewBindings.findChildViewById<View>(view, R.id.episodeText) as TextView?
            if (episodeText != null) {
                viewId = R.id.lineTop
                val lineTop = ViewBindings.findChildViewById<View>(view, R.id.lineTop)
                if (lineTop != null) {
                    // Casting the root to ConstraintLayout throws a ClassCastException if the row
                    // layout's root is another type.
                    holderBinding = PopupEpisodeItemBinding(episodeText, lineTop, view as ConstraintLayout)
                }
            }
            if (holderBinding == null) {
                val missingId = view.resources.getResourceName(viewId)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            binding = holderBinding
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.popup_episode_item, parent, false)
        return EpisodeViewHolder(view)
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val episode = episodes[position]
        val isSelected = episode.episodeNumber == selectedEpisodeNumber
        holder.binding.episodeText.text = "${context.getString(R.string.episode)} ${episode.episodeNumber}"
        val bg = holder.binding.rootLayout
        if (isSelected) {
            bg.setBackgroundResource(R.drawable.rounded_bg_grey)
        }
        else {
            bg.setBackgroundResource(R.drawable.rounded_bg)
        }
        // The listener is set on every bind so that the captured episode matches the row now shown
        // after recycling.
        bg.setOnClickListener {
           onEpisodeClick.invoke(episode)
        }
    }
}
