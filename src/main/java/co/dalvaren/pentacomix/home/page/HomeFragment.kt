/*
 * Runs the home screen: it binds the layout, fills the banner slider, the "continue reading" strip
 * and the category pager, and asks the activity-scoped HomeController for the data each part
 * needs. onViewCreated stores the shared preferences in PrefsStore first, starts collecting
 * recent-reading state, builds the bottom sheets and then launches loads, each started only when
 * the controller's current state is missing that data. The genre and weekday rows are rebuilt on
 * demand; each rebuild passes the choice to the controller and calls onClickSubCategory. The
 * binding exists only between onCreateView and onDestroyView, so every binding!! call must run
 * while the view is alive; onPause cancels running jobs and onDestroyView dismisses dialogs and
 * drops the view references.
 */
package co.dalvaren.pentacomix.home.page

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.getColor
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.CategoryType
import co.dalvaren.pentacomix.common.model.enumeration.Weekday
import co.dalvaren.pentacomix.home.controller.BannerState
import co.dalvaren.pentacomix.home.controller.HomeController
import co.dalvaren.pentacomix.home.controller.RecentState
import co.dalvaren.pentacomix.home.model.BannerData
import co.dalvaren.pentacomix.home.model.TargetInfo
import co.dalvaren.pentacomix.library.model.RecentResponse
import co.dalvaren.pentacomix.profile.result.MoreViewModel
import co.dalvaren.pentacomix.webtoon.controller.WebtoonController
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.BannerTextBinding
import app.binding2.CategoryTabBinding
import app.binding2.FragmentHomeBinding
import app.binding2.GenreTabBinding
import databinding.WeekdayTabBinding
import app.home.list.BannerSliderAdapter
import app.home.list.SortTabAdapter
import app.home.list.CategoryTabListener
import app.home.list.DepthPageTransformer
import app.home.list.GenreTabListener
import app.home.list.HomeAppBarOffsetListener
import app.home.list.HomeBannerPageListener
import app.home.list.HomeDialogClickListener
import app.home.list.HomeFragmentArgs
import app.home.list.HomeFragmentClickListener
import app.home.list.HomeFragmentDialogClickListener
import app.home.list.HomeOrderItemClickListener
import app.home.list.WeekdayTabListener
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tabconfig.CategoryTabStrategy
import app.analytics2.PrefsStore
import app.analytics2.ItemSizeDecoration
import app.binding.ViewUtils

