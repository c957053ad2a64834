/*
 * Shows the signed-in user's profile, taken from navigation arguments, in editable fields and
 * keeps the apply button enabled only while the edits differ from a saved baseline. onViewCreated
 * fills the fields, records the birthday and gender baselines, and wires listeners that lead back
 * to checkForChanges and then updateSaveButton. While the view is at least STARTED, it collects
 * the view model's UserResult flow into ProfileStateCollector, which drives the progress
 * indicators and messages. After a successful nickname save, the collector stores the nickname in
 * shared preferences and moves the baselines to the current field values. The leave-service button
 * logs a click and asks for confirmation before navigating.
 */
package co.dalvaren.pentacomix.profile.page

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageButton
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.ViewUtils
import app.binding2.ProfileEditBindingBase
import app.analytics2.PrefsStore
import androidx.appcompat.app.AlertDialog
import app.help.ui.MultiFormTextWatcher
import app.profile.DatePickerClickListener
import app.profile.MyProfileClickListener
import app.profile.MyProfileFragmentBinder
import app.profile.MyProfileFragmentArgs
import app.webtoon.ui.ClickHandler
import app.webtoon.ui.ClickHandler.Companion.SIGN_OUT_CASE
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.UserData
import co.dalvaren.pentacomix.common.model.enumeration.LoginType
import co.dalvaren.pentacomix.profile.result.MoreViewModel
import co.dalvaren.pentacomix.profile.result.UserResult
import com.google.android.material.textview.MaterialTextView
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import loading.ClientHolder

@AndroidEntryPoint
class MyProfileFragment : Hilt_MyProfileFragment(){
    /**
     * Set in onViewCreated from the navigation arguments, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userData: UserData
    lateinit var binding: ProfileEditBindingBase
    private val navArgsDelegate: MyProfileFragmentArgs by navArgs()
    /**
     * The view model is scoped to this fragment, so the userResult flow lives as long as the
     * fragment, not just its view.
     */
    val viewModelDelegate: MoreViewModel by viewModels()
    // The birthday last picked with the date picker (yyyy-MM-dd).
    var selectedDate: String? = null


    /**
     * Baselines for checkForChanges: originalBirthday is "" when the user has no birthday, and
     * originalGender holds the localized label rather than isMale, so both compare directly with
     * field text.
     */
    var originalBirthday: String = ""
    var originalGender: String = ""
    /**
     * Written by checkForChanges and reset after a successful save; updateSaveButton reads it to
     * choose the button's state.
     */
    var hasChanges: Boolean = false
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_profile, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before the flow collector starts, because the ChangeNickNameSuccess branch
        // writes the nickname through PrefsStore.sharedPreferences.
        PrefsStore.sharedPreferences =
            requireContext().getSharedPreferences("YourPreferencesName", Context.MODE_PRIVATE)
        userData = navArgsDelegate.userData

        binding.uiState = MyProfileFragmentBinder(this)
        (binding.toolbar.title as MaterialTextView).text = getString(R.string.lbl_my_profile_withoutArrow)

