/*
 * Screen that loads one event by the id in its navigation arguments, lists the event's detail
 * images and opens the webtoon of a tapped row. onViewCreated requests the event, then collects
 * two view model streams while the view is at least started. Event state sets the title and
 * rebuilds the list. Webtoon details state, fed by taps in EventAdapter, drives the progress view
 * and navigation. Both view models are public so the adapter can reach them.
 */
package co.dalvaren.pentacomix.event.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.webtoon.mapToHomeScreenModel
import co.dalvaren.pentacomix.event.controller.EventController
import co.dalvaren.pentacomix.event.controller.EventState
import co.dalvaren.pentacomix.event.model.EventDetail
import co.dalvaren.pentacomix.webtoon.controller.WebtoonController
import co.dalvaren.pentacomix.webtoon.controller.WebtoonDetailsResult
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentEventBinding
import loading.ClientHolder
import kotlinx.coroutines.launch
import app.events.ActionEventFragmentToWebtoonMain
import app.events.EventFragmentArgs
import app.binding.hide
import app.binding.safeNavigate
import app.binding.show
import app.binding.showToast

@AndroidEntryPoint
class EventFragment : Hilt_EventFragment() {
    private val args: EventFragmentArgs by navArgs()
    private lateinit var binding: FragmentEventBinding
    private lateinit var adapter: EventAdapter
    /**
     * Shared with EventAdapter, which calls getWebtoonDetails here and checks login through
     * eventViewModel's session manager.
     */
    val webtoonViewModel: WebtoonController by viewModels()
    val eventViewModel: EventController by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEventBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding.owner holds the toolbar; its title shows the generic event label until the event
        // loads.
        with(binding.owner) {
            title.text = resources.getString(R.string.lbl_event)
            backButton.show()
            backButton.setOnClickListener {
                findNavController().popBackStack()
            }
        }
        // An empty list is attached first so the list view has an adapter before data arrives; the
        // event Success branch replaces it.
        setupRecyclerView(binding.extra, arrayListOf())

        // Runs on every view creation, so coming back to this screen from the back stack requests
        // the event again.
        eventViewModel.getEventDetails(args.eventId)
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view drops below STARTED and launched again
            // when it returns to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    webtoonViewModel.webtoonDetailsStateRef.collect { res ->
                        when (res) {

                            is WebtoonDetailsResult.Error -> {
                                binding.producer.hide()
                                // Shows the toast only while the fragment still has a context.
                                if (context != null) {
                                    showToast(getString(R.string.please_try_again))
                                }
                            }

                            WebtoonDetailsResult.Loading -> {
                                binding.producer.show()
                                ClientHolder.setVisibility(View.VISIBLE)
                            }

                            is WebtoonDetailsResult.Success -> {
                                binding.producer.hide()
                                findNavController().safeNavigate(
                                    ActionEventFragmentToWebtoonMain(
                                        res.webtoonDetails.data.mapToHomeScreenModel()
                                    )
                                )
                                // Resets the held state to Empty after navigating. A restarted
                                // collector then sees Empty and hides the progress view instead of
                                // navigating a second time.
                                webtoonViewModel.webtoonDetailsState.value =
                                    WebtoonDetailsResult.Empty
                            }

                            WebtoonDetailsResult.Empty -> {
                                binding.producer.hide()
                                ClientHolder.setVisibility(View.GONE)
                            }
                        }
                    }
                }

                launch {
                    eventViewModel.state.collect { state ->
                        when (state) {
                            is EventState.Error -> {
                                binding.producer.hide()
                                ClientHolder.setVisibility(View.GONE)
                                showToast(getString(R.string.please_try_again))
                            }

                            EventState.Loading -> {
                                binding.producer.show()
                                ClientHolder.setVisibility(View.VISIBLE)
                            }

                            is EventState.Success -> {
                                binding.producer.hide()
                                ClientHolder.setVisibility(View.GONE)
                                // The event's own title replaces the generic label set in
                                // onViewCreated.
                                binding.owner.title.text = state.eventResponse.data.title
                                // Builds a fresh adapter for each Success and copies the details
                                // into a new ArrayList, because the adapter takes that type.
                                setupRecyclerView(
                                    binding.extra,
                                    ArrayList(state.eventResponse.data.eventDetail)
                                )
                            }

                            else -> {}
                        }
                    }

                }

            }
        }
    }

    private fun setupRecyclerView(rv: RecyclerView, homeContentList: ArrayList<EventDetail>) {
        // Passes this fragment so the adapter can reach both view models and the nav controller.
        adapter = EventAdapter(homeContentList, this, requireContext())
        rv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rv.adapter = adapter
    }
}