/**
 * Hilt supplies the view models. HomeController comes from activityViewModels, so it is shared
 * with the activity and keeps its state when this fragment's view is rebuilt. webtoonViewModel and
 * moreViewModel belong to this fragment.
 */
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. Code that may run after the view is gone,
     * such as the flow collector and updatePageIndicator, reads it with ?. instead of !!.
     */
    var binding: FragmentHomeBinding? = null
    /**
     * Both sheets are rebuilt on every onViewCreated, and onDestroyView dismisses them only after
     * an isInitialized check.
     */
    lateinit var bottomSheetDialog: BottomSheetDialog
    lateinit var orderTypeBottomSheet: BottomSheetDialog
    /**
     * onPause cancels this job and sliderJob if they are active; neither is restarted in onResume.
     */
    var loadingJob: Job? = null
    var sliderJob: Job? = null
    @JvmField var dialogBottomSheet: BottomSheetDialog? = null
    var pageChangeCallback: HomeBannerPageListener? = null
    var bannerAdapter: BannerSliderAdapter? = null
    var recentAdapter: RecentResponseAdapter? = null
    val pageLimit = 2
    private val args by navArgs<HomeFragmentArgs>()
    val itemCache = mutableMapOf<View, List<TextView?>>()

    /**
     * Makes setupRecent add the spacing decoration to recyclerItem only once per view.
     * onDestroyView resets it because the next view's RecyclerView starts with no decoration.
     */
    var isDecorationAdded: Boolean = false
    val homeController: HomeController by activityViewModels()
    val webtoonViewModel: WebtoonController by viewModels()
    val moreViewModel: MoreViewModel by viewModels()
    var popupSliderJob: Job? = null

    /**
     * Turns the device calendar's current day, in the default time zone, into the Weekday enum's
     * string. For example, Calendar.SUNDAY gives Weekday.SUNDAY.toString(). Any value outside the
     * seven days falls back to MONDAY.
     */
    fun todayWeekdayName(): String {
        val calendar = Calendar.getInstance()
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> Weekday.SUNDAY.toString()
            Calendar.MONDAY -> Weekday.MONDAY.toString()
            Calendar.TUESDAY -> Weekday.TUESDAY.toString()
            Calendar.WEDNESDAY -> Weekday.WEDNESDAY.toString()
            Calendar.THURSDAY -> Weekday.THURSDAY.toString()
            Calendar.FRIDAY -> Weekday.FRIDAY.toString()
            Calendar.SATURDAY -> Weekday.SATURDAY.toString()
            else -> Weekday.MONDAY.toString()
        }
    }

    var isSomethingPending = false
    // Register for permission result
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {  }

    /**
     * Only hides the genre row's container. Its tabs and listeners stay in place until the next
     * setupGenreTabs call.
     */
    fun hideGenreTabs() {
        ViewUtils.hide(binding!!.parentGenreTabLayout)
    }

    fun hideWeekdayTabs() {
        ViewUtils.hide(binding!!.parentWeekdayTabLayout)
    }

    /**
     * Rebuilds the genre row from scratch, so repeated calls do not stack tabs or listeners. Old
     * listeners are cleared before the tabs are removed and re-added. GenreTabListener is attached
     * only after the loop, so the automatic selection of the first added tab never reaches it.
     */
    fun setupGenreTabs(genre: String) {
        val genreList = listOf(
            getString(R.string.romance_small),
            getString(R.string.fantasy_small),
            getString(R.string.drama_small),
            getString(R.string.action_small),
            getString(R.string.martialart_small),
            getString(R.string.romance_fantasy_small),
            getString(R.string.action_fantasy_small)
        )
        ViewUtils.show(binding!!.parentGenreTabLayout)
        binding!!.tabLayoutGenre.tabMode = TabLayout.MODE_AUTO
        binding!!.tabLayoutGenre.clearOnTabSelectedListeners()
        binding!!.tabLayoutGenre.removeAllTabs()
        val genreBinding = binding!!
        for (genreName in genreList) {
            val tab = binding!!.tabLayoutGenre.newTab()
            val tabBinding = GenreTabBinding.inflate(layoutInflater)
            tabBinding.genreText.text = genreName
            tab.customView = tabBinding.root
            binding!!.tabLayoutGenre.addTab(tab)
        }
        genreBinding.tabLayoutGenre.addOnTabSelectedListener(GenreTabListener(this))
        // The controller stores the caller's genre and then reloads the sub-category. The tab
        // styling below does not depend on that argument.
        homeController.setGenre(genre)
        homeController.onClickSubCategory()
        // Romance is entry 0, so index 0 gets the selected style. That is the same tab the
        // TabLayout auto-selected when it was added to the empty row.
        val romanceIndex = genreList.indexOf(getString(R.string.romance_small))
        updateGenreTabSelection(binding!!.tabLayoutGenre.getTabAt(romanceIndex), true)
    }

    /**
     * Rebuilds the weekday row in fixed mode, so the seven tabs share the row's width. The tab
     * whose label matches today's string resource is added as selected. Every other tab is added
     * with setSelected=false, which also stops the first tab from being auto-selected.
     */
    fun setupWeekdayTabs(weekday: String) {
        val weekdayList = listOf(
            getString(R.string.mon),
            getString(R.string.tue),
            getString(R.string.wed),
            getString(R.string.thu),
            getString(R.string.fri),
            getString(R.string.sat),
            getString(R.string.sun)
        )
        ViewUtils.show(binding!!.parentWeekdayTabLayout)
        binding!!.tabLayoutWeekDay.tabMode = TabLayout.MODE_FIXED
        binding!!.tabLayoutWeekDay.clearOnTabSelectedListeners()
        binding!!.tabLayoutWeekDay.removeAllTabs()
        // Compared against labels built from the same string resources, so the match works in any
        // locale. On a Wednesday this returns R.string.wed, which matches entry 2.
        val today = getCurrentWeekdayLabel()
        val weekdayBinding = binding!!
        for (dayName in weekdayList) {
            val tab = binding!!.tabLayoutWeekDay.newTab()
            val tabBinding = WeekdayTabBinding.inflate(layoutInflater)
            tabBinding.weekdayText.text = dayName
            tab.customView = tabBinding.root
            // Today's tab starts selected
            if (dayName == today) {
                binding!!.tabLayoutWeekDay.addTab(tab, true)
                continue
            }
            binding!!.tabLayoutWeekDay.addTab(tab, false)
        }
        weekdayBinding.tabLayoutWeekDay.addOnTabSelectedListener(WeekdayTabListener(this))
        // The controller gets the caller's weekday, while the highlighted tab comes from the
        // device calendar.
        homeController.setWeekday(weekday)
        homeController.onClickSubCategory()
        val todayIndex = weekdayList.indexOf(getCurrentWeekdayLabel())
        updateWeekdayTabSelection(binding!!.tabLayoutWeekDay.getTabAt(todayIndex), true)
    }

    /**
     * Does nothing when the tab is null or has no custom view. Deselecting hides tabIcon, but
     * selecting does not show it again here.
     */
    fun updateCategoryTabSelection(tab: TabLayout.Tab?, isSelected: Boolean) {
        tab?.customView?.let { view ->
            val tabBinding = CategoryTabBinding.bind(view)
            val titleView = tabBinding.tabTitle
            val background = tabBinding.tabBackground
            if (isSelected) {
                background.setBackgroundResource(R.drawable.rounded_tab_selected)
                titleView.setTextColor(getColor(requireContext(), R.color.white))
            } else {
                background.setBackgroundResource(R.drawable.rounded_tab_unselected)
                ViewUtils.hide(tabBinding.tabIcon)
                titleView.setTextColor(getColor(requireContext(), R.color.grey_D1D5DB))
            }
        }
    }

    fun hideBannerLabels(dataBinding: BannerTextBinding) {
        ViewUtils.hide(dataBinding.eventText)
        ViewUtils.hide(dataBinding.newEpisodeText)
        ViewUtils.hide(dataBinding.newWebtoonText)
    }

    /**
     * Each flag is applied on its own, so any mix of the three labels, including none, can be
     * visible at once.
     */
    fun showBannerLabels(dataBinding: BannerTextBinding, info: TargetInfo) {
        dataBinding.eventText.visibility = if (info.isEvent) View.VISIBLE else View.GONE
        dataBinding.newEpisodeText.visibility = if (info.isNewEpisode) View.VISIBLE else View.GONE
        dataBinding.newWebtoonText.visibility = if (info.isNewWebtoon) View.VISIBLE else View.GONE
    }

    /**
     * The orientation is requested on the host activity, so it stays in effect after leaving this
     * screen unless other code changes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lock to portrait mode only
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_home, container, false)
        binding = FragmentHomeBinding.bind(root)
        return binding!!.root
    }
    /**
     * An open BottomSheetDialog keeps its own window on the activity. Dismissing the sheets here
     * stops them from staying on screen after the view that built them is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // 1. Dismiss all dialogs
        if (::bottomSheetDialog.isInitialized) {
            bottomSheetDialog.dismiss()
        }
        if (::orderTypeBottomSheet.isInitialized) {
            orderTypeBottomSheet.dismiss()
        }
        dialogBottomSheet?.dismiss()

        // 2. Unregister the ViewPager listener
        pageChangeCallback?.let {
            binding?.viewPager?.unregisterOnPageChangeCallback(it)
        }

        // 3. Clear listeners and references
        pageChangeCallback = null
        isDecorationAdded = false

        // 4. Clear binding last
        binding = null
    }

    /**
     * Cancelling only active jobs leaves finished or already-cancelled ones alone.
     * dialogBottomSheet is dismissed here and again in onDestroyView, and the nullable call covers
     * the case where it was never created.
     */
    override fun onPause() {
        super.onPause()
        sliderJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
        loadingJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
        dialogBottomSheet?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        val pref = PrefsStore.sharedPreferences
        // This is a one-shot flag. It is reset to "n" before navigating, so coming back to home
        // does not open login again. It relies on onViewCreated having already set
        // PrefsStore.sharedPreferences.
        if (pref.getString("loginOpen", "n") == "y") {
            // apply() writes to disk in the background, but the in-memory value becomes "n" at
            // once, so a quick return to this screen reads "n" and does not navigate again.
            pref.edit().apply {
                putString("loginOpen", "n")
                apply()
            }
            findNavController().navigate(R.id.action_homeFragment_to_loginFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val sharedPreferences: SharedPreferences = requireContext().getSharedPreferences(
            "YourPreferencesName",
            Context.MODE_PRIVATE
        )

        // Set it to the holder object
        PrefsStore.sharedPreferences = sharedPreferences
        // The collector is started before the rest of the setup, so a success state emitted during
        // the loads below still reaches the recent strip.
        setupObserver()

        bottomSheetDialog = BottomSheetDialog(requireContext()).apply {
            setContentView(R.layout.bottom_sheet_bonus)
        }
        bottomSheetDialog.findViewById<MaterialButton>(R.id.confirmButton)
            ?.setOnClickListener(HomeDialogClickListener(this@HomeFragment, 0))

        val welcomeBonus = args.welcomeBonus
        // The bonus sheet appears only when the argument is set and there is no saved state, so
        // rebuilding from a saved state does not show it again.
        if (welcomeBonus && savedInstanceState == null)
        bottomSheetDialog.show()

        // Logged-in users see up to three cached recent items at once, without waiting for the
        // collector. If there is no success state yet, the strip gets an empty list. Logged-out
        // users never see the strip.
        if (homeController.sessionManager.isLoggedIn()) {
            val recentState = homeController.recentCategoryState.value as? RecentState.SuccessRecent
            if (!recentState?.recentResponse.isNullOrEmpty()) {
                ViewUtils.show(binding!!.recentLayout)
                val latestRecent = (homeController.recentCategoryState.value as? RecentState.SuccessRecent)?.recentResponse
                // This branch runs only for a non-empty list, so take(3) yields one to three
                // items; five cached items become the first three.
                setupRecent(ArrayList(latestRecent?.take(3)), binding!!, getString(R.string.continue_reading))
            } else {
                setupRecent(ArrayList(emptyList()), binding!!, getString(R.string.continue_reading))
            }
        } else {
            ViewUtils.conceal(binding!!.recentLayout)
        }

        val bannerImages = ArrayList<BannerData>(emptyList())
        var bannerList = bannerImages

        if (bannerImages.isNotEmpty()) {
            bannerList = ArrayList(bannerImages + listOf(bannerImages.first()))
        }

        // The adapter is also kept in a field so other code can reach the slider's data after
        // setup.
        binding?.run {
            val bannerAdapter = BannerSliderAdapter (bannerList,this@HomeFragment, requireContext())
            this@HomeFragment.bannerAdapter = bannerAdapter
            viewPager.adapter = bannerAdapter
            viewPager.setPageTransformer(DepthPageTransformer())
            if(bannerImages.size > 0) {
                updatePageIndicator(1, bannerImages.size)
            }
        }

        binding?.apply {
            ViewUtils.show(shimmerLayout)
        }

        // All three launches use the view's lifecycle scope, so they are cancelled when the view
        // is destroyed. Home data is always requested, while the block below loads only what is
        // missing.
        viewLifecycleOwner.lifecycleScope.launch {
            homeController.getHomeV3Data()
        }

        // Start the observers of banners, popups, gifts, attendance, webtoon details and missions
        viewLifecycleOwner.lifecycleScope.launch {
            observeWhenStarted()
        }

        // Load whatever is still missing
        viewLifecycleOwner.lifecycleScope.launch {
            if (homeController.sessionManager.isLoggedIn()) {
                // Each child launch runs on its own, so a slow request does not hold up the checks
                // after it.
                launch { homeController.getCategoryRecent() }
            }
            // HomeController outlives the view, so returning to this screen reuses banners already
            // loaded instead of fetching them again. The same holds for the gift and attendance
            // checks below.
            val bannerData = (homeController.mainBannerState.value as? BannerState.Success)?.bannerResponse?.data
            if (bannerData.isNullOrEmpty()) {
                launch { homeController.getCategoryMainBanner() }
            }
            // Gift data counts as missing while userId is null or empty; attendance counts as
            // missing while dayNumber is empty.
            val userId = homeController.giftDataState.value.userId
            if (userId.isNullOrEmpty()) {
                launch { homeController.getGiftEvent() }
            }
            if (homeController.attendanceState.value.dayNumber.isEmpty()) {
                launch { homeController.getAttendanceEvent() }
            }
        }

        // offscreenPageLimit 1 keeps one page on each side of the current category alive. The
        // mediator creates the category tabs from the adapter's page count and lets
        // CategoryTabStrategy style each one.
        binding!!.categoryViewPager.adapter = SortTabAdapter(this@HomeFragment)
        binding!!.categoryViewPager.offscreenPageLimit = 1
        TabLayoutMediator(
            binding!!.categoryTabLayout,
            binding!!.categoryViewPager,
            CategoryTabStrategy(this@HomeFragment, 1)
        ).attach()
        // This listener is added before the tab is reselected below, so the restored selection
        // reaches CategoryTabListener.
        val callback = CategoryTabListener(this@HomeFragment)
        binding!!.categoryTabLayout.addOnTabSelectedListener(callback)

        orderTypeBottomSheet = BottomSheetDialog(requireContext()).apply {
            setContentView(R.layout.bottom_sheet_ordertype)
        }
        // The sheet lists three sort labels in a fixed order. The item click handler maps the
        // clicked position to an order.
        val orderListView = orderTypeBottomSheet.findViewById<ListView>(R.id.listView)
        val orderTypeList = listOf(getString(R.string.recent), getString(R.string.popularity), getString(R.string.average))
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.textview_item,
            R.id.customTextView,
            orderTypeList
        )
        orderListView?.adapter = adapter
        orderListView?.setOnItemClickListener(HomeOrderItemClickListener(0, this@HomeFragment))

        // Reselect the category tab the controller remembers
        when (homeController.categoryType) {
            CategoryType.NEWRELEASE.toString() -> binding!!.categoryTabLayout.getTabAt(0)?.select()
            CategoryType.DAILY.toString() -> binding!!.categoryTabLayout.getTabAt(1)?.select()
            CategoryType.GENRE.toString() -> binding!!.categoryTabLayout.getTabAt(2)?.select()
            CategoryType.POPULAR.toString() -> binding!!.categoryTabLayout.getTabAt(3)?.select()
            CategoryType.EDITORPICK.toString() -> binding!!.categoryTabLayout.getTabAt(4)?.select()
        }

        // Notification permission is asked for only when the user is logged in, the device runs
        // Android 13 or newer, the permission is missing and no rationale is due. When a rationale
        // is due, nothing is requested here, and the launcher's result is ignored.
        if (homeController.sessionManager.isLoggedIn()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }

        binding!!.toolbarHomeScreen.searchButton.setOnClickListener(HomeFragmentClickListener(this@HomeFragment,0))
        binding!!.sortButtonWeekday.setOnClickListener(HomeDialogClickListener(this@HomeFragment,1))
        binding!!.sortButtonGenre.setOnClickListener(HomeFragmentDialogClickListener(this@HomeFragment,0))
        binding!!.toolbarHomeScreen.pentacoinParent.setOnClickListener(HomeFragmentClickListener(this@HomeFragment,1))
        binding!!.appBarLayout.addOnOffsetChangedListener(HomeAppBarOffsetListener(this@HomeFragment))
    }

    /**
     * Collects for the lifetime of the view. Emissions that arrive when there is no binding, and
     * states other than success, leave the strip as it was. Each success shows at most three items
     * through a new adapter.
     */
    private fun setupObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            homeController.recentCategoryState.collect { state ->
                val currentBinding = binding ?: return@collect
                if (state is RecentState.SuccessRecent) {
                    setupRecent(
                        ArrayList(state.recentResponse.take(3)),
                        currentBinding,
                        getString(R.string.continue_reading)
                    )
                }
            }
        }
    }

    /**
     * Returns the same label strings that setupWeekdayTabs puts on its tabs. A string comparison
     * against those labels is how today's tab is found.
     */
    private fun getCurrentWeekdayLabel(): String {
        return when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> getString(R.string.sun)
            Calendar.MONDAY -> getString(R.string.mon)
            Calendar.TUESDAY -> getString(R.string.tue)
            Calendar.WEDNESDAY -> getString(R.string.wed)
            Calendar.THURSDAY -> getString(R.string.thu)
            Calendar.FRIDAY -> getString(R.string.fri)
            Calendar.SATURDAY -> getString(R.string.sat)
            else -> getString(R.string.mon)
        }
    }

    /**
     * Shows a 1-based position over the total, for example "1 / 4". Does nothing when the view is
     * gone.
     */
    fun updatePageIndicator(position: Int, imageSize: Int) {
        binding?.counter?.text = "$position / $imageSize"
    }

    /**
     * Every call swaps in a new adapter and sets the click handler again. Both callers pass the
     * fragment's current binding, so the field used for measuring and the parameter point to the
     * same views.
     */
    fun setupRecent(list: ArrayList<RecentResponse>, binding: FragmentHomeBinding, message: String) {
        binding.txtTitle.text = message
        recentAdapter = RecentResponseAdapter(list, this, requireContext())
        binding.recyclerItem.adapter = recentAdapter
        if (!isDecorationAdded) {
            // Spread the items over the width left beside the title and the more button
            this@HomeFragment.binding!!.txtTitle.measure(0, 0)
            this@HomeFragment.binding!!.imgViewMore.measure(0, 0)
            val titleWidth = this@HomeFragment.binding!!.txtTitle.measuredWidth
            val usedWidth = this@HomeFragment.binding!!.imgViewMore.measuredWidth + titleWidth
            // Integer division splits the remaining width by 3. For example, a 1080 px screen with
            // a 300 px title, a 60 px more button and dp_80 at 210 px gives (1080-360-210)/3 = 170
            // px. If anything in this block throws, dp_102 is used instead.
            val spacing = try {
                (resources.displayMetrics.widthPixels - usedWidth
                        - resources.getDimensionPixelSize(R.dimen.dp_80)) / 3
            } catch (e: Exception) {
                resources.getDimensionPixelSize(R.dimen.dp_102)
            }
            binding.recyclerItem.addItemDecoration(ItemSizeDecoration(spacing, spacing))
            isDecorationAdded = true
        }
        binding.imgViewMore.setOnClickListener(HomeFragmentClickListener(this@HomeFragment, 2))
    }

    /**
     * Selection shows only through text colour: black when selected, grey_D1D5DB when not. Tabs
     * without a custom view are skipped.
     */
    fun updateGenreTabSelection(tab: TabLayout.Tab?, isSelected: Boolean) {
        tab?.customView?.let { view ->
            val view = GenreTabBinding.bind(view)
            val textView = view.genreText
            if (isSelected) {
                // Selected tab - black text
                textView.setBackgroundResource(R.drawable.circular_tab_unselected)
                textView.setTextColor(getColor(requireContext(), R.color.black))
            } else {
                // Unselected tab - grey text
                textView.setBackgroundResource(R.drawable.circular_tab_unselected)
                textView.setTextColor(getColor(requireContext(), R.color.grey_D1D5DB))
            }
        }
    }

    /**
     * Same styling rule as the genre tabs, applied to the weekday tab's text.
     */
    fun updateWeekdayTabSelection(tab: TabLayout.Tab?, isSelected: Boolean) {
        tab?.customView?.let { view ->
            val view = WeekdayTabBinding.bind(view)
            val textView = view.weekdayText
            if (isSelected) {
                // Selected tab - black text
                textView.setBackgroundResource(R.drawable.circular_tab_unselected)
                textView.setTextColor(getColor(requireContext(), R.color.black))
            } else {
                // Unselected tab - grey text
                textView.setBackgroundResource(R.drawable.circular_tab_unselected)

                textView.setTextColor(getColor(requireContext(), R.color.grey_D1D5DB))
            }
        }
    }

}
