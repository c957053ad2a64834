/*
 * Shows help entries as a paged vertical list: FaqAdapter rows sit in a RecyclerView, and the
 * paging stream from FeedbackViewModel is fed into that adapter while the fragment's view exists.
 * Hilt supplies the view model's dependencies.
 */
package co.dalvaren.pentacomix.help.page

import app.help.ui.FaqAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import co.dalvaren.pentacomix.help.viewmodel.FeedbackViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.HelpPagerBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class HelpPagerFragment : Hilt_HelpPagerFragment() {

    private lateinit var binding: HelpPagerBinding

    private val viewModel: FeedbackViewModel by viewModels()

    /**
     * Created with the fragment, not its view, so the same adapter and its loaded pages are
     * reattached if the view is recreated.
     */
    private val pageAdapter = FaqAdapter(FaqAdapter.FaqDiffCallback)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HelpPagerBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerHelpList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = pageAdapter
        }

        // Feed each new page set into the adapter, dropping any still being submitted
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pagingData.collectLatest { pagingData ->
                pageAdapter.submitData(pagingData)
            }
        }
    }

}