        (binding.toolbar.backButton as ImageButton).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                findNavController().popBackStack()
            }
        }

        binding.emailInput.setText(userData.data.email)
        binding.nickNameInput.setText(userData.data.nickname)
        binding.dateInput.setText(userData.data.birthday)
        // Example: a null birthday leaves the date field empty and sets the baseline to "", so
        // checkForChanges compares "" with "" and sees no change.
        originalBirthday = userData.data.birthday ?: ""
        val genderText = if (userData.data.isMale) getString(R.string.male) else getString(R.string.female)
        // Passing false to setText on the AutoCompleteTextView skips filtering, so the gender
        // dropdown does not pop open when the field is filled.
        binding.genderInput.setText(genderText, false)
        originalGender = genderText
        // Clearing the icon first means a login type other than GOOGLE or FACEBOOK ends up with no
        // icon.
        binding.loginTypeIcon.setImageResource(0)
        // loginType is a String, so it is matched against the enum's toString value.
        if (userData.data.loginType == LoginType.GOOGLE.toString()) {
            binding.loginTypeIcon.setImageResource(R.drawable.google_icon)
            binding.passwordText.setBackgroundResource(R.drawable.grey_border_grey_background_edittext)
        } else if (userData.data.loginType == LoginType.FACEBOOK.toString()) {
            binding.loginTypeIcon.setImageResource(R.drawable.facebook_icon)
            binding.passwordText.setBackgroundResource(R.drawable.grey_border_grey_background_edittext)
        } else {
            binding.changePasswordText.visibility = View.VISIBLE
            binding.passwordText.setBackgroundResource(R.drawable.rounded_whitebackground_with__light_grey_border)
        }

        // Only email logins open the change-password page, even though the change-password text
        // is shown for every other login type.
        binding.passwordText.setOnClickListener(MyProfileClickListener(this, 0))

        binding.nickNameInput.addTextChangedListener(MultiFormTextWatcher(2, this))
        binding.dateInput.addTextChangedListener(MultiFormTextWatcher(2, this))
        binding.dateInput.setOnClickListener(DatePickerClickListener(this, 1))
        // The gender field gets no text watcher, so picking an item here is what re-runs the
        // change check for gender.
        binding.genderInput?.setOnItemClickListener{adapterView, view, i ,l ->
            checkForChanges()

        }
        // Saves nickname, birthday and gender.
        binding.applyButton.setOnClickListener(MyProfileClickListener(this, 1))

        // Tapping the background only shows an error message while the nickname layout is invalid;
        // it does nothing otherwise.
        binding.rootLayout.setOnClickListener {
            if(!ViewUtils.isLayoutValid(this,binding.nickNameLayout)){
                ViewUtils.showMessage(
                    this,
                    getString(R.string.err_nickname_not_valid)
                )
            }
        }



        // Collection runs on the view's lifecycle: it is cancelled when the view stops and started
        // again, with a new collector, on each return to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModelDelegate.userResult.collect(ProfileStateCollector())
                }
            }
        }
        // These labels are the same strings used for genderText, so a picked item matches
        // originalGender exactly when the gender is unchanged.
        val genders = listOf(getString(R.string.male), getString(R.string.female))

        val genderAdapter = ArrayAdapter(
            requireContext(),
            R.layout.gender_list_item,
            genders
        )
        (binding.sexLayout.editText as? AutoCompleteTextView)
            ?.setAdapter(genderAdapter)

            // Logs the click before showing the confirmation, so a click counts even if the user
            // then cancels.
            binding.leaveServiceButton.setOnClickListener{
                ClickHandler.clickLog(SIGN_OUT_CASE)
                showLogoutPopup()
            }

    }

    // Asks to confirm, then opens the leave-service screen.
    fun showLogoutPopup() {
        // Only the positive button navigates; the negative button has a null listener and just
        // closes the dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.leave_service_confirm)
            .setPositiveButton(R.string.leave_service) { dialog, _ ->
                dialog.dismiss()
                findNavController().navigate(R.id.leaveServiceFragment)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    // Save is enabled only when the nickname is valid and a field differs from its saved value
    fun checkForChanges() {

        val isLayoutValid = ViewUtils.isLayoutValid(this, binding.nickNameLayout)
        // Example: the nickname and date are unchanged but the gender goes from the male label to
        // the female label, which gives true; an invalid nickname layout still makes hasChanges
        // false.
        val nickNameOrBDOrGC =  binding.nickNameInput.text.toString() != userData.data.nickname||binding.dateInput.text.toString() != originalBirthday ||
                                    binding.genderInput.text.toString() != originalGender

        hasChanges =  isLayoutValid && nickNameOrBDOrGC
        updateSaveButton()
    }

    /**
     * Both tint and enabled state are set in each branch, so the look of the button always matches
     * whether it can be clicked.
     */
    fun updateSaveButton() {

        if (hasChanges) {
            // Active state
            val colorStateList = ContextCompat.getColorStateList(
                requireContext(),
                R.color.colorPrimary
            )
            binding.applyButton.setBackgroundTintList(colorStateList)
            binding.applyButton.setEnabled(true)
        } else {
            // Disabled state
            val colorStateList = ContextCompat.getColorStateList(
                requireContext(),
                R.color.grey_D1D5DB
            )
            binding.applyButton.setBackgroundTintList(colorStateList)
            binding.applyButton.setEnabled(false)
        }
    }

    /**
     * An inner class so that emit can reach binding and the fragment's baselines; a new instance
     * is created each time the lifecycle restarts collection.
     */
    inner class ProfileStateCollector : FlowCollector<UserResult> {

        override suspend fun emit(value: UserResult) {
            // Idle and Loading are compared with == as single values, while the other states are
            // matched with is because they carry data.
            if (value == UserResult.IdleState) {
                ViewUtils.hide(binding.progressBar)
                ClientHolder.setVisibility(View.GONE)
            } else if (value is UserResult.ErrorState) {
                ViewUtils.hide(binding.progressBar)
                // Skips the message if the fragment is no longer attached to a context when the
                // error arrives.
                if (context != null) {
                    ViewUtils.showMessage(
                        this@MyProfileFragment,
                        value.error
                    )
                }
            } else if (value == UserResult.LoadingState) {
                ViewUtils.show(binding.progressBar)
                ClientHolder.setVisibility(View.VISIBLE)
            } else if (value is UserResult.SuccessState) {
                ViewUtils.hide(binding.progressBar)
                ClientHolder.setVisibility(View.GONE)
            }  else if (value is UserResult.ResetPasswordSuccess) {
                ViewUtils.hide(binding.progressBar)
                ClientHolder.setVisibility(View.GONE)
            }
            else if (value is UserResult.ChangePasswordSuccess) {
                ViewUtils.hide(binding.progressBar)
                ClientHolder.setVisibility(View.GONE)
            }

            else if (value is UserResult.ChangeNickNameSuccess) {
                ViewUtils.hide(binding.progressBar)
                // The server's resultMessage is shown whether or not the save succeeded; only
                // resultCode decides whether the baselines are updated.
                val apiResultCode= value.userResponse.resultMessage!!
                ViewUtils.showMessage(this@MyProfileFragment, apiResultCode)

                // Check if result code is "SUCCESS" and save to SharedPreferences
                if (value.userResponse.resultCode == "SUCCESS") {
                    val nickname = binding.nickNameInput.text.toString()
                    // apply() writes asynchronously, and the stored value is the field text at the
                    // moment the result arrives.
                    PrefsStore.sharedPreferences.edit().putString("nickname", nickname).apply()

                    // Update original values to current ones
                    originalBirthday = binding.dateInput.text.toString()
                    originalGender = binding.genderInput.text.toString()

                    // Reset change tracking
                    hasChanges = false
                    updateSaveButton() // Update button state
                }

            }

        }
    }

}
