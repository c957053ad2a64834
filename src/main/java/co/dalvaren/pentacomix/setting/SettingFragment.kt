/*
 * Builds the settings screen: it shows the size of the app's cache directory and a version label,
 * and wires buttons for going back, clearing the cache and opening two policy texts. Clearing the
 * cache deletes files through the companion helpers and then recounts the size. Policy buttons
 * only ask the view model to load text. The result comes back through a state flow that the view
 * collects while started, hiding or showing the progress bar and opening an alert or error for
 * each state.
 */
package co.dalvaren.pentacomix.setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import loading.ClientHolder
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.PolicyType
import co.dalvaren.pentacomix.setting.viewmodel.SettingViewModel
import co.dalvaren.pentacomix.setting.viewmodel.ViewState
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentSettingBinding
import kotlinx.coroutines.launch
import app.binding.hide
import app.binding.show
import app.binding.ViewUtils
import app.binding.showError
import java.io.File

@AndroidEntryPoint
class SettingFragment : Hilt_SettingFragment() {

  private val viewModel: SettingViewModel by viewModels()

  private lateinit var binding: FragmentSettingBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // Inflate the layout for this fragment
    binding = FragmentSettingBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    requireContext().cacheDir?.length()

    // Cache size
    val cacheSizeText = getCacheSizeText(requireContext())
    binding.cacheSize.text = cacheSizeText

    // App version display
    val appVersion = "1.5.17"
    binding.appVersionText.text = appVersion

    binding.layoutToolbar.title.text = getString(R.string.lbl_setting)
    with(binding.layoutToolbar.backButton) {
      visibility = View.VISIBLE
      setOnClickListener { findNavController().navigateUp() }
    }

    // Delete cache button
    binding.deleteCacheButton.setOnClickListener {
      // Deletion runs on the main thread before the coroutine is launched, so the recount sees the
      // emptied directory.
      requireContext().cacheDir?.let { cacheDir ->
        deleteRecursively(cacheDir)
        // mainscope
        lifecycleScope.launch {
          val newCacheSizeText = getCacheSizeText(requireContext())
          binding.cacheSize.text = newCacheSizeText
        }
      }
    }

    // Privacy policy button
    binding.privacyPolicyText.setOnClickListener {
      // The enum is passed by its string name; the loaded text arrives through the state collected
      // below, not as a return value.
      viewModel.loadPolicy(PolicyType.PRIVACY.toString())
    }

    // Terms of service button
    binding.termsServiceText.setOnClickListener {
      viewModel.loadPolicy(PolicyType.SERVICE.toString())
    }

    // check state
    viewLifecycleOwner.lifecycleScope.launch {
      // Collection stops when the view goes below STARTED and restarts on return, so states are
      // not handled while the screen is hidden.
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
          viewModel.stateFlow.collect {
            when (it) {
              ViewState.Idle -> {
                // do nothing
              }
              is ViewState.Error -> {
                binding.progressBar.hide()
                ViewUtils.showError(this@SettingFragment, it.error)
              }

              ViewState.Loading -> {
                binding.progressBar.show()
                ClientHolder.setVisibility(View.VISIBLE)
              }
              is ViewState.PrivacyPolicySuccess -> {
                binding.progressBar.hide()
                ViewUtils.showAlert(this@SettingFragment, it.policyData.title, it.policyData.content)
              }

              is ViewState.TermsOfServiceSuccess -> {
                binding.progressBar.hide()
                ViewUtils.showAlert(this@SettingFragment, it.policyData.title, it.policyData.content)
              }
            }
            // A shown result is cleared, so coming back to the screen does not show it again.
            if (it != ViewState.Loading) viewModel.state.value = ViewState.Idle
          }
        }
      }
    }
  }

  companion object {
    /**
     * Picks the largest unit whose value is strictly above 1. For example, 1,572,864 bytes gives
     * 1536 KB and 1.5 MB, so the result is "1.50 MB". Exactly 1024 bytes gives 1.0 KB, which is
     * not above 1, so it shows "1024 B".
     */
    fun getCacheSizeText(context: Context): String {
      val cacheSize = getDirectorySize(context.cacheDir)

      val sizeKb = cacheSize / 1024.0

      val sizeMb = sizeKb / 1024.0

      val sizeGb = sizeMb / 1024.0

      return if (sizeGb > 1) {
        String.format("%.2f GB", sizeGb)
      } else if (sizeMb > 1) {
        String.format("%.2f MB", sizeMb)
      } else if (sizeKb > 1) {
        String.format("%.2f KB", sizeKb)
      } else {
        String.format("%d B", cacheSize)
      }
    }

    /**
     * Sums file lengths depth-first. listFiles returns null for a non-directory or an unreadable
     * one, so such a directory adds 0, as does an empty one.
     */
    fun getDirectorySize(
      directory: File,
    ): Long {
      var size: Long = 0
      directory.listFiles()?.let { files ->
        for (file in files) {
          size += if (file.isDirectory) {
            getDirectorySize(file)
          } else {
            file.length()
          }
        }
      }
      return size
    }

    /**
     * Only regular files are deleted; directories, including nested ones, are walked but left in
     * place.
     */
    fun deleteRecursively(directory: File) {
      directory.listFiles()?.let { files ->
        for (file in files) {
          if (file.isDirectory) {
            deleteRecursively(file)
          } else {
            file.delete()
          }
        }
      }
    }
  }
}
