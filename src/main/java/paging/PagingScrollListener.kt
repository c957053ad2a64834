package paging

import androidx.recyclerview.widget.RecyclerView
import co.dalvaren.pentacomix.notice.page.NoticeFragment

/**
 * Loads the next notice page when the list is scrolled to its end, while pages remain.
 */
class PagingScrollListener(val fragment: NoticeFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!recyclerView.canScrollVertically(1) && fragment.page < fragment.totalPages) {
            fragment.page++
            fragment.viewModel.getNoticeList(fragment.page, fragment.pageSize)
        }
    }
}
