/*
 * Shows a feedback form and submits it through FeedbackViewModel, whose state flow drives the
 * progress bar, the ClientHolder visibility, error messages and a result dialog. On view creation
 * it reads the stored user status. Registered users get their nickname and email filled in.
 * Everyone else gets editable fields, and listeners that hold this fragment are attached to them.
 * updateSubmitButton is the shared check that those listeners can call to enable or disable the
 * submit button. onCreateView must run first, because every later step reads binding.
 */
package co.dalvaren.pentacomix.help.page

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import loading.ClientHolder
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.help.viewmodel.FeedbackState
import co.dalvaren.pentacomix.help.viewmodel.FeedbackViewModel
import androidx.core.content.ContextCompat
import app.binding.MultiClickListener
import app.binding.ViewUtils
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.FeedbackPagerBinding
import app.help.ui.ErrorClearingWatcher
import app.help.ui.FeedbackDialogClickListener
import app.help.ui.FeedbackFocusListener
import app.help.ui.FormValidationWatcher
import app.help.ui.MultiFormTextWatcher
import app.help.ui.RequiredFieldFocusListener
import kotlinx.coroutines.launch
import app.analytics2.PrefsStore
import app.webtoon.ui.ClickHandler

@AndroidEntryPoint
class FeedbackPagerFragment : Hilt_FeedbackPagerFragment() {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FeedbackPagerBinding
    /**
     * One of the four conditions in updateSubmitButton; it starts false and this class never sets
     * it, so the button stays disabled until other code sets it.
     */
    var agreeChecked = false
    val viewModel: FeedbackViewModel by viewModels()
    /**
     * Filled from preferences in onViewCreated; because of toString, a missing key becomes the
     * text "null", not an empty string.
     */
    var userStatus: String=""
    var nickname : String=""
    var email : String=""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FeedbackPagerBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // PrefsStore must be given its preferences before any getString call below.
        PrefsStore.sharedPreferences = requireContext().getSharedPreferences("YourPreferencesName", Context.MODE_PRIVATE)
        userStatus = PrefsStore.getString("userStatus", null).toString()
        // With no stored status, the value is "null", which is not "user", so the guest branch
        // runs.
        if (userStatus.equals("user")) {
            // userid is read and parsed here but not used anywhere in this method.
            var userid = PrefsStore.getString("userid", null).toString().toLong()
            nickname = PrefsStore.getString("nickname", null).toString()
            email = PrefsStore.getString("email", null).toString()
            // In this branch the fields keep their layout state and get no watchers or focus
            // listeners.
            binding.nickName.setText(nickname)
            binding.email.setText(email)
        }else{
            // Guest fields are made editable and styled with a bordered background, and each one
            // gets a watcher or focus listener built with this fragment.
            binding.nickName.setBackgroundResource(R.drawable.rounded_whitebackground_with__light_grey_border)
            binding.nickName.isEnabled = true
            binding.email.setBackgroundResource(R.drawable.rounded_whitebackground_with__light_grey_border)
            binding.email.isEnabled = true
            binding.email.addTextChangedListener(ErrorClearingWatcher(0, this))
            binding.email.setOnFocusChangeListener(FeedbackFocusListener(this))
            binding.nickName.addTextChangedListener(MultiFormTextWatcher(0, this))
            binding.nickName.setOnFocusChangeListener(RequiredFieldFocusListener(this))
        }

        // The raw codes are shown as they are, in this order, one per gender_list_item row.
        val categories = listOf(
            "ACCOUNTLOGIN",
            "PAYMENTPAYBACK",
            "CASH",
            "EVENTBENEFIT",
            "WEBTOON",
            "APP",
            "TRANSLATION",
            "ETC"
        )
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.gender_list_item,
            categories
        )
        (binding.categoryInputText.editText as? AutoCompleteTextView)?.setAdapter(adapter)

        binding.llAgreeArea.setOnClickListener(MultiClickListener(this, 4))

        binding.description.addTextChangedListener(FormValidationWatcher(0, this))

        binding.feedbackButton.setOnClickListener(ClickHandler(this, 3))

        // The scope belongs to the view lifecycle, so collection stops when the view is destroyed;
        // whenStarted suspends the block while the view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            whenStarted {

                launch {
                    viewModel.state.collect { state ->
                        when (state) {
                            is FeedbackState.IdleState -> {
                                ViewUtils.hide(binding.progressBar)
                                // ClientHolder visibility follows the progress bar only in the
                                // idle and loading states; the error and success states leave it
                                // as it was.
                                ClientHolder.setVisibility(View.GONE)
                            }
                            is FeedbackState.ErrorState -> {
                                ViewUtils.hide(binding.progressBar)
                                ViewUtils.showMessage(this@FeedbackPagerFragment, state.message)
                            }
                            is FeedbackState.LoadingState -> {

                                ViewUtils.show(binding.progressBar)
                                ClientHolder.setVisibility(View.VISIBLE)
                            }
                            is FeedbackState.SuccessState -> {
                                ViewUtils.hide(binding.progressBar)
                                val resultMessage = state.data.resultMessage
                                // The dialog has an empty title, and its OK button is handled by a
                                // listener that receives this fragment.
                                AlertDialog.Builder(
                                    requireContext(),
                                    android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth
                                )
                                    .setTitle("")
                                    .setMessage(resultMessage)
                                    .setPositiveButton(getString(R.string.ok), FeedbackDialogClickListener(this@FeedbackPagerFragment))
                                    .show()
                            }

                        }
                    }
                }
            }
        }
    }

    fun updateSubmitButton() {
        // Example: a valid email, description "hi" and nickname "a" with agreeChecked false make
        // isValid false, so the button turns grey and stays disabled.
        val isEmailValid = ViewUtils.isValidEmail(binding.email.text.toString())
        val isDescriptionValid = binding.description.text.toString()
        val isNickNameValid = binding.nickName.text.toString()
        val isValid = isEmailValid && isDescriptionValid.isNotEmpty() && agreeChecked && isNickNameValid.isNotEmpty()

        // Both tints are fetched on every call, and only the one that matches isValid is applied.
        val colorStateListSetActive = ContextCompat.getColorStateList(requireContext(), R.color.colorPrimary)
        val colorStateListSetInactive = ContextCompat.getColorStateList(requireContext(), R.color.grey_D1D5DB)

        if (isValid) {
            binding.feedbackButton.backgroundTintList = colorStateListSetActive
            binding.feedbackButton.isEnabled=true
        } else {
            binding.feedbackButton.backgroundTintList = colorStateListSetInactive
            binding.feedbackButton.isEnabled=false
        }
    }
}
