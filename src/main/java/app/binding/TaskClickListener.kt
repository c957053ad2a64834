/*
 * Handles clicks by choosing one behaviour from taskType and casting two untyped arguments, t and
 * s, to the classes that behaviour expects. Type 0 is the row click created by BindingListAdapter.
 * Types 1 and 3 switch the highlighted option in the purchase dialog and relabel its read button.
 * Type 2 sends the chosen rating and closes the sheet, and every other value clears the app cache.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ChargedPentaItemBinding
import app.binding2.PentaPurchaseDialogBinding
import app.webtoon.ui.DialogManager
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.setting.SettingFragment
import databinding.FragmentSettingBinding
import co.dalvaren.pentacomix.webtoon.model.WebtoonRateRequest
import co.dalvaren.pentacomix.webtoon.page.EpisodesFragment
import co.dalvaren.pentacomix.webtoon.page.WebtoonMainFragment

class TaskClickListener(val t : Any, val taskType : Int, val s : Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (taskType) {
            0 -> {
                // The position is read at click time, so a row that has moved reports its current
                // item. NO_POSITION, for example while the row is being removed, is ignored.
                val position = (t as BindingListAdapter<*, *>.BindingViewHolder).bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // Unchecked cast so the item can be passed to onItemClick without knowing the
                    // adapter's type arguments.
                    @Suppress("UNCHECKED_CAST") val adapter = s as BindingListAdapter<Any, Any>
                    val item = adapter.items!![position]
                    adapter.onItemClick(
                        view!!,
                        item
                    )
                }
            }
            1 -> {
                // Selected state drawable
                (t as PentaPurchaseDialogBinding).run{
                // Marks the purchase option as selected and the ad option as plain. The button
                // label comes from the EpisodesFragment passed as s.
                purchaseOption.setBackgroundResource(R.drawable.penta_purchase_dialog_item_selected)
                watchAdOption.setBackgroundResource(R.drawable.penta_purchase_dialog_item)
                val value = (s as EpisodesFragment).getString(R.string.rent_with_penta)
                readEpisodeButton.setText(value)
                }
            }
            2 -> {
                val webtoonController = (t as WebtoonMainFragment).webtoonViewModel
                val webtoonData = t.webtoonData
                val webtoonId = webtoonData.webtoonId.toString()
                // The rating sent is the text of the tapped TextView passed as s, for example a
                // label "4" becomes the string "4".
                val rating = (s as TextView?)?.text.toString()


                webtoonController.setUserWebtoonRate(WebtoonRateRequest(webtoonId,rating))

                // The rating sheet is dismissed right after the rate call returns.
                t.bottomSheetDialog.dismiss()

            }

            3 -> {
                // Selected state drawable
                (t as PentaPurchaseDialogBinding).run{
                    // The reverse of type 1: the ad option is highlighted, and the label is read
                    // through the DialogManager's viewer fragment.
                    watchAdOption.setBackgroundResource(R.drawable.penta_purchase_dialog_item_selected)
                    purchaseOption.setBackgroundResource(R.drawable.penta_purchase_dialog_item)
                    readEpisodeButton.setText((s as DialogManager).viewerFragment.requireContext().getString(R.string.watch_ad_to_rent_for_free))
                }
            }


            else -> {
                val fragment = (t as SettingFragment)
                // The whole cache directory is deleted first, and then the size shown on screen is
                // recalculated from it. The label therefore reflects whatever deletion could not
                // remove.
                val cacheDir = fragment.requireContext().cacheDir // gets the app's internal cache
                SettingFragment.deleteRecursively(cacheDir)

                val binding = s as FragmentSettingBinding
                (binding.cacheSize as TextView).text = SettingFragment.getCacheSizeText(fragment.requireContext())
                val toastText = fragment.getString(R.string.cache_data_has_been_deleted)
                ViewUtils.showToast(fragment,toastText)
            }
        }
    }
}
