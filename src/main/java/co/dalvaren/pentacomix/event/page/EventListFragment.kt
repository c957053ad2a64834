/*
 * Shows a list of events under a toolbar. onCreateView inflates the layout and builds the binding
 * by hand, throwing if a required child is absent. onViewCreated then sets the toolbar title,
 * wires the back button and attaches the adapter. While the view is started, it feeds that adapter
 * from the view model's events flow.
 */
package co.dalvaren.pentacomix.event.page

import app.binding.ViewUtils
import ac.ToolbarBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.webtoon.ui.MixedActionHandler
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.event.controller.EventController
import com.google.android.material.textview.MaterialTextView
import app.events.EventListAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings

@AndroidEntryPoint
class EventListFragment : Hilt_EventListFragment() {

  private lateinit var binding: ToolbarBinding
  private val viewModel by viewModels<EventController>()
  lateinit var eventListAdapter: EventListAdapter

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_event_list, container, false)
    // Id of the first required child that could not be found
    var missingId = R.id.eventListRecyclerView
    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.eventListRecyclerView)
    // Children are checked in order, and missingId is advanced before each lookup so the error
    // names the first child not found; for example, a found list with no toolbar reports
    // layoutToolbar.
    if (recyclerView != null) {
      missingId = R.id.layoutToolbar
      val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.layoutToolbar)
      if (toolbarView != null) {
        val toolbar = ToolbarBinding.bind(toolbarView)
        val root = view as ConstraintLayout
        // onViewCreated reads this binding, taking first as the RecyclerView and second as the
        // nested toolbar binding.
        binding = ToolbarBinding(root, recyclerView, toolbar)
        return root
      }
    }
    // Reached only when a lookup returned null; the id becomes its resource name for the message.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val toolbar = binding.second as ToolbarBinding
    (toolbar.second as MaterialTextView).text = resources.getString(R.string.lbl_event)
    ViewUtils.setupBackButton(toolbar.first as ImageButton)

    viewLifecycleOwner.lifecycleScope.launch {
      // Collection runs only while the view is STARTED and restarts each time it returns to that
      // state.
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { viewModel.events.collect { eventListAdapter.submitData(it) } }
      }
    }

    eventListAdapter = EventListAdapter(requireContext(), MixedActionHandler(this, 1))
    (binding.first as RecyclerView).apply {
      layoutManager = LinearLayoutManager(requireContext())
      // Tells RecyclerView that adapter changes won't alter its own size, so it can skip relayout.
      setHasFixedSize(true)
      adapter = eventListAdapter
    }
  }
}
