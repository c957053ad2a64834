/*
 * Shows a webtoon's detail screen: it inflates the layout, gathers its views into a binding, fills
 * the header from the navigation argument, and wires the tabs, pager, bookmark, rating sheet and
 * guest sheet to listener objects that receive this fragment. Once the fragment is started, state
 * flows from the shared navigation-graph controller drive the bookmark icon, the rate button, the
 * rating text and the read button. onResume and onPause switch the activity window between a
 * fitted, light-status-bar layout and an edge-to-edge transparent one. onViewCreated reads
 * `binding`, so onCreateView must run first, and onDestroyView releases the image load, the pager
 * adapter and any bottom sheets.
 */
package co.dalvaren.pentacomix.webtoon.page

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.analytics2.AnalyticsLogger
import app.binding2.LibraryButtonBinding
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.Data
import co.dalvaren.pentacomix.common.model.enumeration.GenreType
import co.dalvaren.pentacomix.common.model.enumeration.ImageSizeType
import co.dalvaren.pentacomix.webtoon.controller.WebtoonController
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import android.view.WindowInsetsController
import androidx.lifecycle.whenStarted
import dagger.hilt.android.AndroidEntryPoint
import app.dateutil.DateUtils.formatAmount
import app.binding.ActionClickListener
import app.binding.TaskClickListener
import app.binding.ViewUtils
import javax.inject.Inject
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings
import app.webtoon.ui.CollectionPagerAdapter
import app.webtoon.ui.LibraryToggleListener
import app.webtoon.ui.MainFragmentClickListener
import app.webtoon.ui.RatingChangeListener
import app.webtoon.ui.TabTitlesProvider
import app.webtoon.ui.ToolbarOffsetListener
import app.webtoon.ui.WebtoonMainFragmentArgs
import app.webtoon.ui.WebtoonPageChangeCallback
import app.webtoon.ui.WebtoonTabConfigurator

@AndroidEntryPoint
class WebtoonMainFragment : Hilt_WebtoonMainFragment() {

    /**
     * Scoped to the webtoon_main navigation graph, so fragments in that graph share one controller
     * and its state outlives this fragment's view.
     */
    val webtoonViewModel: WebtoonController by hiltNavGraphViewModels(R.id.webtoon_main)
    private val navArgs: WebtoonMainFragmentArgs by navArgs()
    /**
     * Assigned in onViewCreated. onDestroyView checks isInitialized before dismissing because it
     * may run when these sheets were never assigned.
     */
    lateinit var bottomSheetDialog: BottomSheetDialog
    lateinit var bottomSheetGuest: BottomSheetDialog

    @Inject
    lateinit var analyticsTracker: AnalyticsLogger

    /**
     * Set from the navigation argument at the start of onViewCreated. Reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var webtoonData : Data
    /**
     * The library flow collector stores one of these two strings as the bookmark button's tag, so
     * the tag matches the icon last shown.
     */
    val selectedTag = "selected"
    val notSelectedTag = "not selected"

    /**
     * Assigned in onCreateView and never cleared, so after onDestroyView it still points at the
     * old views until the next onCreateView replaces it.
     */
    lateinit var binding: LibraryButtonBinding

