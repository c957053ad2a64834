/*
 * Shows a password form that either changes a signed-in user's password or, when opened with
 * viewType "reset", sets a new one using the cpt and email passed in the arguments. Text watchers
 * keep the submit button enabled only while the new and confirm fields both pass
 * ViewUtils.isValidPassword and are equal. The submit handler then sends a ChangePasswordRequest
 * or a ResetPasswordRequest to MoreViewModel. Two coroutines run while the view is at least
 * STARTED: one maps UserResult states to progress, messages and navigation, and the other watches
 * the token flow. A successful change sets passwordChanged and deletes the token, and the screen
 * stores the loginOpen flag and leaves only when the token flow then emits null or empty.
 */
package co.dalvaren.pentacomix.profile.page

import android.content.Context
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import co.dalvaren.pentacomix.profile.model.ChangePasswordRequest
import co.dalvaren.pentacomix.profile.model.ResetPasswordRequest
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.ResultCode
import co.dalvaren.pentacomix.main.dc.TokenController
import co.dalvaren.pentacomix.profile.result.MoreViewModel
import co.dalvaren.pentacomix.profile.result.UserResult
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.LoginBinding
import app.profile.ChangePasswordConfirmFocusListener
import app.profile.ChangePasswordFocusListener
import app.profile.ChangePasswordNewFocusListener
import app.profile.ErrorClearingTextWatcher
import kotlinx.coroutines.launch
import loading.ClientHolder
import app.analytics2.PrefsStore
import app.binding.ViewUtils

/**
 * Hilt generates Hilt_ChangePasswordFragment as the base class, and it performs injection when the
 * fragment is attached.
 */
@AndroidEntryPoint(Fragment::class)
class ChangePasswordFragment : Hilt_ChangePasswordFragment() {
    /**
     * Scoped to this fragment; its userResult flow drives the progress bar, the messages and the
     * navigation handled below.
     */
    val moreViewModel: MoreViewModel by viewModels()
    /**
     * Calling deleteToken after a successful change makes tokenFlow emit, which the second
     * collector uses to leave the screen.
     */
    private val tokenViewModel: TokenController by viewModels()

    /**
     * Assigned in onCreateView; reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _binding: LoginBinding
    val binding get() = _binding
    /**
     * Only the exact value "reset" switches to reset mode; null or any other value keeps change
     * mode.
     */
    var viewType: String? = null
    /**
     * Read from the arguments and used only to build a ResetPasswordRequest.
     */
    var cpt: String?=null
    var email: String?=null
    var nickname: String?=null
    /**
     * Set only after a SUCCESS change result, so an empty token alone never triggers the logout
     * navigation.
     */
    private var passwordChanged = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_change_password, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Initialize SharedPreferences
        PrefsStore.sharedPreferences = requireContext().getSharedPreferences("YourPreferencesName", Context.MODE_PRIVATE)
        binding.run {
            // The arguments are read before the viewType check below, so the mode is known when
            // the layout is set up.
            arguments?.let {
                viewType = it.getString("viewType")
                cpt = it.getString("cpt")
                email = it.getString("email")
                nickname = it.getString("nickname")
            }
            var toolbarText = resources.getString(R.string.lbl_change_password)
            // Reset mode hides the current-password field, so the submit handler expects no
            // current password from it.
            if(viewType == "reset") {
                 toolbarText = resources.getString(R.string.reset_password)
                messageText.visibility = View.GONE
                secondInputLayout.visibility =View.GONE

            }
            (includedLayout.title as MaterialTextView).text = toolbarText
            ViewUtils.show(includedLayout.backButton)
            includedLayout.backButton.setOnClickListener {
                findNavController().navigateUp()
            }
            // Each watcher gets its own input and layout. The fields map as second = current,
            // third = new, first = confirm.
            secondInput.addTextChangedListener(ErrorClearingTextWatcher(secondInput, secondInputLayout))
            thirdInput.addTextChangedListener(ErrorClearingTextWatcher(thirdInput, thirdInputLayout))
            firstInput.addTextChangedListener(ErrorClearingTextWatcher(firstInput, firstInputLayout))

            binding.submitButton.setOnClickListener {
                val password = ViewUtils.getText(binding.secondInput, binding.secondInputLayout,null)
                val newPassword = ViewUtils.getText(binding.thirdInput, binding.thirdInputLayout,null)
                val confirmPassword = ViewUtils.getText(binding.firstInput, binding.firstInputLayout,null)

                // No request is sent unless both new and confirm are non-null. A non-null current
                // password picks the change request even in reset mode. A null current password
                // outside reset mode does nothing.
                if (newPassword != null && confirmPassword != null) {
                    if (password != null) {
                        moreViewModel.setPasswordChange(
                            ChangePasswordRequest(password, newPassword, email!!, nickname!!)
                        )
                    }
                    else if(viewType == "reset"){
                        moreViewModel.setPasswordReset(
                            ResetPasswordRequest(email!!, cpt!!, newPassword)
                        )
                    }
                }
            }
            // Each edit to any of the three fields re-runs updateSubmitState, although only the
            // new and confirm fields affect its result.
            secondInput.doAfterTextChanged { updateSubmitState() }
            // Each focus listener receives the fragment itself.
            secondInput.onFocusChangeListener = ChangePasswordFocusListener(this@ChangePasswordFragment)
            thirdInput.doAfterTextChanged { updateSubmitState() }
            thirdInput.onFocusChangeListener = ChangePasswordNewFocusListener(this@ChangePasswordFragment)
            firstInput.doAfterTextChanged { updateSubmitState() }
            firstInput.onFocusChangeListener = ChangePasswordConfirmFocusListener(this@ChangePasswordFragment)
            // Tapping the background hides the soft keyboard.
            rootLayout.setOnClickListener { view ->
                ViewUtils.hideKeyBoard(requireContext(),view)
            }
        }

