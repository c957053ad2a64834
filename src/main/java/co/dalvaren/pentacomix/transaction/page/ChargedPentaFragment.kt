/*
 * Shows a list of charged penta transactions in a RecyclerView, driven by the result states that
 * TransactionViewModel emits on chargedPentaFlow. onCreateView inflates the layout and keeps its
 * binding. onViewCreated builds the adapter from a default-constructed ChargedPentaResponse,
 * starts collecting the flow, then asks the view model to load. Each Idle, Loading, Error or
 * Success state sets the progress bar, the empty layout, the list and ClientHolder's visibility,
 * and Success replaces the adapter's items in place.
 */
package co.dalvaren.pentacomix.transaction.page

import app.ui.adapter.TransactionAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.LinearLayoutManager
import loading.ClientHolder
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.databinding.FragmentChargedPentaBinding
import co.dalvaren.pentacomix.transaction.result.ChargedPentaResult
import co.dalvaren.pentacomix.transaction.result.TransactionViewModel
import co.dalvaren.pentacomix.transaction.model.ChargedPentaResponse
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.binding.ViewUtils

@AndroidEntryPoint
class ChargedPentaFragment : Hilt_ChargedPentaFragment() {
    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentChargedPentaBinding
    /**
     * Created once per onViewCreated; later results change its items list instead of replacing the
     * adapter.
     */
    private lateinit var chargedPentaAdapter: TransactionAdapter
    /**
     * viewModels() scopes this view model to the fragment, so it survives configuration changes.
     */
    private val viewModel: TransactionViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentChargedPentaBinding.bind(
            inflater.inflate(R.layout.fragment_charged_penta, container, false)
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ctx = requireContext()

        val pentaResponse = ChargedPentaResponse()

        // Copied into a new ArrayList so the adapter holds a mutable list that the Success branch
        // can clear and refill.
        val items = ArrayList(pentaResponse.data)
        chargedPentaAdapter = TransactionAdapter(ctx, items)

        binding.chargedPentaRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.chargedPentaRecyclerView.adapter = chargedPentaAdapter

        viewLifecycleOwner.lifecycleScope.launch {
            // whenStarted runs the block only while the view lifecycle is at least STARTED and
            // suspends it when it drops below.
            whenStarted {
                launch {
                    viewModel.chargedPentaFlow.collect { result ->
                        when (result) {
                            ChargedPentaResult.Idle -> {
                                ViewUtils.hide(binding.progressBar)
                                ClientHolder.setVisibility(View.GONE)
                            }

                            ChargedPentaResult.Loading -> {
                                ViewUtils.show(binding.progressBar)
                                ClientHolder.setVisibility(View.VISIBLE)
                            }

                            is ChargedPentaResult.Error -> {
                                ViewUtils.hide(binding.progressBar)
                                // Unlike the other branches, Error leaves ClientHolder's
                                // visibility as it was.
                                ViewUtils.showError(this@ChargedPentaFragment, result.error)
                            }
                            is ChargedPentaResult.Success -> {
                                ViewUtils.hide(binding.progressBar)

                                val pentaResponse = result.response
                                val pentaData = pentaResponse.data

                                // An empty result swaps the list for the empty layout with the
                                // no_charge_history message.
                                if (pentaData.isEmpty()) {
                                    ViewUtils.show(binding.emptyLayout.root)
                                    binding.emptyLayout.empty.text = getString(R.string.no_charge_history)
                                    ViewUtils.hide(binding.chargedPentaRecyclerView)
                                    ClientHolder.setVisibility(View.GONE)
                                } else {
                                    ViewUtils.hide(binding.emptyLayout.root)
                                    ViewUtils.show(binding.chargedPentaRecyclerView)
                                    ClientHolder.setVisibility(View.GONE)

                                    // Clearing then adding replaces the whole content, and
                                    // notifyDataSetChanged redraws every row.
                                    chargedPentaAdapter.items.clear()
                                    chargedPentaAdapter.items.addAll(pentaData)
                                    chargedPentaAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }
        }

        // Starts the load; its results reach the screen only through the collector launched above.
        viewModel.getChargedPenta()
    }
}
