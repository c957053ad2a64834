/*
 * Shows the library's subscriptions as a clickable list on top of the shared BindingListAdapter.
 * bind fills each row from one RecentResponse: the data-bound fields, a Glide thumbnail, the
 * rating and the author names. onItemClick turns the tapped item into a data model and navigates
 * to the webtoon screen through the owning fragment's NavController.
 */
package adapter

import android.content.Context
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.NavHostFragment
import app.binding.BindingListAdapter
import app.binding.ViewUtils
import app.binding2.RecentItemBindingBase
import app.dateutil.DateUtils
import app.recent.ActionRecentFragmentToWebtoonMain
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.library.model.RecentResponse
import co.dalvaren.pentacomix.library.model.toDataModel
import co.dalvaren.pentacomix.library.page.SubscriptionFragment
import com.bumptech.glide.Glide

/**
 * The subscriptions list of the library: the same row as the all-webtoons list (thumbnail, title,
 * rating, authors); a tap opens the webtoon.
 */
class SubscriptionAdapter(
    items: ArrayList<RecentResponse>,
    private val fragment: SubscriptionFragment,
    context: Context
) : BindingListAdapter<RecentResponse, RecentItemBindingBase>() {

    init {
        this.items = items
        this.clickable = true
    }

    override fun getLayoutId(): Int = R.layout.cust_library_subscription_layout

    override fun bind(item: RecentResponse, binding: ViewDataBinding) {
        // A binding of any other class fails here with a ClassCastException.
        val layoutBinding = binding as RecentItemBindingBase
        layoutBinding.setRecentResponse(item)
        // requireContext throws once the fragment is detached. getImageUrl picks the small
        // vertical image, otherwise the first image, otherwise "", and the placeholder fills the
        // view in the meantime.
        Glide.with(fragment.requireContext())
            .load(ViewUtils.getImageUrl(item.images))
            .placeholder(R.drawable.list_image_placeholder)
            .into(layoutBinding.thumbnailImage)
        layoutBinding.ratingText.text = DateUtils.formatAmount(item.averageRate)
        // Null names are dropped and repeats removed, so authors "A", "B", "A" show as "A, B".
        layoutBinding.authorText.text = ViewUtils.formatAuthors(item.authors)
    }

    override fun onItemClick(view: View, item: RecentResponse) {
        // The action only runs when the current destination has it, so a second tap during the
        // transition does nothing instead of throwing.
        ViewUtils.safeNavigate(
            NavHostFragment.findNavController(fragment),
            ActionRecentFragmentToWebtoonMain(item.toDataModel())
        )
    }
}
