/*
 * Handles two clicks on the episodes screen, chosen by mode. Mode 0 flips the episode list between
 * the source order and its reverse, and any other mode closes the purchase dialog if it is
 * showing. For sorting, the episodes come from the view model's current detail state, which must
 * be a WebtoonDetailsSingleWebtoon or the cast throws. The list is diffed against the adapter's
 * list, which is then rewritten in place before the diff is dispatched. episodesAppendable records
 * which order is shown.
 */
package app.webtoon.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.webtoon.model.WebtoonDetailsSingleWebtoon
import co.dalvaren.pentacomix.webtoon.page.EpisodesFragment

class EpisodeListClickListener(private val mode: Int, private val fragment: EpisodesFragment) : View.OnClickListener {
    override fun onClick(v: View?) {


        when(mode){
            0-> {
                // toggle the episode sort order
                if(fragment.episodesAppendable){

                    val data=(fragment.webtoonViewModel.webtoonDetailStateRef.value as WebtoonDetailsSingleWebtoon).data
                    if (data != null) {
                        val newData = data.episodes.reversed().toMutableList()
                        val old=fragment.episodesAdapter.episodes
                        // The diff must be computed while old still holds the rows on screen, and
                        // dispatched only after old is rewritten, so the adapter's count matches
                        // the reported changes.
                        val toDescending = DiffUtil.calculateDiff(EpisodeDiffCallback(old,newData))
                        old.clear()
                        old.addAll(newData)
                        toDescending.dispatchUpdatesTo(fragment.episodesAdapter)
                    }
                    (fragment.binding.parent as ImageView).setImageResource(R.drawable.sortupbtn)
                    fragment.episodesAppendable=false
                }
                else{
                    val data=(fragment.webtoonViewModel.webtoonDetailStateRef.value as WebtoonDetailsSingleWebtoon).data
                    if (data != null) {
                        val newData = data.episodes
                        val old=fragment.episodesAdapter.episodes
                        val toDescending = DiffUtil.calculateDiff(EpisodeDiffCallback(old,newData))
                        old.clear()
                        old.addAll(newData)
                        toDescending.dispatchUpdatesTo(fragment.episodesAdapter)
                    }

                    (fragment.binding.parent as ImageView).setImageResource(R.drawable.sortdownbtn)
                    fragment.episodesAppendable=true
                }
            }
            else->{
                // dismiss the purchase dialog if it is showing
                val dialog = fragment.purchaseDialog
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }
    }
}