    /**
     * The TabTitlesProvider is used as the lazy initializer. Its result is computed on the first
     * read of `deferredSetup.value` and cached after that.
     */
    val deferredSetup = lazy(TabTitlesProvider(0, this))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_webtoon_main, container,false)

        // Every child view is required; a missing one is reported by its resource name
        fun <T : View> requireChild(id: Int): T {
            // The cast is unchecked inside this generic function, so a view of the wrong type is
            // not caught here. It fails with ClassCastException where the result is stored into a
            // typed val.
            @Suppress("UNCHECKED_CAST")
            val child = ViewBindings.findChildViewById<View>(root, id) as T?
            return child ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id)
            )
        }

        val appBarLayout = requireChild<AppBarLayout>(R.id.appBarLayout)
        val authorDetails = requireChild<TextView>(R.id.authorDetails)
        val backBtnScrim = requireChild<View>(R.id.backBtnScrim)
        val backImgBtn = requireChild<ImageView>(R.id.back_img_btn)
        val bookmarkBtnScrim = requireChild<View>(R.id.bookmarkBtnScrim)
        val bookmarkImgBtn = requireChild<ImageView>(R.id.bookmark_img_btn)
        val genre = requireChild<TextView>(R.id.genre)
        // Looked up only so that a missing view fails fast. The result is discarded and is not
        // part of the binding; startImage below is handled the same way.
        requireChild<LinearLayout>(R.id.rateLayout)
        val rateMe = requireChild<TextView>(R.id.rate_me)
        val rating = requireChild<AppCompatTextView>(R.id.rating)
        val readEpisodeButton = requireChild<MaterialButton>(R.id.readEpisodeButton)
        requireChild<ImageView>(R.id.startImage)
        val tabLayout = requireChild<TabLayout>(R.id.tabLayout)
        val titleToolbar = requireChild<TextView>(R.id.titleToolbar)
        val toolbar = requireChild<Toolbar>(R.id.toolbar)
        val toolbarScrim = requireChild<View>(R.id.toolbarScrim)
        val viewPager = requireChild<ViewPager2>(R.id.viewPager)
        val webtoonMainImage = requireChild<ImageView>(R.id.webtoonMainImage)
        val webtoonTitle = requireChild<TextView>(R.id.webtoon_title)

        // The root is cast to CoordinatorLayout, so the layout's root element must be one. The
        // arguments must follow the binding constructor's parameter order.
        binding = LibraryButtonBinding(
            root as CoordinatorLayout,
            appBarLayout,
            authorDetails,
            backBtnScrim,
            backImgBtn,
            bookmarkBtnScrim,
            bookmarkImgBtn,
            genre,
            rateMe,
            rating,
            readEpisodeButton,
            tabLayout,
            titleToolbar,
            toolbar,
            toolbarScrim,
            viewPager,
            webtoonMainImage,
            webtoonTitle
        )
        return root
    }

    override fun onDestroyView() {
        // Clear the Glide target
        Glide.with(this).clear(binding.webtoonMainImage)
        // Clear adapter references
        binding.viewPager.adapter = null

        // Dismiss bottom sheets
        if (::bottomSheetDialog.isInitialized) bottomSheetDialog.dismiss()
        if (::bottomSheetGuest.isInitialized) bottomSheetGuest.dismiss()

        // Cleanup runs before super so the views are still reachable through `binding`.
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        // If the fragment has no activity, `window` is null and every window change below is
        // skipped.
        val window = this.activity?.window
        this.activity?.window?.let {
            // Fitting the decor to system windows keeps content below the status bar, undoing the
            // edge-to-edge setting that onPause applies.
            WindowCompat.setDecorFitsSystemWindows(it, true)
        }
        // On API 30 and above, the mask argument limits the change to the light-status-bar bit. On
        // older versions the flags replace the whole systemUiVisibility value, clearing any other
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.insetsController?.let {
                it.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
            }
        } else {
            window?.decorView?.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    )
        }
    }
    /**
     * Reverses onResume when the screen leaves the foreground: content draws behind the system
     * bars, the status bar becomes transparent, and the light-status-bar appearance is cleared.
     */
    override fun onPause() {
        super.onPause()
        // Returns early when there is no activity.
        val window = this.activity?.window ?: return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.insetsController?.let {
                it.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
            }
            window.statusBarColor = android.graphics.Color.TRANSPARENT
        } else {
            @Suppress("DEPRECATION")
            WindowCompat.setDecorFitsSystemWindows(window, false)

            // Leaving out SYSTEM_UI_FLAG_LIGHT_STATUS_BAR clears the light status bar on this
            // path, matching the API 30+ branch.
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    )

            @Suppress("DEPRECATION")
            window.statusBarColor = android.graphics.Color.TRANSPARENT
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every later step reads webtoonData, so it is assigned before anything else.
        webtoonData = navArgs.webtoonData

        val webtoonId = webtoonData.webtoonId.toString()
        // Besides being logged, this string is matched against GenreType names below to choose the
        // displayed genre label.
        val genre = webtoonData.genre.toString()
        val bundle = Bundle().apply {
            putString("webtoon_id", webtoonId)
            putString("genre", genre)
        }
        analyticsTracker.firebaseAnalytics.logEvent("webtoon_detail_view", bundle)

        val context = requireContext()

        // Uses the first image whose size type equals MEDIUMHORIZONTAL's string. An empty string
        // is passed when the image list is null or nothing matches.
        Glide.with(context)
            .load(webtoonData.images?.firstOrNull {
                it.imageSizeType.equals(ImageSizeType.MEDIUMHORIZONTAL.toString())
            }?.let { it.imageFile.toString() } ?: "")
            .placeholder(R.drawable.webtoon_mainimage_empty_svg)
            .into(binding.webtoonMainImage)


        binding.webtoonTitle.setText(webtoonData.webtoonName)
        binding.titleToolbar.setText(webtoonData.webtoonName)
        // A genre string that matches none of the nine listed names leaves the genre text empty.
        val kGenre = when (genre) {
            GenreType.ROMANCE.toString() -> getString(R.string.romance_small)
            GenreType.ACTION.toString() -> getString(R.string.action_small)
            GenreType.FANTASY.toString() -> getString(R.string.fantasy_small)
            GenreType.MARTIALART.toString() -> getString(R.string.martialart_small)
            GenreType.THRILLER.toString() -> getString(R.string.thriller_small)
            GenreType.DRAMA.toString() -> getString(R.string.drama_small)
            GenreType.COMEDY.toString() -> getString(R.string.comedy_small)
            GenreType.ROMANCEFANTASY.toString() -> getString(R.string.romance_fantasy_small)
            GenreType.ACTIONFANTASY.toString() -> getString(R.string.action_fantasy_small)
            else -> ""
        }
        binding.genre.setText(kGenre)

        val formattedAuthors = ViewUtils.formatAuthors(webtoonData.authors)
        binding.authorDetails.setText(formattedAuthors)
        // This initial value comes from the navigation data. The commentTargetFlow collector
        // overwrites it whenever a non-empty value other than "Empty" arrives.
        binding.rating.setText(formatAmount(webtoonData.averageRate))

        // Push the toolbar below the status bar
        val context1 = activity
        // Stays null when there is no activity, which gives a top margin of 0.
        var extraHeight : Int? = null
        if (context1 != null) {
            // getIdentifier returns 0 when the resource is missing. Otherwise the margin is the
            // bar height plus 10 px, so a 63 px bar gives 73. The fallback is 25 dp: at density
            // 2.75, 25 × 2.75 + 0.5 = 69.25, which truncates to 69.
            var resource = context1.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resource > 0) {
                resource = context1.resources.getDimensionPixelSize(resource)
                extraHeight = resource + 10
            } else {
                val scale: Float = context1.resources.displayMetrics.density
                val heightDp: Float = 25f
                // Convert the dps to pixels, based on density scale
                extraHeight = (heightDp * scale + 0.5f).toInt()
            }
        }

        // The existing params are changed in place without setLayoutParams. This works because the
        // view has not been laid out yet when onViewCreated runs.
        val params = binding.toolbar.layoutParams as MarginLayoutParams
        params.setMargins(
            params.leftMargin,
            extraHeight ?: 0,
            params.rightMargin,
            params.bottomMargin
        )

        // This listener class is built with 0 here, with 1 for rateMe and with 2 for the rating
        // sheet's cancel button. The integer is passed through to the listener.
        binding.bookmarkImgBtn.setOnClickListener(LibraryToggleListener(this, 0))

        // Cleared again in onDestroyView.
        binding.viewPager.adapter = CollectionPagerAdapter(0, this)

        // The mediator is attached after the adapter is set, because TabLayoutMediator.attach
        // throws when the pager has no adapter.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            WebtoonTabConfigurator(this)
        ).attach()


        with(webtoonViewModel) {
            // Stores a copy of the current episode carrying this webtoon's id. The library check
            // near the end reads currentEpisode.webtoonId.
            setCurrentEpisode(this.currentEpisode.copy(webtoonId = webtoonData.webtoonId.toString()))
            // Only logged-in users have their own rate fetched.
            if (sessionManager.isLoggedIn()) {
                getUserWebtoonRate(webtoonData.webtoonId.toString())
            }
        }

        binding.viewPager.registerOnPageChangeCallback(
            WebtoonPageChangeCallback(this)
        )

        // rating bottom sheet
        val dialog = BottomSheetDialog(requireContext())
        bottomSheetDialog = dialog
        // After setContentView, each lookup may return null and the safe calls skip missing views.
        // rateText is the exception: the `!!` below throws if it is missing.
        dialog.setContentView(R.layout.rating_bottom_sheet)

        val cancleButton = dialog.findViewById<MaterialButton>(R.id.cancleButton)
        val confirmButton = dialog.findViewById<MaterialButton>(R.id.confirmButton)
        val ratingBar = dialog.findViewById<RatingBar>(R.id.ratingBar)
        val rateText = dialog.findViewById<TextView>(R.id.rateText)

        ratingBar?.onRatingBarChangeListener =
            RatingChangeListener(rateText, confirmButton)
        cancleButton?.setOnClickListener(
            LibraryToggleListener(this, 2)
        )

        confirmButton?.setOnClickListener(
            TaskClickListener(this, 2, rateText!!)
        )

        binding.backImgBtn.setOnClickListener(MainFragmentClickListener(this, 1))
        binding.rateMe.setOnClickListener(LibraryToggleListener(this, 1))

        // Runs in the view lifecycle scope, so it is cancelled when the view is destroyed.
        // whenStarted holds the block until the fragment is at least STARTED, and the four child
        // launches then collect concurrently.
        viewLifecycleOwner.lifecycleScope.launch {
            this@WebtoonMainFragment.whenStarted {
                launch {
                    // The icon and tag are updated together on each emission, so the tag always
                    // matches the drawable shown.
                    webtoonViewModel.isLibraryWebtoonFlow.collect { isLib ->
                        if (isLib) {
                            binding.bookmarkImgBtn.setImageResource(R.drawable.bookmark_selected_svg)
                            binding.bookmarkImgBtn.tag = selectedTag
                        } else {
                            binding.bookmarkImgBtn.setImageResource(R.drawable.bookmark_svg)
                            binding.bookmarkImgBtn.tag = notSelectedTag
                        }
                    }
                }

                // Webtoon ID flow
                launch {
                    // An id equal to "Empty" is treated like an empty id and hides the rate
                    // button. Otherwise the loaded details' average rate is copied into
                    // commentTargetState, or "Empty" if no details exist yet, which the next
                    // collector ignores.
                    webtoonViewModel.webtoonIdFlow.collect { id ->
                        if (id.isNotEmpty() && id != "Empty") {
                            ViewUtils.show(binding.rateMe)
                            val webtoonDetails = webtoonViewModel.webtoonDetailState.value
                            if (webtoonDetails != null) {
                                webtoonViewModel.commentTargetState.value = webtoonDetails.data.averageRate
                            } else {
                                webtoonViewModel.commentTargetState.value = "Empty"
                            }
                        } else {
                            ViewUtils.hide(binding.rateMe)
                        }
                    }
                }

                // Comment target flow
                launch {
                    // Empty or "Empty" values leave the rating text as it was.
                    webtoonViewModel.commentTargetFlow.collect { commentTarget ->
                        if (commentTarget.isNotEmpty() && commentTarget != "Empty") {
                            binding.rating.text = formatAmount(commentTarget)
                        }
                    }
                }

                // Current episode flow with recents
                launch {
                    // Empty emissions change nothing, so the button stays disabled and keeps its
                    // text until a non-empty recents value arrives.
                    webtoonViewModel.userRecentEpisodeFlow.collect { recents ->
                        if (recents.isNotEmpty()) {
                            binding.readEpisodeButton.text =
                                getString(R.string.read_episode_number, recents)
                            binding.readEpisodeButton.isEnabled = true
                        }
                    }
                }
            }
        }

        // Like the rating sheet, the views found below may be null, and the safe calls then skip
        // them.
        val guestDialog = BottomSheetDialog(requireContext())
        bottomSheetGuest = guestDialog
        guestDialog.setContentView(R.layout.age_grade_bottom_sheet)

        val okBtn = guestDialog.findViewById<MaterialButton>(R.id.okButton)
        val content = guestDialog.findViewById<TextView>(R.id.content)

        content?.text = getString(R.string.please_login_or_signup_to_perform_this_action)

        okBtn?.setOnClickListener(
            ActionClickListener(
                this,
                1
            )
        )

        // Library state is requested only for logged-in users. Otherwise isLibraryWebtoonFlow
        // keeps whatever it already holds.
        if (webtoonViewModel.sessionManager.isLoggedIn())
            webtoonViewModel.isLibraryWebtoon(webtoonViewModel.currentEpisode.webtoonId)

        // Passed to ToolbarOffsetListener with white first and the title colour second.
        val startColor = ContextCompat.getColor(
            requireContext(),
            R.color.title_272F3D
        )
        val endColor = ContextCompat.getColor(
            requireContext(),
            R.color.white
        )

        binding.appBarLayout.addOnOffsetChangedListener(
            ToolbarOffsetListener(
                this,
                endColor,
                startColor
            )
        )

        // A separate WebtoonTabConfigurator instance from the one given to the tab mediator serves
        // as the read button's insets listener.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.readEpisodeButton,
            WebtoonTabConfigurator(this)
        )
        // Although this line follows the collector setup, it takes effect first: the collectors
        // only run after the fragment reaches STARTED, which is after onViewCreated returns.
        binding.readEpisodeButton.isEnabled = false
        binding.readEpisodeButton.setOnClickListener(MainFragmentClickListener(this, 0))
    }

}
