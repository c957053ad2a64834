/*
 * Shows the gift selection screen: an opening GIF plays over a list built from three values, while
 * the fragment waits for the activity-scoped HomeController to emit a selected gift. A selection
 * with a usable bonus amount swaps fragment_container_easter to an EasterRewardFragment. The
 * cancel button hands closing to the parent's DialogCloseListener. EasterSelectionGifListener
 * later reads binding to hide the GIF, so binding must be set in onCreateView before the load
 * starts in onViewCreated.
 */
package co.dalvaren.pentacomix.home.page.gift.easter

import app.home.list.ListItemAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.home.controller.HomeController
import co.dalvaren.pentacomix.home.model.SelectGiftObj
import co.dalvaren.pentacomix.home.page.gift.DialogCloseListener
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.EasterSelectionBinding
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EasterSelectionFragment : Hilt_EasterSelectionFragment() {
    lateinit var binding: EasterSelectionBinding
    /**
     * activityViewModels returns the activity's instance, so the selected-gift flow is shared with
     * other fragments of that activity.
     */
    val homeViewModel: HomeController by activityViewModels()
    /**
     * Stays null when the parent does not implement DialogCloseListener, and the cancel button
     * then does nothing.
     */
    var dialogCloseListener: DialogCloseListener? = null
    lateinit var rvAdapter: ListItemAdapter
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EasterSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }
    companion object {
          var lastOpenTime: Long = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The placeholder shows until the GIF decodes, and the listener then schedules hiding the
        // view.
        Glide.with(requireContext())
            .asGif()
            .placeholder(R.drawable.welcome_easter_png)
            .load(R.raw.welcome_easter_giff)
            .listener(EasterSelectionGifListener(this))
            .into(binding.openGiftGif)

        val gifts = arrayListOf(1, 2, 3)
        rvAdapter = ListItemAdapter( gifts,this,requireContext())
        val layoutManager = LinearLayoutManager(context)
        binding.giftRv.apply {
            this.layoutManager = layoutManager
            adapter = rvAdapter
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED; it is cancelled on stop
            // and launched again on the next start.
            this@EasterSelectionFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Navigation happens only when bonusAmount is non-empty and parses to at least
                    // zero: "0" or "15" opens the reward screen, while "" or "-3" is ignored.
                    homeViewModel.selectedGiftFlow
                        .collect { selectedObj: SelectGiftObj ->
                            if (selectedObj.bonusAmount.isNotEmpty() && selectedObj.bonusAmount.toInt()>=0) {
                                val rewardFragment = EasterRewardFragment()
                                // Each qualifying emission creates a new EasterRewardFragment and
                                // fades it in, replacing whatever fragment_container_easter
                                // currently holds.
                                parentFragmentManager.beginTransaction()
                                    .setCustomAnimations(
                                        R.anim.abc_fade_in,
                                        R.anim.abc_fade_out
                                    )
                                    .replace(R.id.fragment_container_easter, rewardFragment)
                                    .commit()

                            }
                        }
                }
            }
        }

        // The cast happens only after the type check, so a parent without the interface leads only
        // to the logged error.
        if (parentFragment is DialogCloseListener) {
            dialogCloseListener = parentFragment as DialogCloseListener
        } else {
            Log.e("WelcomeFragment", "Parent fragment does not implement DialogCloseListener")
        }

        // Closing the gift dialog is left to the parent fragment
        binding.cancleButton.setOnClickListener {
            dialogCloseListener?.close()
        }

    }



}
