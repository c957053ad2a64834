/*
 * One adapter class serves four screens. Each constructor stores its fragment and the item list
 * and sets a numeric type: 0 for AllWebtoonFragment, 1 for EasterSelectionFragment, 2 for
 * GiftSelectionFragment and 3 for RecentFragment. That type then picks the row layout in
 * getLayoutId, how bind fills the binding and what onItemClick does. Every branch casts the stored
 * fragment back to the class its constructor took. Items are RecentResponse objects for types 0
 * and 3 and Int box ids for types 1 and 2.
 */
package app.home.list

import android.content.Context
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.binding.BindingListAdapter
import app.binding.ViewUtils
import app.binding2.BaseBinding
import app.binding2.GiftItemBinding
import app.binding2.RecentItemBindingBase
import app.binding2.RecentLayoutBinding
import app.dateutil.DateUtils
import app.recent.ActionRecentFragmentToWebtoonMain
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.home.controller.HomeController
import co.dalvaren.pentacomix.home.page.AllWebtoonFragment
import co.dalvaren.pentacomix.home.page.gift.easter.EasterSelectionFragment
import co.dalvaren.pentacomix.home.page.gift.valentine.GiftSelectionFragment
import co.dalvaren.pentacomix.library.model.RecentResponse
import co.dalvaren.pentacomix.library.model.toDataModel
import co.dalvaren.pentacomix.library.page.RecentFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import java.text.SimpleDateFormat
import java.util.Locale

class ListItemAdapter : BindingListAdapter<Any?, ViewDataBinding> {

    /**
     * Private and set only by the constructors to 0..3, so the casts in bind and onItemClick
     * always match the constructor that was used.
     */
    private var type = 0

    /**
     * lateinit, but every constructor assigns it before the adapter can bind or handle a click.
     */
    private lateinit var fragment: Fragment

    constructor(
        items: ArrayList<*>,
        fragment: AllWebtoonFragment,
        context: Context
    ) {
        type = 0
        this.fragment = fragment
        // Elements are cast one by one inside bind and onItemClick, so the list is stored as
        // ArrayList<Any?>. This cast does not check what the elements are.
        @Suppress("UNCHECKED_CAST")
        this.items = items as ArrayList<Any?>
        this.clickable = true
    }

    constructor(
        items: ArrayList<*>,
        fragment: EasterSelectionFragment,
        context: Context
    ) {
        type = 1
        this.fragment = fragment
        @Suppress("UNCHECKED_CAST")
        this.items = items as ArrayList<Any?>
        this.clickable = true
    }

    constructor(
        items: ArrayList<*>,
        fragment: GiftSelectionFragment,
        context: Context
    ) {
        type = 2
        this.fragment = fragment
        @Suppress("UNCHECKED_CAST")
        this.items = items as ArrayList<Any?>
        this.clickable = true
    }

    constructor(
        items: ArrayList<*>,
        fragment: RecentFragment,
        context: Context
    ) {
        type = 3
        this.fragment = fragment
        @Suppress("UNCHECKED_CAST")
        this.items = items as ArrayList<Any?>
        this.clickable = true
    }

    /**
     * Any type outside 0..3 falls back to the recent layout, the same as type 3.
     */
    override fun getLayoutId(): Int {
        when (type) {
            0 -> return R.layout.cust_library_subscription_layout
            1 -> return R.layout.easter_item
            2 -> return R.layout.gift_item
            3 -> return R.layout.cust_library_recent_layout
            else -> return R.layout.cust_library_recent_layout
        }
    }