        // Add observers for ViewModel
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view falls below STARTED and restarted on
            // return, so views are never updated while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    moreViewModel.userResult.collect { state ->
                        val progressBar =  binding.progressBar
                        when (state) {
                            UserResult.IdleState -> {
                                ViewUtils.hide(progressBar)
                                ClientHolder.setVisibility(View.GONE)
                            }
                            is UserResult.ErrorState -> {
                                ViewUtils.hide(progressBar)
                                // The format error is matched by the enum's string form and shown
                                // as a localized message; any other error text is shown as
                                // received, and only while a context is attached.
                                if (state.error == ResultCode.INVALIDPASSWORDFORMAT.toString()) {
                                    ViewUtils.showMessage(
                                        this@ChangePasswordFragment,
                                        getString(R.string.the_password_is_incorrect)
                                    )
                                } else {
                                    if (context != null) {
                                        ViewUtils.showMessage(
                                            this@ChangePasswordFragment,
                                            state.error
                                        )
                                    }
                                }
                            }

                            UserResult.LoadingState -> {
                                ViewUtils.show(progressBar)
                                ClientHolder.setVisibility(View.VISIBLE)
                            }

                            is UserResult.SuccessState -> ViewUtils.hide(progressBar).also {
                                ClientHolder.setVisibility(View.GONE)
                            }

                            is UserResult.ResetPasswordSuccess ->{
                                ViewUtils.hide(progressBar)
                                ViewUtils.showMessage(this@ChangePasswordFragment, state.resultMessage)
                                // A reset success leaves the screen at once; the token and
                                // passwordChanged are not touched.
                                findNavController().navigateUp()
                            }

                            is UserResult.ChangePasswordSuccess -> {
                                ViewUtils.hide(progressBar)
                                ViewUtils.showMessage(this@ChangePasswordFragment, state.userResponse.resultMessage!!)
                                // The server message is shown either way, but only resultCode
                                // "SUCCESS" starts the logout. On a failure whose message contains
                                // "not match", focus moves to the current-password field.
                                if (state.userResponse.resultCode == "SUCCESS") {
                                    passwordChanged = true
                                    tokenViewModel.deleteToken()
                                } else {
                                    if (state.userResponse.resultMessage!!.contains("not match")) {
                                        binding.secondInput.requestFocus()
                                    }
                                }
                            }

                            else -> {}

                        }
                    }
                }
                launch {
                    tokenViewModel.tokenFlow.collect { token ->
                        val progressBar =  binding.progressBar
                        // The progress bar is hidden on every token emission, including ones that
                        // do not navigate.
                        ViewUtils.hide(progressBar)

                        // For example, an empty token emitted before any successful change is
                        // ignored because passwordChanged is still false.
                        if (passwordChanged && token.isNullOrEmpty()) {
                            // apply writes the flag asynchronously, before navigation starts.
                            PrefsStore.sharedPreferences.edit().putString("loginOpen","y").apply()
                            val navController = findNavController()
                            // popBackStack returns true only if profileFragment was on the back
                            // stack and the screens above it were removed. Only then is one more
                            // entry popped (the profile), so the screen lands below the profile.
                            if (navController.popBackStack(R.id.profileFragment, false)) {
                                navController.popBackStack()
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Declared as an extension on the same class, so its receiver is this fragment. For example,
     * new "Abc12345" and confirm "Abc12345" enable the button if both are valid, while "Abc12346"
     * as confirm disables it. Field errors are cleared only in the enabled branch, so disabling
     * keeps any errors already shown.
     */
    private fun ChangePasswordFragment.updateSubmitState() {
        var newPassword = binding.thirdInput.text.toString()
        var confirmPassword = binding.firstInput.text.toString()
        val isNewValid = ViewUtils.isValidPassword(newPassword)
        val isConfirmValid = ViewUtils.isValidPassword(confirmPassword)

        if (isNewValid && isConfirmValid && newPassword == confirmPassword) {
            binding.submitButton.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.colorPrimary)
            binding.submitButton.isEnabled = true
            binding.thirdInputLayout.error = null
            binding.secondInputLayout.error = null
            binding.firstInputLayout.error = null
        } else {
            binding.submitButton.backgroundTintList =ContextCompat.getColorStateList(requireContext(),R.color.grey_D1D5DB)
            binding.submitButton.isEnabled = false
        }
    }

    companion object {
        /**
         * Lets code that holds only a fragment reference re-run the private submit check.
         */
        fun updateSubmitState(fragment: ChangePasswordFragment) {
            with(fragment) { fragment.updateSubmitState() }
        }
    }

}
