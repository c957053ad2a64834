/*
 * Shows a list of used-penta entries that a TransactionViewModel fetches. The adapter is built
 * from the data of a default UsedPentaResponse, and each Success state from usedPentaFlow replaces
 * that data. Each state also switches the progress bar, the empty layout, the list and
 * ClientHolder's visibility. onViewCreated starts collecting before it calls getUsedPenta, so the
 * states that call emits reach a collector that is already in place.
 */
package co.dalvaren.pentacomix.transaction.page

import app.ui.adapter.UsedPentaAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.databinding.FragmentUsedPentaBinding
import co.dalvaren.pentacomix.transaction.result.TransactionViewModel
import co.dalvaren.pentacomix.transaction.result.UsedPentaResult
import co.dalvaren.pentacomix.transaction.model.UsedPentaResponse
import kotlinx.coroutines.launch
import app.binding.ViewUtils
import loading.ClientHolder
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UsedPentaFragment : Hilt_UsedPentaFragment() {

    /**
     * Set only in onCreateView, so reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: FragmentUsedPentaBinding
    private val viewModel: TransactionViewModel by viewModels()

    private val binding get() = _binding

    private lateinit var usedPentaAdapter: UsedPentaAdapter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        _binding = FragmentUsedPentaBinding.inflate(inflater, container, false)

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter needs a list before any result arrives, so it starts with the data of a
        // freshly built UsedPentaResponse. updateData swaps that list out on each Success.
        usedPentaAdapter = UsedPentaAdapter(
            UsedPentaResponse().data.toMutableList(),
            requireContext()
        )

        binding.usedPentaRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.usedPentaRecyclerView.adapter = usedPentaAdapter

        // Start collecting states using repeatOnLifecycle
        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs each time this fragment reaches STARTED and is cancelled when it
            // drops below STARTED, so collection restarts from the flow's current state on return.
            this@UsedPentaFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Use separate coroutine launches for flows with different outcomes to manage them independently
                launch {
                    viewModel.usedPentaFlow.collect { state ->
                        when (state) {
                            UsedPentaResult.Loading -> {
                                ViewUtils.show(binding.progressBar)
                                ClientHolder.setVisibility(View.VISIBLE)
                            }
                            is UsedPentaResult.Success -> {
                                // Success hides the spinner in both branches, but only the empty
                                // branch sets ClientHolder to GONE.
                                ViewUtils.hide(binding.progressBar)
                                // The empty check counts only items whose usageright is not null.
                                if (state.response.data.none { it.usageright != null }){
                                    ViewUtils.show(binding.emptyLayout.root)
                                    binding.emptyLayout.empty.text = getString(R.string.no_use_history)
                                    ViewUtils.hide(binding.usedPentaRecyclerView)
                                    ClientHolder.setVisibility(View.GONE)
                                }else{
                                    ViewUtils.hide(binding.emptyLayout.root)
                                    ViewUtils.show(binding.usedPentaRecyclerView)
                                    // The list gets the same filter as the empty check. For
                                    // example, three items where one has a null usageright show
                                    // two rows.
                                    usedPentaAdapter.updateData(state.response.data.filter {
                                        it.usageright != null
                                    })
                                }
                            }
                            is UsedPentaResult.Error -> {
                                ViewUtils.hide(binding.progressBar)
                                // The empty layout and list keep whatever visibility they had
                                // before the error.
                                ViewUtils.showError(this@UsedPentaFragment, state.error)
                            }
                            // Idle hides both the spinner and ClientHolder without touching the
                            // list or the empty layout.
                            UsedPentaResult.Idle -> {
                                ViewUtils.hide(binding.progressBar)
                                ClientHolder.setVisibility(View.GONE)
                            }
                        }
                    }
                }
            }
        }

        // Trigger the transaction data fetch
        viewModel.getUsedPenta()

    }

}