    override fun bind(`object`: Any?, binding: ViewDataBinding) {
        when (type) {
            0 -> {
                // Type 0 items must be RecentResponse, and the binding must be a
                // RecentItemBindingBase; otherwise a ClassCastException is thrown.
                val recentResponse: RecentResponse = `object` as RecentResponse
                val layoutBinding: RecentItemBindingBase

                layoutBinding = binding as RecentItemBindingBase
                layoutBinding.setRecentResponse(recentResponse)

                (fragment as AllWebtoonFragment).apply {
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached when the row binds.
                    val context = this.requireContext()
                    // The thumbnail URL comes from ViewUtils.getImageUrl. The list placeholder
                    // shows while the image loads, and the result is center-cropped into
                    // thumbnailImage.
                    Glide.with(context)
                        .load(
                            ViewUtils.getImageUrl(recentResponse.images)
                        )
                            .placeholder(R.drawable.list_image_placeholder)
                        .transform(
                            CenterCrop()
                        )
                        .into(layoutBinding.thumbnailImage)
                }

                // rating score
                layoutBinding.ratingText.text = DateUtils.formatAmount(recentResponse.averageRate)

                layoutBinding.authorText.text = ViewUtils.formatAuthors(recentResponse.authors)

            }
            // Type 1 only checks that the item is an Int and the binding a BaseBinding; a mismatch
            // throws ClassCastException.
            1 -> {
                `object` as Int
                binding as BaseBinding
            }
            2 -> {
                // The gift id must be an Int, but it does not affect the image: every gift cell
                // loads the same raw resource, with the empty thumbnail as placeholder.
                `object` as Int
                binding as GiftItemBinding
                (fragment as GiftSelectionFragment).apply {
                    val context = this.requireContext()
                    Glide.with(context)
                        .load(R.raw.grupal_shine_gif)
                        .placeholder(R.drawable.thumbnail_empty_svg)
                        .centerCrop()
                        .into(binding.giftImage)
                }

            }
            3 -> {
                // Type 3 rows fill RecentLayoutBinding from the model, then set the thumbnail,
                // episode label and relative view time by hand.
                val item: RecentResponse = `object` as RecentResponse
                val layoutBinding: RecentLayoutBinding
                layoutBinding = binding as RecentLayoutBinding
                layoutBinding.setModel(item)

                (fragment as RecentFragment).apply {
                    val context = this.requireContext()
                    Glide.with(context)
                        .load(
                            ViewUtils.getImageUrl(item.images)
                        )
                            .placeholder(R.drawable.list_image_placeholder)
                        .transform(CenterCrop())
                        .into(layoutBinding.thumbnailImage)
                }

                // A bookmark episode of "0" shows the prologue string. Any other value shows the
                // localized episode label, a space and the number, so "12" gives the episode text
                // followed by " 12".
                layoutBinding.episodeText.text =
                    if (item.bookmarkEpisodeNumber == "0") (fragment as RecentFragment).getString(
                        R.string.prologue
                    ) else (fragment as RecentFragment).getString(R.string.episode) + " " + item.bookmarkEpisodeNumber

                val viewTimeStr = item.viewTime

                // An empty viewTime leaves the text blank. Otherwise SimpleDateFormat.parse reads
                // a timestamp with milliseconds and an offset such as +09:00 or Z, and throws
                // ParseException if the string does not match.
                val periodStr =
                    if (viewTimeStr.isNotEmpty()) {

                        // ISO 8601 timestamp with zone offset
                        val viewTime: Long =
                            SimpleDateFormat(
                                "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
                                Locale.getDefault()
                            ).parse(viewTimeStr).time
                        val currentTime: Long = System.currentTimeMillis()
                        // A viewTime later than now makes diff negative. Every unit then comes out
                        // zero or below, so -90,000 ms ends as "-1 minutes ago".
                        val diff = currentTime - viewTime
                        var seconds: Long = diff / 1000
                        var minutes: Long = seconds / 60
                        var hours: Long = minutes / 60
                        var days: Long = hours / 24
                        var months: Long = days / 30
                        // Units are floored step by step, and a month counts as 30 days. Example:
                        // 3 days 5 hours is 277,200,000 ms, then 277,200 s, 4,620 min, 77 h, 3
                        // days and 0 months, giving "3 days ago". Anything under one hour reports
                        // minutes, including "0 minutes ago".
                        if (months >= 1) {
                            "$months months ago"
                        } else if (days >= 1) {
                            "$days days ago"
                        } else if (hours >= 1) {
                            "$hours hours ago"
                        } else {
                            "$minutes minutes ago"
                        }
                    } else {
                        ""
                    }

                layoutBinding.viewTimeText.text = periodStr
            }

        }
    }

    override fun onItemClick(view: View, `object`: Any?) {
        when (type) {
            0 -> {
                val item: RecentResponse = `object` as RecentResponse
                // Opens the webtoon main screen with the tapped item converted by toDataModel.
                NavHostFragment.findNavController(fragment as AllWebtoonFragment)
                    .navigate(
                        ActionAllWebtoonFragmentToWebtoonMain(
                            item.toDataModel()
                        )
                    )
            }
            1 -> {
                val id: Int = `object` as Int
                val now = System.currentTimeMillis()
                //don't allow to rapid click,so put limitation to do it every 200 ms
                if (now >= EasterSelectionFragment.lastOpenTime + 200) {
                    // The timestamp is a class-level field on EasterSelectionFragment, so the 200
                    // ms window is shared by every adapter for that screen. Example: a tap at 1000
                    // is accepted, one at 1150 is ignored, and one at 1200 passes because the
                    // check is >=.
                    EasterSelectionFragment.lastOpenTime = now
                    (fragment as EasterSelectionFragment).homeViewModel.giftBoxSelected(
                        id.toString())
                }

            }
            2 -> {
                val id: Int = `object` as Int
                val now = System.currentTimeMillis()
                //don't allow to rapid click,so put limitation to do it every 200 ms
                if (now >= GiftSelectionFragment.lastClickTime + 200) {
                    // The same throttle as type 1, but on GiftSelectionFragment's own
                    // lastClickTime. The Int id goes to the view model as a string.
                    GiftSelectionFragment.lastClickTime = now
                    (fragment as GiftSelectionFragment).homeViewModel.giftBoxSelected(
                        id.toString())
                }
            }
            3 -> {
                val item: RecentResponse = `object` as RecentResponse
                // Type 3 goes through ViewUtils.safeNavigate, while type 0 calls navigate
                // directly.
                ViewUtils.safeNavigate(
                    NavHostFragment.findNavController(fragment as RecentFragment),
                    ActionRecentFragmentToWebtoonMain(
                        item.toDataModel()
                    )
                )
            }
        }
    }

}
