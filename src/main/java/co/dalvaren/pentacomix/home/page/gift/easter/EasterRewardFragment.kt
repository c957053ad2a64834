/*
 * Shows an Easter gift reward screen inside a parent fragment. While the view is at least started,
 * it collects the selected gift from the activity-scoped HomeController and writes its bonus into
 * the reward text. It plays the shaking-egg GIF through Glide and passes this fragment to the GIF
 * listener. The close button is wired to the parent when the parent implements
 * DialogCloseListener. The suspend hide helpers read the binding, so they need onCreateView to
 * have run first.
 */
package co.dalvaren.pentacomix.home.page.gift.easter

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.binding.hide
import app.binding2.FragmentEasterRewardBinding
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.home.controller.HomeController
import co.dalvaren.pentacomix.home.page.gift.DialogCloseListener
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EasterRewardFragment : Hilt_EasterRewardFragment() {

    /**
     * Scoped to the activity, so this fragment sees the same HomeController instance as the
     * activity's other fragments.
     */
    private val homeViewModel by activityViewModels<HomeController>()
    /**
     * Assigned in onViewCreated only when the parent fragment implements the interface; if it
     * stays null, tapping the cancel button does nothing.
     */
    var dialogCloseListener: DialogCloseListener? = null

    private lateinit var binding: FragmentEasterRewardBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentEasterRewardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collection only runs while the view lifecycle is at least STARTED, and it ends
            // when the view is destroyed.
            whenStarted {
                launch {
                    homeViewModel.selectedGiftFlow.collect { giftObj ->
                        val bonus = giftObj.bonusAmount
                        // A bonus of "25" shows 25, while an empty string or a value such as "0"
                        // or "-3" shows "0".
                        if (bonus.isNotEmpty() && bonus.toInt() > 0) {
                            binding.pentaRewardText.text = getString(R.string.pentamoneda, bonus)
                        } else {
                            binding.pentaRewardText.text = getString(R.string.pentamoneda, "0")
                        }
                    }
                }
            }
        }

        Glide
            .with(requireContext())
            .asGif()
            .placeholder(R.drawable.shake_egg_png) // static image until the GIF is loaded
            .load(R.raw.shake_egg)
            .listener(EasterRewardGifListener(this))
            .into(binding.openGiftGif)

        // Try to find the parent fragment as DialogCloseListener
        val parent = parentFragment
        if (parent is DialogCloseListener) {
            dialogCloseListener = parent as DialogCloseListener
        } else {
            // Handle the case where parentFragment does not implement DialogCloseListener
            Log.e("WelcomeFragment", "Parent fragment does not implement DialogCloseListener")
        }

        binding.cancleButton.setOnClickListener {
            dialogCloseListener?.close()
        }
    }

    /**
     * Hides the opening GIF after the given delay, leaving the reward text and the close button.
     */
    suspend fun hideOpenGiftGifAfterDelay(delayMillis: Long) {
        delay(delayMillis)
        binding.openGiftGif.hide()
    }

    suspend fun hideOpenGiftLayouts() {
        // Waits a fixed 3.5 seconds before hiding the reward text and close button layouts.
        delay(3500)

        binding.pentaTextLayout.hide()
        binding.cancleButtonLayout.hide()
    }
}
