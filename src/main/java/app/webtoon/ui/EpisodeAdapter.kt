/*
 * Shows webtoon episodes in a RecyclerView, one row per Episode, with its number, upload time,
 * price or free badge, rental hours left, new and watched markers and a thumbnail loaded through
 * Glide. The adapter changes the episodes list it was given in place: updateEpisodes replaces its
 * contents along with the balance and free policy, addEpisodes appends a page, and
 * EpisodeListClickListener rewrites it directly before dispatching a diff. Each full bind reads
 * userBalance, freePolicy and episodeCount as they are at that moment. A bind carrying the
 * "payload_balance" payload only redraws the price of rows whose price box is already visible.
 */
package app.webtoon.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.hide
import app.binding.show
import app.binding2.EpisodeItemBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.webtoon.Episode
import co.dalvaren.pentacomix.common.model.webtoon.FreePolicy
import co.dalvaren.pentacomix.webtoon.model.Penta
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * episodes is held by reference, so whoever passed the list sees every change made here.
 */
class EpisodeAdapter(
    val episodes:ArrayList<Episode>,
    val context:Context,
    var userBalance:Penta,
    val itemClickListener:(Int, Episode?) -> Unit
):RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder>() {

    /**
     * Read on every bind and replaced by updateEpisodes, so rows that are already on screen keep
     * their old ad state until they are bound again.
     */
    var freePolicy: FreePolicy = FreePolicy(true,"","","")
    /**
     * Total used to place the free window; when it is zero or negative, the number of loaded rows
     * is used instead.
     */
    var episodeCount : Int = 0

    /**
     * Replaces the list with the loaded episodes and the balance and free policy they are shown
     * with.
     */
    fun updateEpisodes(list: List<Episode>, balance: Penta, policy: FreePolicy) {
        episodes.clear()
        episodes.addAll(list)
        userBalance = balance
        freePolicy = policy
        // A full refresh is used because the row count, the balance and the policy can each change
        // every row.
        notifyDataSetChanged()
    }

    /**
     * Appends a newly loaded page of episodes.
     */
    fun addEpisodes(list: List<Episode>) {
        // start is read before the append, so 20 existing rows plus a page of 10 are reported as
        // inserted at positions 20 to 29.
        val start = episodes.size
        episodes.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    inner class EpisodeViewHolder(view:View):RecyclerView.ViewHolder(view){
        val binding=EpisodeItemBinding.bind(view)
        /**
         * Set in onBindViewHolder before anything reads it; reading a lateinit earlier throws.
         */
        lateinit var epi:Episode

        fun setAdVisible(visible: Boolean) {
            if (visible) binding.adLayout.show() else binding.adLayout.hide()
        }

        /**
         * Shows the price box only when the cost parses to a number above zero, and hides the
         * expiry box and free badge; a bonus balance above zero switches the icon to the bonus
         * image. A cost or bonus that is not a whole number makes toInt throw.
         */
        fun bindCost(context: Context, cost: String?, penta: Penta) = with(binding) {
            if (!cost.isNullOrEmpty() && cost.toInt() > 0) {
                costLayout.show()
                expiryLayout.hide()
                freeImage.hide()
                costText.text = cost
                val bonus = penta.bonusBalance
                if (!bonus.isNullOrEmpty() && bonus.toInt() > 0) {
                    diamondImage.setImageResource(R.drawable.bonus_rounded_left)
                    costText.setTextColor(context.resources.getColor(R.color.black, context.theme))
                } else {
                    diamondImage.setImageResource(R.drawable.penta_rounded_left)
                    costText.setTextColor(context.resources.getColor(R.color.black, context.theme))
                }
            } else costLayout.hide()
        }
    }
    override fun getItemCount()=episodes.size

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val item = episodes[position]
        val penta = userBalance
        val ctx = context
        holder.epi = item
        with(holder.binding) {
            val number = item.episodeNumber
            // Numbers 0 to 9 are zero-padded, so 7 becomes "07" and 0 becomes "00"; 12 stays "12".
            val text = when (number) {
                in 0..9 -> String.format("%02d", number)
                else -> number.toString()
            }
            episodeNumber.text = ctx.getString(R.string.episode) + " " + text
            // Episode 0 is titled as the prologue, while simpleNumber still shows "00".
            if (text == "00") {
                episodeNumber.text = ctx.getString(R.string.prologue)
            }
            simpleNumber.text = text

            val days = freePolicy.exclusionRange
            val len = days?.length ?: 0

            val uploadTime = item.uploadTime
            date.text = if (!uploadTime.isNullOrEmpty()) uploadTime else ""

            val cost = item.price

            // With a null or empty price, none of the price, free badge or ad views are set in
            // this block.
            if (!cost.isNullOrEmpty()) {
                // bindCost runs first and the branch below then overrides it, so a price of zero
                // or less ends up with the free badge and no price, expiry or ad.
                holder.bindCost(ctx, cost, penta)
                if (cost.toInt() <= 0) {
                    freeImage.show(); costLayout.hide(); expiryLayout.hide()
                    holder.setAdVisible(false)
                } else {
                    freeImage.hide()
                    if (freePolicy.isActive) {
                        val date = freePolicy.rechargesDateTime.toString()
                        // ok is true when the recharge time is empty, or when it parses as a UTC
                        // ISO-8601 timestamp with an offset that is already in the past; a parse
                        // failure gives false.
                        val ok= try {
                            when {
                                date.isEmpty() -> true
                                else -> SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
                                    .apply { timeZone=TimeZone.getTimeZone("UTC") }
                                    .parse(date)?.let { Date().after(it) } ?: false
                            }
                        } catch (_: Exception) { false }
                        if (ok) {
                            val episodeNumber = holder.epi.episodeNumber
                            val days = freePolicy.exclusionRange
                            // Example: with 50 episodes and a range of "3", the window runs from
                            // 50 - 3 + 1 = 48 to 50, so episodes 48 to 50 get no ad and episode 47
                            // shows one. An empty range puts no episode in the window.
                            val baseCount = episodeCount.takeIf { it > 0 } ?: episodes.size
                            val isFreeEpisode = !days.isNullOrEmpty() &&
                                    (baseCount - days.toInt() + 1) <= episodeNumber && episodeNumber <= baseCount

                            holder.setAdVisible(!isFreeEpisode)

                        } else {
                            holder.setAdVisible(false)
                           }
                    } else {
                        holder.setAdVisible(false)
                     }
                }
            }

            val expiry = item.expireTime
            if (!expiry.isNullOrEmpty()) {
                // An expiry of 0 to 720 marks a rented row. Because this block runs after the
                // price block, it overrides it and hides the price, the free badge and the ad; any
                // other value only hides the expiry box.
                if (expiry.toInt() in 0..720) {
                    expiryLayout.show()
                    expiryText.text = "$expiry h"
                    freeImage.hide(); costLayout.hide()
                    holder.setAdVisible(false)
                } else expiryLayout.hide()
            }

            if (item.newEpisode) newEpisodeImage.show() else newEpisodeImage.hide()
            if (item.isUserWatched) view2.setBackgroundColor(
                ctx.resources.getColor(R.color.color_F7F7F7, ctx.theme)
            ) else view2.setBackgroundColor(
                ctx.resources.getColor(R.color.white, ctx.theme)
            )

            val isLastItem = position == episodes.size - 1
            val params = view2.layoutParams as ViewGroup.MarginLayoutParams
            // Every other row is reset to a margin of zero because views are recycled and could
            // still carry the last row's margin.
            params.bottomMargin =
                if (isLastItem) ctx.resources.getDimensionPixelSize(R.dimen.dp_75) else 0

            view2.setOnClickListener(ActionClickListener(this@EpisodeAdapter, 1, item))

            // Sizes that are not positive, such as the negative MATCH_PARENT and WRAP_CONTENT
            // constants, fall back to 200 pixels for decoding.
            val targetWidth = episodePreview.layoutParams.width.takeIf { it > 0 } ?: 200
            val targetHeight = episodePreview.layoutParams.height.takeIf { it > 0 } ?: 200

            val imageFile = item.thumbnailFile

            // Loading into episodePreview replaces any earlier request on that view when the row
            // is recycled; RESOURCE caches the decoded, resized image on disk.
            Glide.with(holder.itemView)
                .load(imageFile)
                .override(targetWidth, targetHeight)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .placeholder(R.drawable.thumbnail_empty_svg)
                .into(episodePreview)
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder{
        val view=LayoutInflater.from(parent.context).inflate(R.layout.episode_item_layout,parent,false)
        return EpisodeViewHolder(view)
    }

    /**
     * For any payload list without "payload_balance", including an empty one, the super call falls
     * through to the full two-argument bind.
     */
    override fun onBindViewHolder(
        holder: EpisodeViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.contains("payload_balance"))
        {
            val item=episodes[position]
            if (!item.price.isNullOrEmpty() && holder.binding.costLayout.visibility == View.VISIBLE) {
                holder.bindCost(context,item.price,userBalance)
            }
        }
        else super.onBindViewHolder(holder, position, payloads)
    }
}
