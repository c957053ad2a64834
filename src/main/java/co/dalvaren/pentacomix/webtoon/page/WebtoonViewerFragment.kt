/*
 * Hosts the episode reader. Based on the webtoon's direction it builds either a horizontal pager
 * or a vertical list over one image adapter, and ties a ScrollController to that view and its seek
 * bar. It also builds the sheets, episode popup and purchase dialog that DialogManager shows
 * later. onViewCreated must run before onResume, which reads displayManager, and onDestroyView
 * tears down what it created. The WebtoonController view model supplies the current episode and
 * the detail state, and onPause and openEpisode send reading progress through it.
 */
package co.dalvaren.pentacomix.webtoon.page

import android.animation.LayoutTransition
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.ad.RewardedVideoAdListener
import co.dalvaren.pentacomix.common.model.webtoon.Episode
import co.dalvaren.pentacomix.webtoon.controller.WebtoonEpisodeResult
import co.dalvaren.pentacomix.webtoon.controller.WebtoonController
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.sdk.InitializationListener
import app.analytics2.AnalyticsLogger
import app.analytics2.PrefsStore
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.PentaPurchaseDialogBinding
import app.binding2.WebtoonViewerBinding
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.binding.ActionClickListener
import app.binding.ViewUtils
import app.webtoon.ui.AdRewardAction
import app.webtoon.ui.AdRewardListener
import app.webtoon.ui.BottomSheetClickListener
import app.webtoon.ui.BrightnessController
import app.webtoon.ui.BrightnessSeekListener
import app.webtoon.ui.DialogManager
import app.webtoon.ui.EpisodeClickHandler
import app.webtoon.ui.EpisodePopupAdapter
import app.webtoon.ui.EpisodeSelectionHandler
import app.webtoon.ui.PageSeekListener
import app.webtoon.ui.PageChangeSeekListener
import app.webtoon.ui.ScrollController
import app.webtoon.ui.ScrollSeekBarListener
import app.webtoon.ui.ScrollSeekListener
import app.webtoon.ui.SpeedAdapter
import app.webtoon.ui.ViewerAction
import app.webtoon.ui.ViewerCallback
import app.webtoon.ui.ViewerClickListener
import app.webtoon.ui.WebtoonViewerAction
import viewer.ViewerNavigation
import app.webtoon.ui.WatchAdClickListener
import app.webtoon.ui.WebtoonImageAdapter
import app.webtoon.ui.WebtoonViewerActionListener
import app.webtoon.ui.WebtoonViewerClickListener

// The viewer's toolbar takes the status bar's height as its top padding, keeps its other sides, and passes the
// insets on to its children.
private val toolbarInsetsListener = OnApplyWindowInsetsListener { view, insets ->
    val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
    view.setPadding(view.paddingLeft, statusBars.top, view.paddingRight, view.paddingBottom)
    insets
}

@AndroidEntryPoint
class WebtoonViewerFragment : Hilt_WebtoonViewerFragment(), ViewerNavigation {

    /**
     * Scoped to the webtoon_main navigation graph, so every destination in that graph shares one
     * instance and it outlives this fragment's view.
     */
    val webtoonController: WebtoonController by hiltNavGraphViewModels(R.id.webtoon_main)

    lateinit var binding: WebtoonViewerBinding
    lateinit var webtoonViewerAdapter: WebtoonImageAdapter
    lateinit var webtoonViewerLinearLayoutManager: LinearLayoutManager
    lateinit var scrollSpeedAdapter: SpeedAdapter
    var isRefreshRequired = false
    /**
     * Set to true by openEpisode before another episode's details are requested; this class never
     * sets it back.
     */
    var isNavigatingEpisode = false
    /**
     * Sent as the page number with each progress report; this class starts it at 0 and never
     * changes it itself.
     */
    var currentPage = 0

