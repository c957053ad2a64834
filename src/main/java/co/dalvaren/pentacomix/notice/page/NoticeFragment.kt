/*
 * Shows a paged list of notices in a fragment. On view creation it resets the list and page
 * counter, binds a new adapter over that list, requests the first page from the view model and
 * attaches a scroll listener that is handed this fragment. A coroutine tied to the view lifecycle
 * collects the view model's state. Each success appends the returned items and recomputes
 * totalPages, while loading shows the progress bar and the client holder's view.
 */
package co.dalvaren.pentacomix.notice.page

import adapter.NoticeAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.notice.dc.NoticeState
import co.dalvaren.pentacomix.notice.dc.NoticeViewModel
import co.dalvaren.pentacomix.notice.model.NoticeObj
import loading.ClientHolder
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.NoticeBindingBase
import app.binding.hide
import app.binding.show
import app.binding.showError
import kotlinx.coroutines.launch
import paging.PagingScrollListener
import java.util.ArrayList

@AndroidEntryPoint
class NoticeFragment : Hilt_NoticeFragment() {

    val viewModel: NoticeViewModel by viewModels()
    /**
     * Assigned in onCreateView; reading binding before that throws, because the lateinit field is
     * still uninitialized.
     */
    lateinit var _binding: NoticeBindingBase
    val binding: NoticeBindingBase get() = _binding

    /**
     * The adapter is built over this list, and the list is cleared each time a new view is
     * created.
     */
    val notices = ArrayList<NoticeObj>()
    lateinit var noticeAdapter: NoticeAdapter

    /**
     * Pages are counted from 1, and totalPages stays 1 until the first success reports a total
     * count.
     */
    var page = 1
    var totalPages = 1
    val pageSize = 10

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_notice, container, false, null
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            toolbar.title.text = resources.getString(R.string.lbl_notice)

            toolbar.backButton.visibility = View.VISIBLE
            toolbar.backButton.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            // A new view starts from the first page again: the list is not kept across views.
            notices.clear()
            page = 1
            // A fresh adapter is built for each new view, so the new list starts empty.
            noticeAdapter = NoticeAdapter(requireContext(), notices)
            noticeList.adapter = noticeAdapter

            // The request goes out before setupObserver starts collecting, and its result arrives
            // only through viewModel.state.
            viewModel.getNoticeList(page, pageSize)
            noticeList.addOnScrollListener(PagingScrollListener(this@NoticeFragment))
        }
        setupObserver()
    }

    private fun setupObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs only while the view lifecycle is at least STARTED and is suspended
            // below that.
            whenStarted {
                launch {
                    viewModel.state.collect { state ->
                        val progressBar = binding.progressBar
                        when (state) {
                            is NoticeState.Success -> {
                                progressBar.hide()
                                ClientHolder.setVisibility(View.GONE)
                                val response = state.data
                                // Ceiling division: a totalCount of 25 gives 25 / 10 = 2 with
                                // remainder 5, so 3 pages; 20 gives exactly 2 pages; 0 gives 0.
                                totalPages = (response.totalCount / pageSize).let { tp ->
                                    if (response.totalCount % pageSize == 0) tp else tp + 1
                                }
                                // Items are appended rather than replaced, so each success adds a
                                // page after the earlier ones.
                                for (notice in response.data) {
                                    noticeAdapter.items.add(notice)
                                }
                                // Redraws the whole list instead of only the appended range.
                                noticeAdapter.notifyDataSetChanged()
                            }

                            is NoticeState.Error -> {
                                progressBar.hide()
                                ClientHolder.setVisibility(View.GONE)
                                showError(state.message)
                            }

                            NoticeState.Loading -> {
                                progressBar.show()
                                ClientHolder.setVisibility(View.VISIBLE)
                            }

                            NoticeState.Idle -> {
                                progressBar.hide()
                                ClientHolder.setVisibility(View.GONE)
                            }
                        }
                    }
                }
            }
        }
    }

}
