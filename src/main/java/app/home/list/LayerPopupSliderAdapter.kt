/*
 * Shows the layer popup slides as images and reacts to a tap on one according to its pageName.
 * bindItem loads popupImage with a placeholder and center crop, then empties the title and author
 * text, so a slide shows only its image. onItemClick acts on the tapped item itself. A webtoon
 * target asks the fragment's webtoonViewModel for details instead of navigating, while TAPJOY,
 * EVENT and MISSION follow the same routes as the home banners. Touch events toggle the fragment's
 * isSomethingPending flag.
 */
package app.home.list

import android.view.MotionEvent
import android.view.View
import androidx.databinding.ViewDataBinding
import app.binding.BindingListAdapter2
import app.binding.ViewUtils
import app.binding2.WebtoonItemBindingBase
import androidx.navigation.ActionOnlyNavDirections
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.navigation.fragment.NavHostFragment
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.PageName
import co.dalvaren.pentacomix.home.model.LayerPopupData
import co.dalvaren.pentacomix.home.page.HomeFragment
import com.bumptech.glide.Glide

/**
 * Adapter for the layer popup slides. The list is taken once, in the init block at the end of the
 * class.
 */
class LayerPopupSliderAdapter(
    layerPopupDataList: ArrayList<LayerPopupData>,
    private val fragment: HomeFragment,
    context: android.content.Context
) : BindingListAdapter2<LayerPopupData, WebtoonItemBindingBase>() {

    /**
     * bindItem casts each binding to WebtoonItemBindingBase, so this layout must produce that
     * binding type.
     */
    override fun getLayoutResId(): Int {
        return R.layout.custom_popuplayer_slider
    }

    override fun bindItem(item: LayerPopupData?, mBinding: ViewDataBinding?) {
        val data = item as LayerPopupData
        val binding = mBinding as WebtoonItemBindingBase
        Glide.with(binding.image).load(data.popupImage).diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.webtoon_mainimage_empty_svg).centerCrop()
            .into(binding.image)
        // Both texts are cleared on every bind, so a reused slide never shows text from an earlier
        // item.
        binding.webtoonTitle.setText("")
        binding.authorDetails.setText("")

    }


    /**
     * A null item makes the cast throw. A pageName that matches none of the four names does
     * nothing.
     */
    override fun onItemClick(v: View, item: LayerPopupData?) {
        item as LayerPopupData
        val isWebtoon = item.pageName.equals(PageName.WEBTOON.toString())
        if (isWebtoon) {
            // targetId is passed in its string form; what follows the details request is up to the
            // view model.
            fragment.webtoonViewModel.getWebtoonDetails(item.targetId.toString())
        } else if (item.pageName.equals(PageName.TAPJOY.toString())) {
            // Charging is opened with the argument 1 for signed-in users; everyone else is sent to
            // login.
            if (fragment.homeController.sessionManager.isLoggedIn()) {
                item.let {
                    val action = ActionHomeFragmentToChargePentaNavigation(1)
                    ViewUtils.navigateTo(NavHostFragment.findNavController(fragment), action)


                }
            } else {
                item.let {
                    val action = ActionOnlyNavDirections(R.id.action_homeFragment_to_loginFragment)
                    ViewUtils.navigateTo(NavHostFragment.findNavController(fragment), action)


                }
            }
        } else if (item.pageName.equals(PageName.EVENT.toString())) {
            val navController = NavHostFragment.findNavController(fragment)
            val action = ActionHomeFragmentToEventFragment(
                item.targetId.toString()
            )
            ViewUtils.navigateTo(navController,action)

        } else if (item.pageName.equals(PageName.MISSION.toString())) {
            if (fragment.homeController.sessionManager.isLoggedIn()) {
                // Signed-in users only trigger the mission request here; no navigation happens in
                // this branch.
                fragment.moreViewModel.getMission()
            } else {
                val action = ActionOnlyNavDirections(R.id.action_homeFragment_to_loginFragment)
                ViewUtils.navigateTo(NavHostFragment.findNavController(fragment), action)

            }
        }
    }


    /**
     * The pending flag is true from the first touch until the finger lifts or the gesture is
     * cancelled; other actions leave it unchanged.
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

    /**
     * clickEnabled is switched on together with the items, so the click handlers above can fire.
     */
    init {
        items = layerPopupDataList
        clickEnabled = true
    }

}
