/*
 * Binds each home banner into a pager slide and turns a tap on the slider into navigation or a
 * request, based on the banner's pageName. bindItem loads the image into a HomeBackgroundTarget
 * tied to the fragment, then fills the title, content, author and genre views from the banner or
 * its targetInfo. onItemClick reads the fragment's bannerAdapter and viewPager to find the banner
 * on screen, then branches on the same four page names: WEBTOON, TAPJOY, EVENT and MISSION.
 * onItemTouch and the fragment share the isSomethingPending flag, which is true while a finger is
 * down or moving on a slide.
 */
package app.home.list

import android.view.MotionEvent
import android.view.View
import androidx.databinding.ViewDataBinding
import app.binding.BindingListAdapter2
import app.binding.ViewUtils
import app.binding2.BannerTextBinding
import androidx.navigation.ActionOnlyNavDirections
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.navigation.fragment.NavHostFragment
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.PageName
import co.dalvaren.pentacomix.home.model.BannerData
import co.dalvaren.pentacomix.home.model.toDataModel
import co.dalvaren.pentacomix.home.page.HomeFragment
import com.bumptech.glide.Glide

/**
 * Adapter for the home banner slider. The list is taken once, in init, so a later reassignment of
 * the caller's variable is not picked up here.
 */
class BannerSliderAdapter(
    bannerList: ArrayList<BannerData>,
    private val fragment: HomeFragment,
    context: android.content.Context
) :
    BindingListAdapter2<BannerData, BannerTextBinding>() {


    /**
     * Besides taking the items, this switches on clickEnabled for the base adapter; nothing in
     * this class turns it off again.
     */
    init {
        this.items = bannerList
        this.clickEnabled = true
    }

    /**
     * bindItem casts every binding to BannerTextBinding, so this layout must keep producing that
     * binding type.
     */
    override fun getLayoutResId(): Int {
        return R.layout.cust_home_slider
    }

    /**
     * A null item, or a binding of another type, makes the casts below throw. There are two paths.
     * If both title and content are null or empty, all text comes from targetInfo. Otherwise the
     * banner's own title and content are shown, with targetInfo used only as a fallback. For
     * example, title "" with content "Read now" on a WEBTOON banner takes the second path:
     * titleText gets webtoonName and contentText shows "Read now".
     */
    override fun bindItem(item: BannerData?, mBinding: ViewDataBinding?) {
        val data = item as BannerData
        val binding = mBinding as BannerTextBinding
        // The banner image is delivered to a custom target instead of straight into the view
        val request = Glide.with(binding.image)
            .load(data.imageFile)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        request.into(HomeBackgroundTarget(fragment, binding))

        val title = data.title
        val titleText = binding.titleText
        val contentText = binding.contentText
        val genreText = binding.genreText
        val authorsText = binding.authorsText

        // A pageName that matches none of the four names touches no view on this path, so the
        // views keep whatever they held before.
        if (title.isNullOrEmpty() && data.content.isNullOrEmpty()) {
            if (data.pageName.equals(PageName.WEBTOON.toString())) {
                titleText.text = data.targetInfo?.webtoonName
                ViewUtils.hide(contentText)
                ViewUtils.show(authorsText)
                ViewUtils.show(genreText)

                // With a null targetInfo, the author and genre views are still shown but keep
                // their previous text, and showBannerLabels is not called.
                data.targetInfo?.let { targetInfo ->
                    targetInfo.authors?.let { authors ->
                        authorsText.text = ViewUtils.joinAuthorNames(authors)
                    }
                    // Lowercasing first leaves only the first letter capital: "ROMANCE" becomes
                    // "Romance".
                    targetInfo.genre?.let { genre ->
                        val capitalizedGenre = genre.lowercase()
                            .replaceFirstChar { it.uppercase() }
                        genreText.text = capitalizedGenre
                    }
                    fragment.showBannerLabels(binding, targetInfo)
                }
            } else if (data.pageName.equals(PageName.TAPJOY.toString())) {
                // TAPJOY banners without their own text show no title, and authors and genre go
                // through conceal rather than hide.
                titleText.text = ""
                ViewUtils.hide(contentText)
                ViewUtils.conceal(authorsText)
                ViewUtils.conceal(genreText)
                fragment.hideBannerLabels(binding)
            } else if (data.pageName.equals(PageName.EVENT.toString())) {
                // contentText gets the view_event text here, but its visibility is not changed on
                // this path.
                titleText.text = data.targetInfo?.eventTitle
                contentText.text = fragment.getString(R.string.view_event)
                ViewUtils.hide(authorsText)
                ViewUtils.hide(genreText)
                fragment.hideBannerLabels(binding)
            } else if (data.pageName.equals(PageName.MISSION.toString())) {
                // Both text views are emptied, so a MISSION banner without its own text shows only
                // its image.
                titleText.text = ""
                contentText.text = ""
                ViewUtils.hide(authorsText)
                ViewUtils.hide(genreText)
                fragment.hideBannerLabels(binding)
            }
        } else {
            // At least one of title and content is non-empty here; contentText's visibility
            // follows whether content is empty.
            titleText.text = data.title
            contentText.text = data.content
            if (data.content.isNullOrEmpty()) {
                ViewUtils.hide(contentText)
            } else {
                ViewUtils.show(contentText)
            }
            if (data.pageName.equals(PageName.WEBTOON.toString())) {
                // This covers a banner that supplies only content: the webtoon name fills the
                // empty title.
                if (data.title.isNullOrEmpty()) {
                    titleText.text = data.targetInfo?.webtoonName
                }
                data.targetInfo?.let { targetInfo ->
                    targetInfo.authors?.let { authors ->
                        authorsText.text = ViewUtils.joinAuthorNames(authors)
                    }
                    targetInfo.genre?.let { genre ->
                        val capitalizedGenre = genre.lowercase()
                            .replaceFirstChar { it.uppercase() }
                        genreText.text = capitalizedGenre
                    }
                    // Unlike the first path, authors and genre are shown only when targetInfo
                    // exists; otherwise their visibility is left as it was.
                    ViewUtils.show(authorsText)
                    ViewUtils.show(genreText)
                    fragment.showBannerLabels(binding, targetInfo)
                }
            } else if (data.pageName.equals(PageName.TAPJOY.toString())) {
                ViewUtils.conceal(authorsText)
                ViewUtils.conceal(genreText)
                fragment.hideBannerLabels(binding)
            } else if (data.pageName.equals(PageName.EVENT.toString())) {
                if (data.title.isNullOrEmpty()) {
                    titleText.text = data.targetInfo?.eventTitle
                }
                // This re-shows the contentText hidden above and fills it with the view_event
                // text. For example, title "Summer" with null content shows "Summer" over the
                // view_event string.
                if (data.content.isNullOrEmpty()) {
                    ViewUtils.show(contentText)
                    contentText.text = fragment.getString(R.string.view_event)
                }
                ViewUtils.hide(authorsText)
                ViewUtils.hide(genreText)
                fragment.hideBannerLabels(binding)
            } else if (data.pageName.equals(PageName.MISSION.toString())) {
                ViewUtils.hide(authorsText)
                ViewUtils.hide(genreText)
                fragment.hideBannerLabels(binding)
            }
        }
    }


    /**
     * The fragment must have non-null binding and bannerAdapter, and the adapter a non-null item
     * list, or the !! operators throw. The pager's currentItem must also be a valid index into
     * that list. Login-gated targets, TAPJOY and MISSION, send signed-out users to the login
     * fragment.
     */
    override fun onItemClick(v: View, item: BannerData?) {
        val bannerAdapter = fragment.bannerAdapter
        val viewPager = fragment.binding!!.viewPager
        val itemPosition = viewPager.currentItem
        val listItems = bannerAdapter!!.items!!
        item as BannerData
        // The banner shown at the pager's current position is the one acted on
        val gg = listItems[itemPosition] as BannerData
        val currentItem = viewPager.currentItem
        gg.bannerId
        gg.targetId
        gg.targetInfo?.webtoonName

        // The banner is converted with toDataModel and passed as the argument of the webtoon main
        // destination.
        if (gg.pageName.equals(PageName.WEBTOON.toString())) {
            gg.let { bannerData: BannerData ->
                val bannerData = bannerData.toDataModel()
                val action = ActionHomeFragmentToWebtoonMain(bannerData)
                ViewUtils.navigateTo(NavHostFragment.findNavController(fragment), action)


            }

        } else if (gg.pageName.equals(PageName.TAPJOY.toString())) {
            if (fragment.homeController.sessionManager.isLoggedIn()) {
                gg.let {
                    // The charge destination is always opened with the argument 1 from a banner.
                    val action = ActionHomeFragmentToChargePentaNavigation(1)
                    ViewUtils.navigateTo(NavHostFragment.findNavController(fragment), action)


                }
            } else {
                gg.let {
                    val action = ActionOnlyNavDirections(R.id.action_homeFragment_to_loginFragment)
                    ViewUtils.navigateTo(NavHostFragment.findNavController(fragment), action)


                }
            }

        } else if (gg.pageName.equals(PageName.EVENT.toString())) {
            val navController = NavHostFragment.findNavController(fragment)
            // The event destination receives targetId in its string form.
            val action = ActionHomeFragmentToEventFragment(
                gg.targetId.toString()
            )
            ViewUtils.navigateTo(navController,action)

        } else if (gg.pageName.equals(PageName.MISSION.toString())) {
            if (fragment.homeController.sessionManager.isLoggedIn()) {
                // A signed-in MISSION tap only asks moreViewModel for the mission; this branch
                // navigates nowhere.
                fragment.moreViewModel.getMission()
            } else {
                val action = ActionOnlyNavDirections(R.id.action_homeFragment_to_loginFragment)
                ViewUtils.navigateTo(NavHostFragment.findNavController(fragment), action)

            }
        }
    }

    /**
     * Any other action, such as a second pointer going down, leaves the flag as it is.
     */
    override fun onItemTouch(motionEvent: MotionEvent) {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE,
            -> {
                fragment.isSomethingPending = true
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP,
            -> {
                fragment.isSomethingPending = false
            }
        }
    }
}
