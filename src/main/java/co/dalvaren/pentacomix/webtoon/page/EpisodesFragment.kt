/*
 * Shows a webtoon's episode list and sends a tapped or resumed episode to the viewer, a guest
 * notice or a rent dialog. onViewCreated builds the list, scroll listener, purchase dialog and two
 * bottom sheets, then asks the shared WebtoonController for details, balance, ad wait time and the
 * last-read episode number. The collectors started in setupObserver turn the controller's flows
 * into list, count, balance and navigation updates. IronSource rewarded-video callbacks lead to
 * createPurchaseTransaction, and a successful transaction closes the dialog and opens the viewer.
 */
package co.dalvaren.pentacomix.webtoon.page

import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ViewUtils
import app.binding.TaskClickListener
import loading.ClientHolder
import databinding.FragmentEpisodeBinding
import app.binding2.PentaPurchaseDialogBinding
import app.webtoon.ui.ActionWebtoonMainToViewer
import app.webtoon.ui.EndlessScrollListener
import app.webtoon.ui.EpisodeAdapter
import app.webtoon.ui.MixedActionHandler
import app.webtoon.ui.RentButtonAction
import app.webtoon.ui.ScrollToPositionRunnable
import app.webtoon.ui.ActionClickListener
import app.analytics2.DebouncedClickListener
import co.dalvaren.pentacomix.common.ad.AdButtonIdentifier
import co.dalvaren.pentacomix.common.ad.RewardedVideoAdListener
import co.dalvaren.pentacomix.common.model.enumeration.TargetType
import co.dalvaren.pentacomix.common.model.enumeration.TransactionType
import co.dalvaren.pentacomix.common.model.webtoon.Episode
import co.dalvaren.pentacomix.transaction.model.AddTransaction
import co.dalvaren.pentacomix.webtoon.controller.WebtoonController
import co.dalvaren.pentacomix.webtoon.controller.WebtoonDetailsResult
import co.dalvaren.pentacomix.webtoon.controller.WebtoonTransactionResult
import co.dalvaren.pentacomix.webtoon.model.Penta
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.InitializationListener
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import co.dalvaren.pentacomix.common.ad.Listener
import co.dalvaren.pentacomix.R

/**
 * Implements Listener so the RewardedVideoAdListener built with this fragment can call
 * enableButtonIfAdAvailable, onUserRewarded and onVideoDialogClosed.
 */
