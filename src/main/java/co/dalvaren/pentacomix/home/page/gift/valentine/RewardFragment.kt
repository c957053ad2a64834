/*
 * Shows the outcome of opening a gift inside a parent dialog. It loads an opening GIF and a coin
 * GIF with Glide. The activity-scoped HomeController's selected gift then decides between a bonus
 * amount and an empty-box message. After the view exists, the parent fragment becomes the close
 * listener if it implements the interface. The cancel button closes through that listener and then
 * clears the selected gift in the shared controller.
 */
package co.dalvaren.pentacomix.home.page.gift.valentine

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.home.controller.HomeController
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentRewardBinding
import co.dalvaren.pentacomix.home.page.gift.DialogCloseListener
import kotlinx.coroutines.launch
import loading.ClientHolder
import app.binding.hide

@AndroidEntryPoint
class RewardFragment : Hilt_RewardFragment() {

    /**
     * Scoped to the activity, so a gift selected outside this fragment is read here, and clearing
     * it here changes that shared selection.
     */
    private val viewModel: HomeController by activityViewModels()
    internal lateinit var binding: FragmentRewardBinding

    /**
     * Stays null when the parent does not implement DialogCloseListener, so the cancel button then
     * only clears the selection.
     */
    var dialogCloseListener: DialogCloseListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentRewardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Glide.with(requireContext())
            .asGif()
            .placeholder(R.drawable.open_gift_placeholder)
            .load(R.raw.open_gift_gif)
            .listener(GifReadyListener(this))
            .into(binding.openGiftGif)

        Glide.with(requireContext())
            .load(R.raw.pentacoin_gif)
            .centerCrop()
            .into(binding.pentacoin)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again on return, so
            // each restart re-runs the branch below.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // An empty bonus or a value of 0 takes the empty-box branch. For example, "25"
                    // fills the reward text with 25.
                    viewModel.selectedGiftFlow.collect { gift ->
                        if (gift.bonusAmount.isNotEmpty() && gift.bonusAmount.toInt() > 0) {
                            binding.pentaRewardText.text = getString(R.string.pentamoneda, gift.bonusAmount)
                        } else {
                            binding.textView10.hide()
                            binding.pentaRewardText.text = getString(R.string.ups_la_caja_est_vac_a)
                            binding.texthelp.hide()
                            binding.pentacoin.hide()
                            ClientHolder.setVisibility(View.GONE)
                        }
                    }
                }
            }
        }

        val parent = parentFragment
        if (parent is DialogCloseListener) {
            dialogCloseListener = parent
        } else {
            Log.e("WelcomeFragment", "Parent fragment does not implement DialogCloseListener")
        }

        binding.cancleButton.setOnClickListener {
            dialogCloseListener?.close()
            viewModel.clearSelectedGift()
        }
    }
}
