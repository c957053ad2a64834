/*
 * Shows scroll speed choices as rows labelled with an x suffix, drawing the row at selectedIndex
 * on a white rounded background with its divider line hidden. Holders bind their views by hand and
 * throw if the row layout lacks a child, and taps go to an ItemClickListener built on each bind.
 */
package app.webtoon.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewUtils
import app.binding2.ScrollSpeedItemBinding
import co.dalvaren.pentacomix.R
import androidx.viewbinding.ViewBindings

class SpeedAdapter(
    val context : Context,
    private val speeds: List<String>,
    val onSpeedSelected: EpisodeSelectionHandler
) : RecyclerView.Adapter<SpeedAdapter.SpeedViewHolder>() {

    /**
     * Index into speeds; a row shows a change only after it is rebound.
     */
    var selectedIndex = 0

    class SpeedViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val binding: ScrollSpeedItemBinding

        init {
            // viewId names the child reported on failure: lineView if that line is missing,
            // speedText if only the text is missing.
            var viewId = R.id.lineView
            var holderBinding: ScrollSpeedItemBinding? = null
            val line = ViewBindings.findChildViewById<View>(view, R.id.lineView)
            if (line != null) {
                // The root must be a ConstraintLayout, or this cast throws.
                val layout = view as ConstraintLayout
                val speedText = ViewBindings.findChildViewById<View>(view, R.id.speedText) as TextView?
                if (speedText != null) {
                    holderBinding = ScrollSpeedItemBinding(line, layout, speedText)
                }
                else {
                    viewId = R.id.speedText
                }
            }
            if (holderBinding == null) {
                val missingId = view.resources.getResourceName(viewId)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            binding = holderBinding
        }

    }

    override fun getItemCount(): Int = speeds.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeedViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.scroll_speed_item, parent, false)
        return SpeedViewHolder(view)
    }

    override fun onBindViewHolder(holder: SpeedViewHolder, position: Int) {
        val speed = speeds[position]
        val isSelected = position == selectedIndex
        // For speed "1.5" the label reads "1.5 x".
        holder.binding.speedText.text = "$speed x"
        val bg = holder.binding.rootLayout
        val line = holder.binding.lineView
        val text = holder.binding.speedText
        if (isSelected) {
            bg.setBackgroundResource(R.drawable.white_rounded_background)
            text.setTextColor(context.resources.getColor(R.color.black, context.theme))
            ViewUtils.hide(line)
        }
        else {
            // Unselected rows get a transparent background and a visible line; the text stays
            // black in both states.
            bg.setBackgroundColor(context.resources.getColor(R.color.transparent, context.theme))
            text.setTextColor(context.resources.getColor(R.color.black, context.theme))
            ViewUtils.show(line)
        }

        // A new listener is made on each bind so that its position and speed match the recycled
        // row.
        bg.setOnClickListener(ItemClickListener(this, position, speed, holder))
    }
}