@AndroidEntryPoint
class EpisodesFragment : Hilt_EpisodesFragment(), Listener {
    lateinit var binding: FragmentEpisodeBinding
    lateinit var episodesAdapter: EpisodeAdapter
    /**
     * Nullable so onDestroyView can detach it from the RecyclerView and drop the reference.
     */
    var scrollListener: EndlessScrollListener? = null
    lateinit var bottomSheetAgeGrade: BottomSheetDialog
    lateinit var bottomSheetGuest: BottomSheetDialog
    lateinit var dialogBinding: PentaPurchaseDialogBinding
    lateinit var purchaseDialog: Dialog
    /**
     * The placement and the flag below pair the two rewarded-video callbacks, which can arrive in
     * either order; see onUserRewarded and onVideoDialogClosed for the traces.
     */
    var rewardedPlacement: Placement? = null
    var awaitingRewardTransaction = false
    var viewCreatedTime: Long = 0
    /**
     * Starts true and gates both appending new pages in EpisodeListCollector and loading pages up
     * to the last-read episode in ControllerStateCollector.
     */
    var episodesAppendable = true
    companion object {
        /**
         * Volatile because it is read inside a coroutine on Dispatchers.Default; it decides
         * whether ads are only reloaded or IronSource is initialised first.
         */
        @Volatile
        @JvmField
        var adsInitialized = false
        /**
         * An empty string counts as zero, so "" and "-2" give true and "5" gives false; text that
         * is not an integer makes toInt throw NumberFormatException.
         */
        fun isZeroPenta(penta: String): Boolean {
            return if (penta.isEmpty()) true else penta.toInt() <= 0
        }
    }
    /**
     * Scoped to the webtoon_main navigation graph, so every destination in that graph gets the
     * same controller, including currentEpisode and isBusy.
     */
    val webtoonViewModel: WebtoonController by hiltNavGraphViewModels(R.id.webtoon_main)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment adds the returned root to the container
        // itself.
        binding = FragmentEpisodeBinding.inflate(layoutInflater, container, false)
        val root: ConstraintLayout = binding.root
        return root
    }
    /**
     * Detaches the scroll listener and adapter before super so the RecyclerView keeps no
     * references into this view's objects after it is gone.
     */
    override fun onDestroyView() {
        scrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        scrollListener = null
        binding.recyclerView.adapter = null
        // The isInitialized checks matter because the dialogs are created only in onViewCreated,
        // which may not have run to that point.
        if (::bottomSheetAgeGrade.isInitialized) {
            bottomSheetAgeGrade.dismiss()
        }
        if (::bottomSheetGuest.isInitialized) {
            bottomSheetGuest.dismiss()
        }
        if (::purchaseDialog.isInitialized) {
            purchaseDialog.dismiss()
        }
        super.onDestroyView()
    }
    override fun onPause() {
        super.onPause()
        // IronSource is told about pause and resume so it can follow the activity's state.
        IronSource.onPause(activity)
    }
    override fun onResume() {
        super.onResume()
        IronSource.onResume(activity)
        // Refreshes the last-read episode number on each return, for example after the viewer
        // closes; an empty webtoon id skips the request.
        val webtoonId = webtoonViewModel.currentEpisode.webtoonId
        if (webtoonId.isNotEmpty()) {
            webtoonViewModel.getUserRecentWebtoonEpisodeNumber(webtoonId)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewCreatedTime = System.currentTimeMillis()
        // The adapter starts empty with a zero balance of "0" and "0"; the collectors fill in
        // episodes and the real balance later.
        episodesAdapter = EpisodeAdapter(
            ArrayList(),
            requireContext(),
            Penta("0","0")
        ) { adapterPosition, episode -> episodeClick(adapterPosition, episode) }
        val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            adapter = episodesAdapter
            // A fixed size lets item changes skip a full relayout, and up to 20 off-screen item
            // views are kept ready for reuse.
            setHasFixedSize(true)
            setItemViewCacheSize(20)
        }
        val listener = EndlessScrollListener(this, layoutManager)
        scrollListener = listener
        binding.recyclerView.addOnScrollListener(listener)
        val t0 = System.currentTimeMillis()
        // Collectors are registered here, but they only start receiving once the view lifecycle
        // reaches STARTED.
        setupObserver()
        dialogBinding = PentaPurchaseDialogBinding.inflate(requireActivity().layoutInflater)
        // One dialog is built for each view and reused by showRentDialog. Its width is 90% of the
        // visible display frame, so a 1080 px wide frame gives 972 px. The transparent background
        // lets the dialog layout's own shape show.
        purchaseDialog = Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(dialogBinding.root)
            setCancelable(true)
            val displayRectangle = Rect()
            val window: Window = requireActivity().window
            window.decorView.getWindowVisibleDisplayFrame(displayRectangle)
            val width = (displayRectangle.width() * 0.90).toInt()
            this.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            this.window?.setGravity(Gravity.CENTER)
            this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Closing resets the dialog to the purchase-option section so the next opening does not
        // start on the rent section.
        dialogBinding.closeButton.setOnClickListener {
            ViewUtils.hide(dialogBinding.rentSection)
            ViewUtils.show(dialogBinding.purchaseOptionSection)
            purchaseDialog.dismiss()
        }
        bottomSheetAgeGrade = BottomSheetDialog(requireContext()).apply {
            setContentView(R.layout.age_grade_bottom_sheet)
        }
        val okButton = bottomSheetAgeGrade.findViewById<MaterialButton>(R.id.okButton)
        okButton?.setOnClickListener {
            bottomSheetAgeGrade.dismiss()
        }
        // The guest sheet reuses the age-grade layout and replaces only its text.
        bottomSheetGuest = BottomSheetDialog(requireContext()).apply {
            setContentView(R.layout.age_grade_bottom_sheet)
        }
        val okButtonGuest = bottomSheetGuest.findViewById<MaterialButton>(R.id.okButton)
        val contentGuest = bottomSheetGuest.findViewById<TextView>(R.id.content)
        contentGuest?.text = getString(R.string.please_login_or_signup_to_view_more_episodes)
        okButtonGuest?.setOnClickListener {
            bottomSheetGuest.dismiss()
        }
        binding.arrowUp.setOnClickListener { btnScrollUp() }
        val t9 = System.currentTimeMillis()
        val webtoonId = webtoonViewModel.currentEpisode.webtoonId
        // Guests have no balance to fetch, so the request is made only when logged in.
        if(webtoonViewModel.sessionManager.isLoggedIn()) {
            webtoonViewModel.getPentaBalance()
        }

        // These requests return nothing here; their results arrive through the flows collected in
        // setupObserver.
        webtoonViewModel.getWebtoon(webtoonId)
        webtoonViewModel.getAdWaitTime(webtoonId)
        webtoonViewModel.getUserRecentWebtoonEpisodeNumber(webtoonId)
        
        val t10 = System.currentTimeMillis()
        // Registered on each view creation so callbacks reach the current fragment instance.
        IronSource.setLevelPlayRewardedVideoManualListener(RewardedVideoAdListener(this))
        
        // Ad work runs off the main thread on Dispatchers.Default and is cancelled with the view
        // lifecycle.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            if (adsInitialized) {
                IronSource.loadRewardedVideo()
            } else {
                IronSource.init(
                    context,
                    "YOUR_IRONSOURCE_APP_KEY",
                    InitializationListener { }
                )
            }
            val t11 = System.currentTimeMillis()
            val ttotal = t11 - viewCreatedTime
        }
    }

    // Collects the controller's flows while the fragment is started.
    fun setupObserver() {
        // whenStarted runs the block only while the view is at least STARTED and suspends it
        // otherwise. The six child launches collect in parallel and are all cancelled together
        // when the view lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launch {
            whenStarted {
                launch { webtoonViewModel.webtoonDetailsResultFlow.collect(ControllerStateCollector(this@EpisodesFragment)) }
                launch { webtoonViewModel.pentaBalanceFlow.collect(BalanceCollector(this@EpisodesFragment)) }
                launch { webtoonViewModel.transactionResultFlow.collect(ControllerEventCollector(this@EpisodesFragment)) }
                launch { webtoonViewModel.newEpisodesFlow.collect(EpisodeListCollector(this@EpisodesFragment)) }
                launch { webtoonViewModel.scrollPositionFlow.collect(ScrollPositionCollector(this@EpisodesFragment)) }
                launch { webtoonViewModel.isReady.collect(LoadingStateCollector(this@EpisodesFragment)) }
            }
        }
    }

    /**
     * Safe to call before onViewCreated and when the dialog is already hidden.
     */
    fun dismissPurchaseDialog() {
        if (::purchaseDialog.isInitialized && purchaseDialog.isShowing) {
            purchaseDialog.dismiss()
        }
    }
    /**
     * Fills the reused purchase dialog for one episode. It needs the webtoon details to be loaded
     * already, because it reads the webtoon name with a non-null assertion. It sums the paid and
     * bonus balances to choose the read button's label. It then decides whether the watch-ad
     * option is shown, first by free policy and then by ad wait time.
     */
    fun showRentDialog(episode: Episode) {
        val webtoon = webtoonViewModel.webtoonDetailStateRef.value.data

        with(dialogBinding) {
            pentaAmount.text = "${episode.price} Penta"
            episodeNumber.text = "${getString(R.string.episode)} ${episode.episodeNumber}"
            episodeName.text = webtoon!!.webtoonName
            // Each opening starts on the penta row, as the button's label does.
            purchaseOption.setBackgroundResource(R.drawable.penta_purchase_dialog_item_selected)
            watchAdOption.setBackgroundResource(R.drawable.penta_purchase_dialog_item)
            val balance = ViewUtils.sumBalance(webtoonViewModel.pentaBalanceFlow.value.pentaBalance, webtoonViewModel.pentaBalanceFlow.value.bonusBalance).toInt()
            val readButton = readEpisodeButton
            val watchAdButton = watchAdOption
            if (balance > 0) {
                readButton.text = getString(R.string.rent_with_penta)
            } else {
                readButton.text = getString(R.string.lbl_charge_pentas)
            }
            if (webtoon.freePolicy.isActive) {
                val curr = episode.episodeNumber
                val exclusionRange = webtoon.freePolicy.exclusionRange
                // A positive controller timestamp is used as the total episode count instead of
                // the loaded list size.
                val totalEpisodes = if (webtoonViewModel.timestamp > 0) webtoonViewModel.timestamp.toInt() else webtoon.episodes.size

                // The ad option is hidden only for the last exclusionRange episodes. With
                // exclusionRange "3" and 20 episodes, 20 - 3 + 1 = 18, so episodes 18 to 20 hide
                // it, while 17 and 21 show it. An empty or null range shows it for every episode.
                if (exclusionRange.isNullOrEmpty() || totalEpisodes - exclusionRange.toInt() + 1 > curr || curr > totalEpisodes) {
                    ViewUtils.show(watchAdButton)
                } else {
                    ViewUtils.hide(watchAdButton)
                }
            } else {
                ViewUtils.hide(watchAdButton)
            }
            setBalanceText(webtoonViewModel.pentaBalanceFlow.value)
            val e = RentButtonAction(this,this@EpisodesFragment,episode)
            // Listeners are replaced on every opening so the read button acts on the episode
            // passed in now, not an earlier one.
            readButton.setOnClickListener(DebouncedClickListener(MixedActionHandler(e, 3)))
            // Checked only when free policy left the option visible: it stays visible only if no
            // recharge time is set or that time has passed.
            if (watchAdButton.visibility == View.VISIBLE){
                val isWaitActive = webtoonViewModel.wufwaResponseFlow.value.data.rechargesDateTime
                if (isWaitActive.isNullOrEmpty() || (ViewUtils.isTimePassed(isWaitActive))) {
                    ViewUtils.show(watchAdButton)
                } else {
                    ViewUtils.hide(watchAdButton)
                }
            }
            val watchAdClick = ActionClickListener(this, 2, this@EpisodesFragment)
            watchAdButton.setOnClickListener(watchAdClick)
            val purchaseClick = TaskClickListener(this, 1, this@EpisodesFragment)
            purchaseOption.setOnClickListener(purchaseClick)
        }
    }
    /**
     * Empty or non-positive balances are shown as "0". For example, a paid balance of "" and a
     * bonus of "5" show "0" and "5". Only the last branch calls show on both views.
     */
    fun setBalanceText(penta: Penta) {
        val pentaBalance = penta.pentaBalance
        val bonusBalance = penta.bonusBalance
        val pentaText = dialogBinding.pentaText
        val bonusText = dialogBinding.bonusText

        when {
            (isZeroPenta(pentaBalance) && isZeroPenta(bonusBalance)) -> {
                pentaText.text = "0"
                bonusText.text = "0"
            }
            (isZeroPenta(pentaBalance) && !isZeroPenta(bonusBalance)) -> {
                pentaText.text = "0"
                bonusText.text = bonusBalance
            }
            (!isZeroPenta(pentaBalance) && isZeroPenta(bonusBalance)) -> {
                pentaText.text = pentaBalance
                bonusText.text = "0"
            }
            else -> {
                ViewUtils.show(pentaText)
                ViewUtils.show(bonusText)
                pentaText.text = pentaBalance
                bonusText.text = bonusBalance
            }
        }
    }
    /**
     * Records an ad-watch rental of the current episode. Each call uses a fresh random UUID. rev
     * carries the ad revenue and id the episode id. Refreshing the ad wait time afterwards lets
     * the next showRentDialog hide the ad option until the recharge time passes. The result comes
     * back through transactionResultFlow to ControllerEventCollector.
     */
    fun createPurchaseTransaction(rev: String, id: String) {
        val uuid = UUID.randomUUID()
        val type = TransactionType.WUFWA
        val trx = AddTransaction(
            "0",
            type.toString(),
            "0",
            id,
            TargetType.EPISODE.toString(),
            uuid.toString(),
            type.toString(),
            rev
        )
        webtoonViewModel.addTransactionMinusPenta(trx)
        webtoonViewModel.getAdWaitTime(webtoonViewModel.currentEpisode.webtoonId)
    }
    /**
     * The isShowing check makes repeated calls harmless.
     */
    fun showPurchaseDialog() {
        if (::purchaseDialog.isInitialized && !purchaseDialog.isShowing) {
            purchaseDialog.show()
        }
    }

    fun btnScrollUp() {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    /**
     * The current episode id and number are updated; the position is not used here. The episode
     * then opens as "Read episode N" opens one: guests past episode 3 get the guest sheet, a free
     * or rented episode opens the viewer, any other the rent dialog.
     */
    fun episodeClick(position: Int, episode: Episode?) {
        // A null episode is ignored without changing the current episode.
        if (episode == null) return
        // The current episode is set before any branch, so the viewer, the guest sheet and the
        // rent dialog all see the tapped one.
        webtoonViewModel.setCurrentEpisode(
            webtoonViewModel.currentEpisode.copy(
                episodeId = episode.episodeId.toString(),
                episodeNumber = episode.episodeNumber.toString()
            )
        )
        if (!webtoonViewModel.sessionManager.isLoggedIn() && episode.episodeNumber > 3) {
            bottomSheetGuest.show()
            return
        }
        val price = episode.price
        val expireTime = episode.expireTime
        // Opens the viewer when the price is empty or not positive, or when expireTime is
        // non-negative. For example, price "300" with expireTime "0" opens the viewer, while
        // expireTime "-1" or "" falls through to the rent dialog.
        if (price.isNullOrEmpty() || price.toInt() <= 0 || (expireTime.isNotEmpty() && expireTime.toInt() >= 0)) {
            webtoonViewModel.isBusy = true
            ViewUtils.navigateSafe(findNavController(), ActionWebtoonMainToViewer())
            return
        }
        showRentDialog(episode)
        showPurchaseDialog()
    }

    /**
     * Both branches return Unit, so ad availability changes nothing on screen.
     */
    override fun enableButtonIfAdAvailable(
        buttonIdentifier: AdButtonIdentifier,
        isAvailable: Boolean
    ) = when (buttonIdentifier) {
        AdButtonIdentifier.SHOW_REWARDED_VIDEO_BUTTON_IDENTIFIER -> Unit
        else -> Unit
    }
    /**
     * If the reward arrives first, from the starting state of a null placement and a false flag,
     * only the placement is stored and onVideoDialogClosed creates the transaction. If the dialog
     * closed first, the flag is already true and the transaction is made here.
     */
    override fun onUserRewarded(placementInfo: Placement, adInfo: AdInfo) {
        rewardedPlacement = placementInfo
        if (awaitingRewardTransaction) {
            createPurchaseTransaction(adInfo.revenue.toString(),webtoonViewModel.currentEpisode.episodeId)
            awaitingRewardTransaction = false
        }
    }

    override fun onVideoDialogClosed(adInfo: AdInfo) {
        // Setting the flag first lets a reward that arrives after the close still create the
        // transaction in onUserRewarded.
        awaitingRewardTransaction = true
        if (rewardedPlacement != null) {
            createPurchaseTransaction(adInfo.revenue.toString(),webtoonViewModel.currentEpisode.episodeId)
            rewardedPlacement = null
        }
        // Requests the next rewarded video so one is ready for the next watch-ad tap.
        IronSource.loadRewardedVideo()
    }

    /**
     * Maps webtoon detail loading states onto the progress bar and list. On success, the count
     * shows the controller timestamp when positive and otherwise the loaded size, so a timestamp
     * of 0 with 12 episodes shows "12". Episodes are passed to the adapter with the current
     * balance and free policy.
     */
    inner class ControllerStateCollector constructor(
        private val fragment: EpisodesFragment
    ) : FlowCollector<WebtoonDetailsResult> {
        override suspend fun emit(c: WebtoonDetailsResult) {
            fragment.binding.run {
                when (c) {
                    WebtoonDetailsResult.Empty -> {
                        ViewUtils.hide(progressBar)
                        ClientHolder.setVisibility(View.GONE)
                    }

                    is WebtoonDetailsResult.Error -> {
                        ViewUtils.hide(progressBar)
                        // The fragment may already be detached when an error arrives, and
                        // showError needs a context.
                        if (this@EpisodesFragment.context != null) {
                            ViewUtils.showError(fragment, c.error)
                        }
                    }

                    WebtoonDetailsResult.Loading -> {
                        ViewUtils.show(progressBar)
                        ClientHolder.setVisibility(View.VISIBLE)
                    }

                    is WebtoonDetailsResult.Success -> {
                        ViewUtils.hide(progressBar)
                        System.currentTimeMillis()
                        val t1 = c.webtoonDetails
                        val t1i = c.webtoonDetails.data?.episodes?.size
                        val localTimestamp = webtoonViewModel.timestamp
                        val count = if (localTimestamp > 0) {
                            localTimestamp.toString()
                        } else t1.data?.episodes?.size?.toString() ?: "0"
                        episodeCountText.text = count
                        val listSize = if (localTimestamp > 0) {
                            localTimestamp.toInt()
                        } else t1.data?.episodes?.size ?: 0
                        if (webtoonViewModel.timestamp > 0) {
                            episodesAdapter.episodeCount = webtoonViewModel.timestamp.toInt()
                        }
                        t1.data?.let { episodesAdapter.updateEpisodes(it.episodes, webtoonViewModel.pentaBalanceFlow.value, it.freePolicy) }
                        val t0 = System.currentTimeMillis()
                        val recentEpisodeNumber = webtoonViewModel.userRecentEpisodeFlow.value.toIntOrNull()
                        // Earlier pages are loaded only when the last-read episode is beyond the
                        // first, so the list can reach it.
                        if (recentEpisodeNumber != null && recentEpisodeNumber > 1) {
                            if (episodesAppendable) webtoonViewModel.loadPagesUpToLastReadEpisode(webtoonViewModel.currentEpisode.webtoonId, recentEpisodeNumber)
                        }
                    }
                }
            }
        }
    }

    /**
     * Follows rental transactions: a success closes the purchase dialog and opens the viewer.
     */
    inner class ControllerEventCollector constructor(
        private val fragment: EpisodesFragment
    ) : FlowCollector<WebtoonTransactionResult> {
        override suspend fun emit(c: WebtoonTransactionResult) {
            fragment.binding.run {
                when (c) {
                    WebtoonTransactionResult.Empty -> {
                        ViewUtils.hide(progressBar)
                        ClientHolder.setVisibility(View.GONE)
                    }

                    is WebtoonTransactionResult.Error -> {
                        ViewUtils.hide(progressBar)
                        ViewUtils.showError(fragment, c.error)
                    }

                    WebtoonTransactionResult.Loading -> {
                        ViewUtils.show(progressBar)
                        ClientHolder.setVisibility(View.VISIBLE)
                    }

                    is WebtoonTransactionResult.Success -> {
                        ViewUtils.hide(progressBar)
                        fragment.dismissPurchaseDialog()
                        // The stored Success is replaced with Empty before navigating, so that
                        // state no longer holds the finished transaction.
                        webtoonViewModel.transactionState.value = WebtoonTransactionResult.Empty
                        webtoonViewModel.isBusy = true
                        val directions = ActionWebtoonMainToViewer()
                        ViewUtils.navigateSafe(findNavController(), directions)
                    }
                }
            }
        }
    }
    /**
     * Appends each newly loaded page of episodes. The count fallback uses a non-null assertion on
     * the details, so pages are expected only after the details have loaded.
     */
    inner class EpisodeListCollector constructor(
        private val fragment: EpisodesFragment
    ) : FlowCollector<List<Episode>> {
        override suspend fun emit(l: List<Episode>) {
            if (episodesAppendable) {
                episodesAdapter.addEpisodes(l)
            }
            val timestamp = webtoonViewModel.timestamp
            fragment.binding.episodeCountText.text = if(timestamp > 0) timestamp.toString() else webtoonViewModel.webtoonDetailStateRef.value.data!!.episodes.size.toString()
        }
    }

    /**
     * The scroll is posted to the RecyclerView's queue so it runs after current work, such as
     * laying out episodes that were just added.
     */
    inner class ScrollPositionCollector constructor(
        private val fragment: EpisodesFragment
    ) : FlowCollector<Int> {
        override suspend fun emit(position: Int) {
            fragment.binding.recyclerView.post(
                ScrollToPositionRunnable(
                    position,
                    fragment
                )
            )
        }
    }
    /**
     * The dialog text is updated on every emission. The adapter rebinds only when a value differs,
     * for example "10"/"0" to "10"/"5", and the "payload_balance" payload lets items do a partial
     * bind.
     */
    inner class BalanceCollector constructor(
        private val fragment: EpisodesFragment
    ) : FlowCollector<Penta> {
        override suspend fun emit(p: Penta) {
            setBalanceText(p)
            if (episodesAdapter.userBalance.run { pentaBalance != p.pentaBalance || bonusBalance != p.bonusBalance }) {
                episodesAdapter.userBalance = p
                episodesAdapter.notifyItemRangeChanged(0, episodesAdapter.episodes.size, "payload_balance")
            }
        }
    }
    /**
     * Treats isReady as a one-shot trigger to open the last-read episode, using 1 when unknown and
     * the last episode when that number is not loaded. It does nothing if the details or the
     * episode list are empty. A free episode opens the viewer. One without a non-negative
     * expireTime opens the rent dialog. Any other, where an expireTime of 0 counts as rented,
     * opens the viewer.
     */
    inner class LoadingStateCollector constructor(
        private val fragment: EpisodesFragment
    ) : FlowCollector<Boolean> {
        override suspend fun emit(isReady: Boolean) {
            when (isReady) {
                true -> {
                    val webtoon = webtoonViewModel.webtoonDetailStateRef.value.data
                    webtoon?.run {
                        val userRecentEpisodeNumber = webtoonViewModel.userRecentEpisodeFlow.value.toIntOrNull() ?: 1
                        val recentOrLatestEpisode =
                            episodes.find { it.episodeNumber == userRecentEpisodeNumber }
                                ?: episodes.lastOrNull() ?: return@run
                        webtoonViewModel.setCurrentEpisode(
                            webtoonViewModel.currentEpisode.copy(
                                episodeId = recentOrLatestEpisode?.episodeId.toString(),
                                episodeNumber = recentOrLatestEpisode?.episodeNumber.toString()
                            )
                        )
                        val price = recentOrLatestEpisode?.price
                        if (price.isNullOrEmpty() || (recentOrLatestEpisode?.price?.toInt()!! <= 0)) {
                            webtoonViewModel.isBusy = true
                            val directions = ActionWebtoonMainToViewer()
                            ViewUtils.navigateSafe(findNavController(), directions)
                            return@run
                        }
                        val expireTime = recentOrLatestEpisode!!.expireTime
                        if (expireTime.isNullOrEmpty() || (expireTime.toInt() < 0)) {
                            showRentDialog(recentOrLatestEpisode)
                            showPurchaseDialog()
                            return@run
                        }
                        webtoonViewModel.isBusy = true
                        val directions = ActionWebtoonMainToViewer()
                        ViewUtils.navigateSafe(findNavController(), directions)
                    }
                    // The flag is reset even when no episode was chosen, so the same ready signal
                    // is not handled twice.
                    webtoonViewModel.isReady.value = false
                }
                else -> {}
            }
        }
    }

}
