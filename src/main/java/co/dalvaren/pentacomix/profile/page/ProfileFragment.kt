/*
 * Builds the profile screen, which shows the user name, balances, the login or logout button and a
 * menu list whose entries depend on login state. onCreateView inflates the binding. onViewCreated
 * sets the shared preferences and then, once the view is started, collects five view-model flows
 * in parallel. The login flow picks either the five-item member menu, which also fetches user
 * data, or the three-item guest menu. User results fill the views and write the user's fields to
 * PrefsStore, which onResume reads back for the name. Menu taps are matched by title text to
 * navigation actions.
 */
package co.dalvaren.pentacomix.profile.page

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.BindingListAdapter
import app.binding.ViewUtils
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding2.ProfileBinding
import app.binding2.ProfileMenuBinding
import app.profile.LogoutClickListener
import app.profile.ProfileActionClickListener
import app.profile.ProfileClickListener
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.UserData
import co.dalvaren.pentacomix.common.model.enumeration.ResultCode
import co.dalvaren.pentacomix.main.dc.TokenController
import co.dalvaren.pentacomix.profile.model.ProfileMenu
import co.dalvaren.pentacomix.profile.result.MoreViewModel
import co.dalvaren.pentacomix.profile.result.MissionResult
import co.dalvaren.pentacomix.profile.result.UserResult
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.AndroidEntryPoint
import app.analytics2.PrefsStore
import androidx.core.content.ContextCompat
import loading.ClientHolder
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {

    /**
     * viewModels() creates this view model lazily on first access and scopes it to this fragment;
     * the public moreViewModel getter exposes the same instance.
     */
    private val moreViewModelDelegate : MoreViewModel by viewModels()

    /**
     * Also fragment-scoped; only its tokenFlow is used, to fall back to the guest state when the
     * token is null or empty.
     */
    val  tokenControllerDelegate : TokenController by viewModels()

    /**
     * Assigned in onCreateView; reading binding before that throws
     * UninitializedPropertyAccessException, because the property is lateinit.
     */
    private lateinit var _binding : ProfileBinding
    val binding: ProfileBinding
        get() = _binding
    /**
     * Holds the last successful user result and stays null for a guest until a SuccessState
     * arrives.
     */
    var userData: UserData? = null

    val moreViewModel: MoreViewModel
        get() = moreViewModelDelegate

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false)

        return binding.root
    }


    override fun onResume() {
        super.onResume()
        // onViewCreated runs before onResume, so PrefsStore.sharedPreferences has already been
        // assigned by the time it is read here.
        val sharedPref = PrefsStore.sharedPreferences
        // The stored nickname is shown only while the stored status is a user; a guest keeps the guest name.
        val nickname = if (sharedPref.getString("userStatus", null) == "user") sharedPref.getString("nickname", null) else getString(R.string.guest)
        // This runs on every resume, so coming back from another screen shows the name for the
        // status stored most recently.
        val specificView = binding.txtUserName
        specificView.text = nickname
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This must be set before the collectors below and onResume run, because they read or
        // write through PrefsStore.
        PrefsStore.sharedPreferences = requireContext().getSharedPreferences("YourPreferencesName", Context.MODE_PRIVATE)
        // Start listening or collecting in a lifecycle-aware manner
        viewLifecycleOwner.lifecycleScope.launch {
            // whenStarted suspends the block until the view lifecycle reaches STARTED, and the
            // view's lifecycleScope cancels it when the view is destroyed.
            whenStarted {

                // Each collector gets its own child launch because collect suspends until its flow
                // ends; in one coroutine the later collectors would never start.
                launch {
                    moreViewModel.loggedInFlow.collect { isLoggedIn ->
                        if (isLoggedIn) {

                            // The outcome of this request is not returned here; it arrives through
                            // the userResult collector below.
                            moreViewModel.getUserData()
                            updateLoginUi(true)
                            // The order of additions sets the on-screen order, and each title
                            // string is also the key that onItemClick matches on.
                            val items = ArrayList<ProfileMenu>()
                            items.add(ProfileMenu(resources.getString(R.string.lbl_transaction_history), R.drawable.transaction_history_svg))
                            items.add(ProfileMenu(resources.getString(R.string.lbl_notification), R.drawable.notification_svg))
                            items.add(ProfileMenu(resources.getString(R.string.lbl_notice), R.drawable.notice_svg))
                            items.add(ProfileMenu(resources.getString(R.string.lbl_help), R.drawable.help_svg))
                            items.add(ProfileMenu(resources.getString(R.string.lbl_setting), R.drawable.setting_svg))
                            setMenuItems(items)

                        } else {
                            updateLoginUi(false)
                            // Guest path: the name, button and balance area are reset, and the
                            // three-item menu replaces any member menu.
                            populateMenu(this@ProfileFragment)

                        }
                    }
                }

                launch {
                    moreViewModel.userResult.collect { result ->
                        when(result) {
                            is UserResult.SuccessState -> {
                                userData = result.userData
                                val user = result.userData.data
                                val view = binding.txtUserName
                                view.text = user.nickname
                                // Storing "user" as the status is what makes onResume show the
                                // stored nickname instead of the guest label.
                                PrefsStore.putString2("userStatus","user")
                                PrefsStore.putString2("userid",user.userId)
                                PrefsStore.putString2("nickname",user.nickname)
                                PrefsStore.putString2("email",user.email)
                                ViewUtils.hide(binding.progressBar)
                                // The two raw balance strings are shown separately, while the
                                // header shows the combined value formatted by
                                // ViewUtils.formatBalance.
                                val totalBalance= ViewUtils.formatBalance(user.pentaBalance, user.bonusBalance)
                                binding.costTopText.text = totalBalance
                                binding.pentaCount.text = user.pentaBalance
                                binding.pentaBonusCount.text = user.bonusBalance
                            }
                            UserResult.LoadingState -> {
                                // Loading shows both this fragment's progress bar and the
                                // ClientHolder view; the success and error branches hide only the
                                // fragment's bar.
                                ViewUtils.show(binding.progressBar)
                                ClientHolder.setVisibility(View.VISIBLE)
                            }
                            is UserResult.ErrorState -> {ViewUtils.hide(binding.progressBar);ViewUtils.showError(this@ProfileFragment,result.error)}
                            UserResult.IdleState -> {}
                            else -> {}
                        }
                    }
                }

                launch {
                    tokenControllerDelegate.tokenFlow.collect { token ->
                        ViewUtils.hide(binding.progressBar)
                        // Only a null or empty token changes the UI. A non-empty token just hides
                        // the progress bar.
                        if (token.isNullOrEmpty()) {
                            updateLoginUi(false)
                            // Writing "guest" makes the check in onResume fall back to the guest
                            // label on the next resume.
                            PrefsStore.sharedPreferences.edit().putString("userStatus",
                                "guest"
                            ).apply()
                            populateMenu(this@ProfileFragment)
                        }
                    }
                }

                launch {
                    moreViewModel.signOutMessage.collect { result ->
                        if (result.equals(ResultCode.SUCCESS.toString())) {
                            moreViewModel.mutableSignOutMessage.value = ""
                        }
                    }
                }

                launch {
                    moreViewModel.missionResult.collect { result ->
                        when (result) {
                            is MissionResult.SuccessState -> {
                                ViewUtils.hide(binding.progressBar)
                                ViewUtils.showMission(this@ProfileFragment,result.missionResponse.data.content)
                                // The state is reset to IdleState after the mission is shown, so
                                // the held state no longer carries the success and the same
                                // content is not shown again from it.
                                moreViewModel.missionResultState.value = MissionResult.IdleState
                            }

                            is MissionResult.ErrorState -> {
                                ViewUtils.hide(binding.progressBar)
                                ViewUtils.showError(this@ProfileFragment,result.error)
                            }

                            MissionResult.LoadingState -> {
                                ViewUtils.show(binding.progressBar)
                                ClientHolder.setVisibility(View.VISIBLE)
                            }
                            MissionResult.IdleState -> {}
                        }
                    }
                }
            }
        }
        (binding.toolbarTitle.title as MaterialTextView).text = getString(R.string.lbl_more)
        fun setVisibility() {

            val weakReferenceFragment: WeakReference<ProfileFragment> = WeakReference(this)
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            // getBoolean returns the activated remote value, or false when the key has no value,
            // which hides the mission button.
            val fetched = remoteConfig.getBoolean("mission_event_enabled")
            if (fetched) {
                ViewUtils.show(binding.missionButton)
            } else {
                ViewUtils.hide(binding.missionButton)
            }
        }
        setVisibility()
    }

    /**
     * Each call builds a new adapter and layout manager, replacing whatever list the RecyclerView
     * showed before; both login branches call it.
     */
    private fun setMenuItems(items: ArrayList<ProfileMenu>) {

        val adapter = ProfileMenuAdapter(items, this@ProfileFragment, requireContext())
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(requireContext())
        binding.rvProfileMenu.layoutManager = linearLayoutManager
        binding.rvProfileMenu.adapter = adapter
    }

    /**
     * Sets the text, tint and listeners for each state. The numeric argument passed to
     * ProfileClickListener and LogoutClickListener is 0 when logged in and 1 for a guest. The
     * charge listener is set only when logged in, while the mission listener is set in both
     * states.
     */
    private fun updateLoginUi(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            binding.txtMyProfile.text = getString(R.string.lbl_my_profile)
            binding.txtMyProfile.setOnClickListener(ProfileClickListener(this, 0))
            binding.btnLoginLogout.text = getString(R.string.logout)
            binding.btnLoginLogout.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.grey_D1D5DB)
            binding.btnLoginLogout.setOnClickListener(LogoutClickListener(this, 0))
            ViewUtils.show(binding.pentaLayout)
            binding.btnCharge.setOnClickListener(ProfileActionClickListener(this,1))
        } else {
            binding.txtUserName.text = getString(R.string.guest)
            binding.txtMyProfile.text = getString(R.string.loginOrSignup)
            binding.txtMyProfile.setOnClickListener(ProfileClickListener(this, 1))
            binding.btnLoginLogout.text = getString(R.string.login)
            binding.btnLoginLogout.setOnClickListener(LogoutClickListener(this, 1))
            ViewUtils.show(binding.btnLoginLogout)
            binding.btnLoginLogout.backgroundTintList = ContextCompat.getColorStateList(requireContext(),R.color.colorPrimary)
            ViewUtils.hide(binding.pentaLayout)
        }
        binding.missionButton.setOnClickListener(ProfileActionClickListener(this,0))
    }

    private class ProfileMenuAdapter(items: ArrayList<ProfileMenu>, private val fragment: ProfileFragment, context: Context) : BindingListAdapter<ProfileMenu, ProfileMenuBinding>() {

        /**
         * The list passed in becomes the base adapter's items, and clickable is turned on for
         * them.
         */
        init {
            this.items = items
            clickable = true
        }

        override fun getLayoutId(): Int {
            return R.layout.cust_profile_menu
        }

        override fun bind(model: ProfileMenu,binding: ViewDataBinding) {
            // The cast holds because getLayoutId supplies cust_profile_menu, whose generated
            // binding type is ProfileMenuBinding.
            val dataBinding = binding as ProfileMenuBinding
            dataBinding.setProfileMenu(model)
            val view = dataBinding.icon

            // The icon is set directly from the model's drawable id, after the model is bound
            // through setProfileMenu.
            view.setImageResource(model.imageRes)

        }


        /**
         * Matching uses the localized title text, so the branches depend on the same string
         * resources used to build the menus. The first equal title wins, and a title with no match
         * does nothing.
         */
        override fun onItemClick(view: View, model: ProfileMenu) {
            val title = model.title
            val resources = fragment.resources
            if (title == resources.getString(R.string.lbl_change_password)) {
                fragment.findNavController().navigate(R.id.action_profileFragment_to_changePassword,null,null)
            }
            else if (title.equals(resources.getString(R.string.lbl_transaction_history))) {
                fragment.findNavController().navigate(R.id.action_profileFragment_to_transactionHistoryFragment,null,null)
            }else if (title.equals(resources.getString(R.string.lbl_notice))) {
                fragment.findNavController().navigate(R.id.action_profilefragment_to_noticefragment,null,null)
            }else if (title.equals(resources.getString(R.string.lbl_notification))) {
                fragment.findNavController().navigate(R.id.action_profilefragment_to_notificationfragment,null,null)
            }
            else if (title.equals(resources.getString(R.string.lbl_help))) {
                fragment.findNavController().navigate(R.id.action_profilefragment_to_helpfragment,null,null)
            }
            else if (title.equals(resources.getString(R.string.lbl_setting))) {
                fragment.findNavController().navigate(R.id.action_profileFragment_to_settingFragment,null,null)
            }
        }
    }

    companion object {
        /**
         * Builds the guest menu of notice, help and setting. It sits in the companion but still
         * reaches the private setMenuItems, since both belong to ProfileFragment.
         */
        fun populateMenu(fragment: ProfileFragment) {
            val items = ArrayList<ProfileMenu>()
            items.add(
                ProfileMenu(
                    fragment.resources.getString(R.string.lbl_notice),
                    R.drawable.notice_svg
                )
            )
            items.add(
                ProfileMenu(
                    fragment.resources.getString(R.string.lbl_help),
                    R.drawable.help_svg
                )
            )
            items.add(
                ProfileMenu(
                    fragment.resources.getString(R.string.lbl_setting),
                    R.drawable.setting_svg
                )
            )

            fragment.setMenuItems(items)
        }
    }
}
