/*
 * Shows recent-read items as clickable rows and loads each item's small square image into the row
 * avatar. A tap opens the webtoon main screen through the fragment passed in.
 */
package co.dalvaren.pentacomix.home.page

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import androidx.navigation.fragment.findNavController
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.ImageSizeType
import co.dalvaren.pentacomix.library.model.RecentResponse
import co.dalvaren.pentacomix.library.model.toDataModel
import com.bumptech.glide.Glide
import app.binding2.AvatarBindingBase
import app.home.list.ActionHomeFragmentToWebtoonMain
import app.binding.BindingListAdapter
import app.binding.safeNavigate
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy

class RecentResponseAdapter(
    list: ArrayList<RecentResponse>,
    private val fragment: HomeFragment,
    context: Context
) : BindingListAdapter<RecentResponse, AvatarBindingBase>() {
    init {
        items = list
    }

    init {
        clickable = true
    }

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.row_item_home_recent_reponse_list
    override fun bind(item: RecentResponse, binding: ViewDataBinding) {
        // The cast relies on the row layout's binding being an AvatarBindingBase.
        with(binding as AvatarBindingBase) {

            // a matching image with no file still yields its text form
            val url = item.images
                ?.find { it.imageSizeType == ImageSizeType.SMALLSQUARE.toString() }
                ?.let { it.imageFile.toString() }
                .orEmpty()
            // The url is empty when the item has no images or none of SMALLSQUARE size. Glide
            // shows the grey placeholder while loading and caches both original and transformed
            // data on disk.
            Glide.with(avatarImage)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.grey_placeholder)
                .centerCrop()
                .into(avatarImage)
        }
    }

    override fun onItemClick(view: View, item: RecentResponse) {
        // safeNavigate runs on the nav controller of the constructor's fragment, not on the
        // clicked view.
        val webtoon = item.toDataModel()
        val directions = ActionHomeFragmentToWebtoonMain(webtoon)
        fragment.findNavController().safeNavigate(directions)
    }
}
