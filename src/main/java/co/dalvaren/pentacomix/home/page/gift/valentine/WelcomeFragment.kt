/*
 * Welcome screen shown inside the gift dialog. Two seconds after its view is created, it replaces
 * the content of R.id.fragment_container with GiftSelectionFragment. Until then, its cancel button
 * can close the dialog. Closing goes through the parent fragment, which is looked up once in
 * onViewCreated and must implement DialogCloseListener.
 */
package co.dalvaren.pentacomix.home.page.gift.valentine

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import binding.WelcomeFragmentBinding
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.home.controller.HomeController
import co.dalvaren.pentacomix.home.page.gift.DialogCloseListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class WelcomeFragment : Hilt_WelcomeFragment(){
    private val homeController by activityViewModels<HomeController>()
    /**
     * Assigned in onCreateView, so it can only be read from onViewCreated onward; earlier access
     * throws.
     */
    private lateinit var binding: WelcomeFragmentBinding
    /**
     * Stays null when the parent is not a DialogCloseListener, and then the cancel button does
     * nothing.
     */
    var dialogCloseListener: DialogCloseListener? = null

     override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                        savedInstanceState: Bundle?): View {
        binding = WelcomeFragmentBinding.inflate(inflater,container,false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Handle the transition after 2 seconds
        lifecycleScope.launch {
            // The delay runs in the fragment's lifecycleScope, so the switch is dropped if the
            // fragment is destroyed within the two seconds.
            delay(2000)  // 2 seconds delay
            // Switch to GiftSelectionFragment after delay
            parentFragmentManager.commit(allowStateLoss = true) {
                replace(R.id.fragment_container, GiftSelectionFragment())
            }
        }
        (parentFragment as? DialogCloseListener)?.let { listener ->
            dialogCloseListener = listener
        } ?: Log.e("WelcomeFragment", "Parent fragment does not implement DialogCloseListener")

        // The button handler reads dialogCloseListener at click time, after the parent lookup
        // above has already run.
        binding.cancleButton.setOnClickListener {
            // Close the gift dialog
            dialogCloseListener?.close()
        }
    }

}
