/*
 * Shows a leave-service screen where the user picks one reason from a radio list built at runtime
 * and, for the "others" reason, may type a description. onCreateView inflates the binding that
 * onViewCreated then wires up: toolbar back navigation, one radio button per reason text, click
 * handlers for the agreement area and leave button, and a collector of the view model's result
 * state. Each radio click stores the chosen text and its reason tag in the fragment's fields.
 * Loading shows the progress bar, an error hides it and reports the error, and success navigates
 * to the profile screen.
 */
package co.dalvaren.pentacomix.profile.page

import app.binding.ViewUtils

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.findNavController
import app.binding.ActionClickListener
import app.binding.MultiClickListener
import app.binding2.LeaveServiceBinding
import loading.ClientHolder
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.LeaveServiceReason
import co.dalvaren.pentacomix.profile.result.MoreViewModel
import co.dalvaren.pentacomix.profile.result.ResultState.ErrorState
import co.dalvaren.pentacomix.profile.result.ResultState.IdleState
import co.dalvaren.pentacomix.profile.result.ResultState.LoadingState
import co.dalvaren.pentacomix.profile.result.ResultState.SuccessState
import app.binding.hide
import app.binding.show
import app.binding.showError
import kotlinx.coroutines.launch
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LeaveServiceFragment : Hilt_LeaveServiceFragment(), View.OnClickListener {
    /**
     * Assigned in onCreateView; onViewCreated and onClick rely on it being set first, or lateinit
     * access throws.
     */
    lateinit var binding: LeaveServiceBinding
    var isLeaving: Boolean = false
    /**
     * Both stay empty until the first radio click; selectedReasonTag then holds the toString of
     * the LeaveServiceReason stored on the clicked button.
     */
    var selectedReason: String = ""
    var selectedReasonTag: String = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        LeaveServiceBinding.inflate(inflater, container, false).apply {
            binding = this
            return root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            toolbar.apply {
                title.text = getString(R.string.leave_service)
                backButton.apply {
                    visibility = View.VISIBLE
                    setOnClickListener { findNavController().popBackStack() }
                }
            }

            radioGroup.apply {
                orientation = RadioGroup.VERTICAL
                // Reads the fragment's lazy reasons array, so the array is first built here, once
                // the fragment has a context.
                val reasons = reasons
                reasons.forEachIndexed { index, reason ->
                    // The tag carries the matching LeaveServiceReason for the chosen text
                    AppCompatRadioButton(requireContext(), null, 0).apply {
                        // Gives each button its own id, which the RadioGroup uses to track the
                        // checked button and keep the choice exclusive.
                        id = View.generateViewId()
                        text = reason
                        // The index maps each text to the enum entry at the same position, so the
                        // reasons array must list its texts in LeaveServiceReason order, "others" (ETC) aside. A longer
                        // array would throw IndexOutOfBoundsException here.
                        tag = (if (reason == getString(R.string.others)) LeaveServiceReason.ETC else LeaveServiceReason.entries[index]).toString()
                        setTextColor(requireContext().resources.getColor(R.color.PTC_Grey_03, requireContext().theme))
                        // The unchecked state is listed first and maps to grey; the checked state
                        // maps to the primary color, since ColorStateList takes the first matching
                        // state set.
                        val colorStates = arrayOf(
                            intArrayOf(-android.R.attr.state_checked),
                            intArrayOf(android.R.attr.state_checked)
                        )

                        val colors = intArrayOf(
                            requireContext().resources.getColor(R.color.PTC_Grey_03, requireContext().theme),
                            requireContext().resources.getColor(R.color.colorPrimary, requireContext().theme)
                        )

                        buttonTintList = ColorStateList(colorStates, colors)
                        // Only these radio buttons send clicks to onClick, which assumes a
                        // RadioButton.
                        setOnClickListener(this@LeaveServiceFragment)
                    }.also(::addView)
                }
            }
            agreeArea.setOnClickListener(ActionClickListener(this@LeaveServiceFragment, 15))

            // The collection is tied to the view lifecycle and ends when the view is destroyed;
            // whenStarted suspends the block while the fragment is below STARTED.
            viewLifecycleOwner.lifecycleScope.launch {
                this@LeaveServiceFragment.whenStarted {
                    launch {
                        viewModel.resultState.collect { result ->
                            when (result) {
                                // Idle leaves the screen as it is.
                                IdleState -> {}
                                LoadingState -> {
                                    progressBar.show()
                                    ClientHolder.setVisibility(View.VISIBLE)
                                }

                                is ErrorState -> {
                                    // Both terminal states hide the progress bar shown while
                                    // loading.
                                    progressBar.hide()
                                    ViewUtils.showError(this@LeaveServiceFragment, result.error)
                                }

                                is SuccessState -> {
                                    progressBar.hide()
                                    // Navigates once for each SuccessState emitted.
                                    findNavController().navigate(R.id.action_leaveServiceFragment_to_profileFragment)
                                }
                            }
                        }
                    }
                }
            }

            leaveServiceButton.setOnClickListener(MultiClickListener(this@LeaveServiceFragment, 16))
        }
    }

    override fun onClick(view: View?) {
        (view as RadioButton).also {
            selectedReason = it.text.toString()
            selectedReasonTag = it.tag.toString()
            // Compares the text with R.string.others, so the description field is enabled only for
            // that reason and disabled again when another reason is picked.
            binding.descriptionEditText.isEnabled = selectedReason == getString(R.string.others)
        }
    }

    /**
     * Created lazily on first access in the collector and scoped to this fragment.
     */
    val viewModel by viewModels<MoreViewModel>()
    /**
     * Lazy because getString needs an attached fragment; the order here must follow
     * LeaveServiceReason, since the tag mapping uses the index.
     */
    private val reasons: Array<String> by lazy {
        arrayOf(
            getString(R.string.Leave_Service_Reason),
            getString(R.string.Leave_Service_Reason1),
            getString(R.string.Leave_Service_Reason2),
            getString(R.string.Leave_Service_Reason3),
            getString(R.string.Leave_Service_Reason4),
            getString(R.string.others),
        )
    }
}