    @Inject
    lateinit var analyticsTracker: AnalyticsLogger
    /**
     * Assigned twice in onViewCreated, first without the brightness seek bar and label and then
     * again once the bottom sheet has created them.
     */
    lateinit var displayManager: BrightnessController
    lateinit var dialogManager: DialogManager
    lateinit var scrollController: ScrollController
    lateinit var adController: AdRewardListener


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebtoonViewerBinding.inflate(inflater, container, false)
        return binding.root
    }


    /**
     * Ends the auto-scroll loop and drops its queued callbacks before the views go, so no pending
     * scroll step reaches a destroyed list. dialogManager is not built when onViewCreated leaves
     * early for a missing episode id, which is why it gets its own check.
     */
    override fun onDestroyView() {
        if (::scrollController.isInitialized) {
            scrollController.running = false
            scrollController.handler?.removeCallbacksAndMessages(null)
            scrollController.viewer.episodeRecyclerview.apply {
                stopScroll()
                clearOnScrollListeners()
            }
        }
        // Detaching the adapters releases them with the view, since each adapter was built with a
        // reference to this fragment.
        binding.episodeRecyclerview.adapter = null
        binding.viewPager.adapter = null

        if (::dialogManager.isInitialized) dialogManager.dismissDialogs()

        // Cleared so code using the companion reference cannot reach a fragment without a view.
        currentFragment = null
        // Undoes the FLAG_SECURE set in onViewCreated once the viewer leaves the screen.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onDestroyView()
    }


    /**
     * Leaving the screen stops auto-scroll, sends the reading progress once, and gives the system
     * bars back to the rest of the app.
     */
    override fun onPause() {
        super.onPause()
        if (::scrollController.isInitialized && scrollController.running) stopAutoScroll()
        reportReadingProgress()
        activity?.let {
            // Reverses the setDecorFitsSystemWindows(false) from onResume, so other screens lay
            // out inside the system bars again.
            it.window?.let { window -> WindowCompat.setDecorFitsSystemWindows(window, true) }


            val window = activity?.window
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window?.insetsController?.show(WindowInsets.Type.systemBars())
            } else {
                // On older versions this replaces the immersive flags from onResume with a stable
                // layout and a light status bar.
                @Suppress("DEPRECATION")
                window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            }
        }
        // The companion reference is set only while the fragment is resumed; onResume sets it
        // again.
        currentFragment = null
        // Paired with IronSource.onResume in onResume so the ad SDK follows the fragment's
        // lifecycle.
        IronSource.onPause(activity)
        // Only the episode popup is dismissed on pause; the sheets and dialogs are closed in
        // onDestroyView through dismissDialogs.
        if (::dialogManager.isInitialized) dialogManager.popupWindow.dismiss()
    }


    override fun onResume() {
        super.onResume()
        // Depends on displayManager having been assigned in onViewCreated, which always runs
        // before the first onResume.
        val window = displayManager.activity.window
        window?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Both branches lay content under the system bars with a transparent status bar.
                // They differ only in how the bars are hidden: the insets controller on API 30+,
                // and system UI visibility flags on older versions.
                WindowCompat.setDecorFitsSystemWindows(it, false)
                it.insetsController?.hide(WindowInsets.Type.systemBars())
                it.statusBarColor = Color.TRANSPARENT
                // The bottom bar takes its own inset handling, while the toolbar takes the
                // file-level listener so that its top padding clears the status bar.
                ViewUtils.applyInsets(displayManager.viewerBinding.parentLayoutBottom)
                ViewCompat.setOnApplyWindowInsetsListener(displayManager.viewerBinding.layoutToolbar, toolbarInsetsListener)
            } else {
                WindowCompat.setDecorFitsSystemWindows(it, false)
                @Suppress("DEPRECATION")
                it.decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        )


                it.statusBarColor = Color.TRANSPARENT
                ViewUtils.applyInsets(displayManager.viewerBinding.parentLayoutBottom)
                ViewCompat.setOnApplyWindowInsetsListener(displayManager.viewerBinding.layoutToolbar, toolbarInsetsListener)
            }
        }

        // Weak, so the static field never keeps the fragment alive after it is gone.
        currentFragment = WeakReference(this)
        IronSource.onResume(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before anything is drawn, so the viewer window can't be captured in screenshots or
        // shown in the recent-apps preview.
        activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        super.onViewCreated(view, savedInstanceState)

        // Must be assigned before the scroll speed is read from PrefsStore further down.
        PrefsStore.sharedPreferences = requireContext().getSharedPreferences("YourPreferencesName", Context.MODE_PRIVATE)

        adController = AdRewardListener(this, webtoonController, analyticsTracker)
        // A first instance without brightness views, so restoreOrientation can run before the
        // bottom sheet exists.
        displayManager = BrightnessController(requireActivity(), binding, null, null)

        // Observers start before getEpisodeDetail is called below, so its result is collected.
        setupObserver()

        ironSourceOnCreate()
        webtoonController.getAdWaitTime(webtoonController.currentEpisode.webtoonId)

        // A non-zero webtoonId means the detail has loaded. Otherwise the flag comes from the
        // saved state, and defaults to vertical when none was saved.
        val isRightToLeft = if (webtoonController.webtoonDetailStateRef.value.data.webtoonId != 0) {
            webtoonController.webtoonDetailStateRef.value.data.isHorizontal
        } else {
            webtoonController.savedStateHandle.get<Boolean>("saved_is_horizontal") ?: false
        }


        // Horizontal mode: the pager shows the pages and the list is hidden, so the controller
        // gets no layout manager. Page changes move the seek bar, and dragging the bar moves the
        // pager.
        if (isRightToLeft) {
            displayManager.restoreOrientation(isRightToLeft)
            webtoonViewerAdapter = WebtoonImageAdapter(true, this)
            binding.episodeRecyclerview.isVisible = false
            binding.viewPager.adapter = webtoonViewerAdapter

            scrollController = ScrollController(
                binding,
                webtoonViewerAdapter,
                null,
                AdRewardAction(this, 2),
                WebtoonViewerAction(this, 2),
                ViewerCallback(this, 1)
            )

            binding.viewPager.registerOnPageChangeCallback(
                PageChangeSeekListener(
                    scrollController,
                    binding.scrollSeekbar
                )
            )


            scrollController.viewer.scrollSeekbar.setOnSeekBarChangeListener(
                ScrollSeekListener(
                    scrollController
                )
            )


        } else {
            // Vertical mode: a LinearLayoutManager-driven list shows the pages and the pager is
            // hidden. List scrolling moves the seek bar, and the bar scrolls the list.
            displayManager.restoreOrientation(isRightToLeft)
            webtoonViewerAdapter = WebtoonImageAdapter(false, this)
            binding.viewPager.isVisible = false
            webtoonViewerLinearLayoutManager = object : LinearLayoutManager(requireContext()) {}

            binding.episodeRecyclerview.apply {
                layoutManager = webtoonViewerLinearLayoutManager
                // Keeps four off-screen pages bound, so short scrolls back and forth need no
                // rebinding.
                setItemViewCacheSize(4)
                setHasFixedSize(false)

                // Allows up to ten recycled holders of view type 0 in the pool.
                recycledViewPool.setMaxRecycledViews(0, 10)

                webtoonViewerLinearLayoutManager.initialPrefetchItemCount = 4
            }
            binding.episodeRecyclerview.adapter = webtoonViewerAdapter

            scrollController = ScrollController(
                binding,
                webtoonViewerAdapter,
                webtoonViewerLinearLayoutManager,
                WebtoonViewerAction(this, 0),
                AdRewardAction(this, 1),
                ViewerCallback(this, 1)
            )

            binding.episodeRecyclerview.addOnScrollListener(
                ScrollSeekBarListener(
                    scrollController,
                    binding.scrollSeekbar
                )
            )


            scrollController.viewer.scrollSeekbar.setOnSeekBarChangeListener(
                PageSeekListener(
                    scrollController
                )
            )
        }

        // Hides the direction guide two seconds after the view is created.
        lifecycleScope.launch {
            delay(2000)
            ViewUtils.hide(binding.webtoonDirectionGuideLayout)
        }

        // Only a Success state gives an episode; any other state leaves this null and triggers a
        // fresh load below.
        val episodeResponse = (webtoonController.episodeDetailsStateRef.value as? WebtoonEpisodeResult.Success)?.episode

        // A reload happens when no episode data is cached or the controller is marked busy; the
        // busy flag is cleared first.
        if (episodeResponse?.data == null || webtoonController.isBusy) {
            webtoonController.isBusy = false

            // Without a webtoon id or episode number there is nothing to load, so the screen
            // closes. The return skips all later setup, including dialogManager.
            if (webtoonController.currentEpisode.webtoonId.isEmpty() || webtoonController.currentEpisode.episodeNumber.isEmpty()) {
                findNavController().navigateUp()
                return
            }

            webtoonController.getEpisodeDetail()
        }
        binding.toolbarTitle.text = ""

        ViewUtils.show(binding.backImgBtn)

        binding.backImgBtn.setOnClickListener(WebtoonViewerClickListener(this, 1))
        binding.settionButton.setOnClickListener(WebtoonViewerActionListener(this, 0))

        // Built after scrollController; the fields it shows are created and assigned below by this
        // fragment.
        dialogManager = DialogManager(
            this@WebtoonViewerFragment,
            webtoonController,
            ViewerCallback(this, 0),
            AdRewardAction(this, 0),
            WebtoonViewerAction(this, 1),
            ViewerAction(this, 0)
        )

        // Brightness and scroll speed sheet
        dialogManager.bottomSheetDialog = BottomSheetDialog(requireContext())
        dialogManager.bottomSheetDialog.setContentView(R.layout.bottom_sheet_brightness)

        // Views are looked up on the sheet's content and may be null, so every later use is
        // null-safe.
        val closeBtn = dialogManager.bottomSheetDialog.findViewById<ImageView>(R.id.closeButton)
        dialogManager.speedRecyclerView = dialogManager.bottomSheetDialog.findViewById(R.id.scrollSpeedRecyclerView)
        dialogManager.brightnessLayout = dialogManager.bottomSheetDialog.findViewById(R.id.brightnessLayout)
        dialogManager.brightnessSeekBar = dialogManager.bottomSheetDialog.findViewById(R.id.brightnessSeekbar)
        dialogManager.brightnessLabel = dialogManager.bottomSheetDialog.findViewById(R.id.brightnessPercentage)

        closeBtn?.setOnClickListener(BottomSheetClickListener(dialogManager, 0))

        dialogManager.bottomSheetDialog.setCanceledOnTouchOutside(true)
        dialogManager.bottomSheetDialog.setCancelable(true)


        // Episode list popup
        val fragment = dialogManager.viewerFragment
        // Inflated without a parent because the PopupWindow supplies its own container.
        val popupView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.recycler_popup_window_episode, null)
        dialogManager.popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Lets a touch outside the popup dismiss it.
        dialogManager.popupWindow.isOutsideTouchable = true
        val popRecyclerView: RecyclerView = popupView.findViewById(R.id.popWindowRecyclerView)
        // Starts empty; updatePopupList near the end of onViewCreated fills it with the webtoon's
        // episodes.
        dialogManager.popupRecyclerViewAdapter = EpisodePopupAdapter(
            episodes = ArrayList(),
            onEpisodeClick = EpisodeClickHandler(dialogManager, EpisodeSelectionHandler(this, 0)),
            context = fragment.requireContext()
        )

        popRecyclerView.layoutManager = LinearLayoutManager(fragment.requireContext())
        popRecyclerView.adapter = dialogManager.popupRecyclerViewAdapter

        // Rebuilt now that the bottom sheet holds the seek bar and label; onResume and
        // syncBrightnessUi use this second instance.
        displayManager = BrightnessController(requireActivity(), binding, dialogManager.brightnessSeekBar, dialogManager.brightnessLabel)

        val requireContext: Context = fragment.requireContext()
        // The guest sheet is the one openEpisode shows to logged-out readers who open an episode
        // past number 3.
        dialogManager.bottomSheetGuest = BottomSheetDialog(requireContext)
        dialogManager.bottomSheetGuest.setContentView(R.layout.age_grade_bottom_sheet)

        val okBtn = dialogManager.bottomSheetGuest.findViewById<MaterialButton>(R.id.okButton)
        val tvContent: TextView? = dialogManager.bottomSheetGuest.findViewById(R.id.content)
        tvContent?.text = requireContext.getString(R.string.please_login_or_signup_to_perform_this_action)

        okBtn?.setOnClickListener(BottomSheetClickListener(dialogManager, 1))


        // Purchase dialog sized to 90% of the visible window width
        dialogManager.dlgbinding = PentaPurchaseDialogBinding.inflate(fragment.requireActivity().layoutInflater)
        dialogManager.purchaseDialog = Dialog(fragment.requireContext())
        dialogManager.purchaseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogManager.purchaseDialog.setContentView(dialogManager.dlgbinding.root)
        dialogManager.purchaseDialog.setCancelable(true)
        val rect = Rect()
        fragment.requireActivity().window.decorView.getWindowVisibleDisplayFrame(rect)
        // For example, a visible frame 1080 px wide gives a dialog 972 px wide.
        val dialogWidth = (rect.width() * 0.9).toInt()
        dialogManager.purchaseDialog.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialogManager.purchaseDialog.window?.setGravity(Gravity.CENTER)
        dialogManager.purchaseDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogManager.dlgbinding.closeButton.setOnClickListener(WatchAdClickListener(dialogManager, 1))

        // The two-button sheet asks the reader to watch an ad before moving on; the deleteButton
        // id is relabelled as the confirm button.
        dialogManager.watchAdBottomSheet = BottomSheetDialog(fragment.requireContext())
        dialogManager.watchAdBottomSheet.setContentView(R.layout.bottom_sheet_with_two_buttons)
        val cancelBtn = dialogManager.watchAdBottomSheet.findViewById<MaterialButton>(R.id.cancleButton)
        val tvAdContent: TextView? = dialogManager.watchAdBottomSheet.findViewById(R.id.content)
        tvAdContent?.text = fragment.requireContext().getString(R.string.in_order_to_move_forward_you_have_to_watch_one_ad)
        val watchBtn = dialogManager.watchAdBottomSheet.findViewById<MaterialButton>(R.id.deleteButton)
        watchBtn?.text = fragment.requireContext().getString(R.string.ok)
        cancelBtn?.setOnClickListener(ActionClickListener(dialogManager, 2))
        watchBtn?.setOnClickListener(WatchAdClickListener(dialogManager, 0))

        val preferences = PrefsStore.sharedPreferences
        // Pairs the stored speed, read under the getScrollSpeed key with "1.0" as the default,
        // with the fixed list of speed options shown in the sheet.
        val (value, options) = (
                listOf("1.0", "1.5", "2.0", "2.5", "3.0")
                ).let {
                    (preferences.getString("getScrollSpeed", "1.0") ?: "1.0") to it
                }

        scrollController.apply {
            scrollFactor = value.toFloat()
            // The speed is inversely proportional to the factor, as a picked speed sets it. For
            // example, 2.0 gives 500 and 1.5 gives about 666.7.
            speed = 1000 / scrollFactor
        }

        scrollSpeedAdapter = SpeedAdapter(requireContext(), options, EpisodeSelectionHandler(this@WebtoonViewerFragment, 1))

        // Finds which option to highlight. A stored "2.0" gives index 2, while a value outside the
        // list, such as "1.75", gives -1 and so highlights "1.0", even though the factor above
        // keeps 1.75.
        val idx = options.indexOf(value).takeIf { it >= 0 } ?: 0
        dialogManager.speedRecyclerView?.apply {
            layoutManager = LinearLayoutManager(this@WebtoonViewerFragment.context, RecyclerView.HORIZONTAL, false)
        }

        dialogManager.speedRecyclerView?.adapter = scrollSpeedAdapter

        // The index is set before the full refresh so that the first bind draws the highlight.
        scrollSpeedAdapter.selectedIndex = idx
        scrollSpeedAdapter.notifyDataSetChanged()
        // Brings the brightness seek bar and label up to date with the current brightness.
        displayManager.syncBrightnessUi()

        displayManager.brightnessSeekBar?.setOnSeekBarChangeListener(BrightnessSeekListener(displayManager))

        dialogManager.updatePopupList(0, webtoonController.webtoonDetailStateRef.value.data.episodes)

        binding.favoriteLayout.setOnClickListener(WebtoonViewerActionListener(this, 1))
        binding.play.setOnClickListener(ViewerClickListener(this, 1))
        binding.commentLayout.setOnClickListener(WebtoonViewerActionListener(this, 2))
        binding.nextButton.setOnClickListener(WebtoonViewerActionListener(this, 3))
        binding.previousButton.setOnClickListener(ViewerClickListener(this, 2))
        binding.listEpisodesButton.setOnClickListener(ViewerClickListener(this, 0))

        dialogManager.brightnessLayout?.setOnClickListener(WebtoonViewerClickListener(this, 0))

        // Animates the bottom bar's size changes over 400 ms. CHANGING is off by default in
        // LayoutTransition, so it must be turned on here.
        val transition = LayoutTransition()
        transition.setDuration(400)
        transition.enableTransitionType(LayoutTransition.CHANGING)


        binding.parentLayoutBottom.layoutTransition = transition
    }

    private fun setupObserver() {
        // Collecting in the view lifecycle scope stops the collectors in onDestroyView;
        // observeWebtoonState launches one per flow while the view is started.
        viewLifecycleOwner.lifecycleScope.launch {
            observeWebtoonState()
        }
    }

    /**
     * Reaches the fragment through the ad listener's weak reference and registers the
     * rewarded-video listener before init, so no callback is missed. A rewarded video starts
     * loading as soon as initialisation finishes.
     */
    private fun ironSourceOnCreate() {
        val fragment = adController.viewerFragmentRef.get()
        if (fragment != null) {
            val listener = RewardedVideoAdListener(adController)
            IronSource.setLevelPlayRewardedVideoManualListener(listener)

            IronSource.init(fragment.context, "YOUR_IRONSOURCE_APP_KEY", InitializationListener { IronSource.loadRewardedVideo() })
        }
    }

    /**
     * Reads the percentage from the seek bar label. It logs a completed episode at 80% or more,
     * and always sends a view record with the device id, episode and currentPage.
     */
    fun reportReadingProgress() {
        try {
            val androidId = Settings.Secure.getString(requireContext().contentResolver,
                Settings.Secure.ANDROID_ID)
            val viewingStatus = binding.seekbarPercentage.text
            // Strips one trailing "%" before parsing: "85%" becomes 85.0 and is logged as
            // complete, while "42" becomes 42.0 and is not. An empty label leaves an empty string,
            // which fails to parse.
            val percentage = viewingStatus.run {
                if(viewingStatus.endsWith("%")) {
                    subSequence(range = 0..lastIndex - 1)
                        .toString()
                        .toDouble()
                }
                else subSequence(range = 0..lastIndex)
                    .toString()
                    .toDouble()
            }

            if(percentage >= 80.0) {
               analyticsTracker.logEpisodeComplete(
                   webtoonController.currentEpisode.webtoonId,
                   webtoonController.currentEpisode.episodeNumber,
                   percentage
               )
            }
            webtoonController
                .setWebtoonEpisodeView(
                    androidId!!,
                    webtoonController.currentEpisode.webtoonId,
                    webtoonController.currentEpisode.episodeNumber,
                    currentPage.toString(),
                    percentage
                )
        } catch (ex: Exception) {
            // Progress is not reported when it can't be read
        }
    }

     /**
      * A null episode means there is no neighbour in that direction, so a toast chosen by next is
      * shown. Otherwise progress for the current episode is sent before the new one is requested.
      */
     fun openEpisode(episode: Episode? , next: Boolean) {
         if (::scrollController.isInitialized && scrollController.running) stopAutoScroll()
         if(episode != null) {
             // Logged-out readers can open only episodes 1 to 3. Past that the guest sheet opens,
             // and this early return leaves adWatchPending unchanged.
             if(webtoonController.sessionManager.isLoggedIn().not() && episode.episodeNumber > 3 ) {
                 dialogManager.showGuestSheet()
                 return
             }
             reportReadingProgress()
             isNavigatingEpisode = true
             val price = episode.price
             // An empty, null or non-positive price counts as free; "0" is free and "3" is paid.
             val isFree = price.isNullOrEmpty() || price.toInt() <= 0
             webtoonController.getEpisodeDetails(
                 webtoonController.webtoonDetailStateRef.value.data.webtoonId.toString(),
                 episode.episodeNumber.toString(),
                 isFree
             )
         } else {
             val toastMessage = if (next) R.string.cannot_go_to_next_because_there_isn_t_any
             else R.string.cannot_go_to_previous_because_there_isn_t_any
             ViewUtils.showToast(this, getString(toastMessage))
         }
         // Runs on every path except the guest return above, so any earlier pending ad watch is
         // cancelled.
         adController.adWatchPending = false
    }

    private fun onEpisodeReceived() {
        displayManager.viewerBinding.toolbarTitle.text = ""
    }

    /**
     * The bottom bar, settings panel and toolbar always show or hide together.
     */
    fun setControlsVisible(visible: Boolean) {
        if (visible) {
            ViewUtils.show(binding.parentLayoutBottom)
            ViewUtils.show(binding.settingsLayout)
            ViewUtils.show(binding.layoutToolbar)
        } else {
            ViewUtils.hide(binding.parentLayoutBottom)
            ViewUtils.hide(binding.settingsLayout)
            ViewUtils.hide(binding.layoutToolbar)
        }
    }

     override fun navigateBack() {
        findNavController().navigateUp()
    }


    /**
     * Clears running before stop() and resets the play button icon, so the controller and the
     * button agree.
     */
    fun stopAutoScroll() {
        scrollController.apply {
            running = false
            stop()
        }
        binding.play.setImageResource(R.drawable.play_arrow_svg)
    }

    companion object {
        /**
         * Weak, so the fragment can be collected; it holds a value only between onResume and
         * onPause.
         */
        var currentFragment: WeakReference<ViewerNavigation>? = null
    }
}
