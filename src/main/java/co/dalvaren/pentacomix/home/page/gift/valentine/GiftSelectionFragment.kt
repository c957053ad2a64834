/*
 * Shows a two-column grid of gift items and a cancel button. While the view is started, it watches
 * the activity-scoped HomeController's selectedGiftFlow. When a selection carries a numeric
 * bonusAmount of zero or more, it swaps the surrounding fragment_container to RewardFragment with
 * a fade. Cancel reaches the enclosing dialog only through a parent fragment that implements
 * DialogCloseListener.
 */
package co.dalvaren.pentacomix.home.page.gift.valentine

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.home.controller.HomeController
import co.dalvaren.pentacomix.home.model.SelectGiftObj
import co.dalvaren.pentacomix.home.page.gift.DialogCloseListener
import dagger.hilt.android.AndroidEntryPoint
import databinding.ToolbarBinding
import kotlinx.coroutines.launch
import app.home.list.ItemWidthDecoration
import app.home.list.ListItemAdapter

@AndroidEntryPoint
class GiftSelectionFragment : Hilt_GiftSelectionFragment() {
    /**
     * Scoped to the activity, so every fragment in that activity shares this one HomeController
     * and its selectedGiftFlow.
     */
    val homeViewModel: HomeController by activityViewModels()

    /**
     * Stays null if the parent fragment does not implement DialogCloseListener, and then cancel
     * does nothing.
     */
    var closeListener: DialogCloseListener? = null // Interface reference

    private lateinit var binding: ToolbarBinding
    private lateinit var rvAdapter: ListItemAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ToolbarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dataSet: ArrayList<Int> = arrayListOf(1, 2, 3, 4, 5, 6)
        val context = requireContext()
        rvAdapter = ListItemAdapter(dataSet, this, context)
        binding.giftRv.layoutManager = GridLayoutManager(binding.giftRv.context, 2)
        binding.giftRv.adapter = rvAdapter
        // Integer math: for a 1080px-wide screen, (1080 - 108) / 2 = 486, minus the R.dimen.dp_10
        // size in pixels. Any exception falls back to R.dimen.dp_102.
        val widthNumber = try {
            val displayMetrics = resources.displayMetrics
            val screenWidth: Int = displayMetrics.widthPixels
            ((screenWidth - screenWidth / 10) / 2) -
                    resources.getDimensionPixelSize(R.dimen.dp_10)
        } catch (e: Exception) {
            resources.getDimensionPixelSize(R.dimen.dp_102)
        }
        binding.giftRv.addItemDecoration(ItemWidthDecoration(widthNumber))
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts on each STARTED and is cancelled on STOPPED, so no transaction is
            // attempted while the view is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Start collecting the flow
                launch {
                    homeViewModel.selectedGiftFlow.collect {
                        // Any emitted value that is not a SelectGiftObj throws ClassCastException
                        // here.
                        val selectGiftObj = it as SelectGiftObj
                        // The emptiness check runs first so toInt never sees an empty string.
                        // Non-numeric text still throws NumberFormatException, and zero counts as
                        // a valid bonus.
                        if (selectGiftObj.bonusAmount.isNotEmpty() && selectGiftObj.bonusAmount.toInt() >= 0) {
                            parentFragmentManager.beginTransaction().apply {
                                    // Custom animations apply only to operations added after this
                                    // call, so it comes before replace.
                                    setCustomAnimations(
                                        R.anim.abc_fade_in,
                                        R.anim.abc_fade_out, // Exit animation
                                        0, // Pop enter animation (for back navigation)
                                        0 // Pop exit animation (for back navigation)
                                    )
                                    replace(
                                        R.id.fragment_container,
                                        RewardFragment(),
                                        null
                                    )
                                }.commit()
                        }
                    }
                }
            }
        }
        // parentFragment is null when the fragment is attached directly to an activity, which also
        // takes the logging branch.
        if (parentFragment is DialogCloseListener) {
            closeListener = parentFragment as DialogCloseListener
        } else {
            Log.e("WelcomeFragment", "Parent fragment does not implement DialogCloseListener")
        }

        binding.cancleButton.setOnClickListener {
            closeListener?.close()
        }
    }

    companion object {
        /**
         * Lives in the companion object, so it is one value shared by all instances for the whole
         * process.
         */
        var lastClickTime: Long = 0
    }
}
