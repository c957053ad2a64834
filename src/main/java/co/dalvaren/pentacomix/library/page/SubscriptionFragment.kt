/*
 * Builds the subscription screen by looking up three required child views and wrapping them in a
 * FragmentSubscriptionBinding, throwing if any is absent. Once the view exists, it branches on the
 * shared LibraryController's login flag. When logged in, it collects subscriptionWebtoonFlow
 * through a SubscriptionStateCollector and then asks the controller for the user's subscriptions.
 * Otherwise it hides the list and shows the logout layout with a click listener. The binding has
 * to be assigned in onCreateView before onViewCreated or the collector reads it.
 */
package co.dalvaren.pentacomix.library.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.RecyclerView
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.library.viewmodel.LibraryController
import com.google.android.material.button.MaterialButton
import databinding.FragmentSubscriptionBinding
import databinding.LogoutLayoutBinding
import kotlinx.coroutines.launch
import app.binding.ActionClickListener
import app.binding.ViewUtils
import androidx.viewbinding.ViewBindings

class SubscriptionFragment : Fragment() {
    /**
     * Scoped to the libraryNavigation graph, so every fragment in that graph shares this one
     * controller and its state.
     */
    private val libraryController by hiltNavGraphViewModels<LibraryController>(
        R.id.libraryNavigation
    )
    /**
     * Assigned only in onCreateView, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSubscriptionBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, which the fragment manager does itself.
        val view = layoutInflater.inflate(R.layout.fragment_subscription, container, false)
        // Name of the first required child view that could not be found
        var missingId: String? = null
        // The lookups nest so the innermost success returns the view, while each failed lookup
        // records its own ID name and falls through to the throw. For example, if logoutLayout is
        // found but progressBar is not, the run block below sets missingId to the progressBar
        // name.
        ViewBindings.findChildViewById<View>(view, R.id.logoutLayout)?.let { logoutLayoutView ->
            val logoutLayout = LogoutLayoutBinding.bindLoginViews(logoutLayoutView)
            (ViewBindings.findChildViewById<View>(view, R.id.progressBar) as ProgressBar?)?.let { progressBarBar ->
                (ViewBindings.findChildViewById<View>(view, R.id.rvSubscriptionList) as RecyclerView?)?.let { rvSubscriptionListRecyclerView ->
                    binding = FragmentSubscriptionBinding(view as ConstraintLayout, logoutLayout, progressBarBar, rvSubscriptionListRecyclerView)
                    return view
                }
                // Reached only when the RecyclerView lookup fails, because success has already
                // returned.
                missingId = view.resources.getResourceName(R.id.rvSubscriptionList)
            } ?: run {
                missingId = view.resources.getResourceName(R.id.progressBar)
            }
        } ?: run {
            missingId = view.resources.getResourceName(R.id.logoutLayout)
        }
        // Reached only after a failed lookup, so missingId always holds a name here.
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (libraryController.isLoggedIn) {
            viewLifecycleOwner.lifecycleScope.launch {
                // whenStarted pauses collection while the view lifecycle is below STARTED, and the
                // view-scoped launch cancels it when the view is destroyed.
                whenStarted {
                    libraryController.subscriptionWebtoonFlow.collect(
                        SubscriptionStateCollector(this@SubscriptionFragment)
                    )
                }
            }
            // Collection is launched before this request, which is meant to make the controller
            // emit new states.
            libraryController.getUserSubsriptionWebtoons()
        } else {
            // On this path the flow is never collected, so the progress bar is left as inflated.
            ViewUtils.hide(binding.rvSubscriptionList)
            ViewUtils.show(binding.logoutLayout.activity)
            binding.logoutLayout.listener.setOnClickListener(
                ActionClickListener(
                    this,
                    12
                )
            )
        }
    }
}
