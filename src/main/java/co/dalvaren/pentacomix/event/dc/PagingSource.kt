/*
 * Loads active events page by page for the Paging library, keyed by a 1-based page number,
 * dropping pending events and prefixing thumbnails with fileUrlPrefix; any exception becomes
 * LoadResult.Error.
 */
package co.dalvaren.pentacomix.event.dc

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.network.PentacomixApi
import co.dalvaren.pentacomix.common.model.enumeration.Progress
import co.dalvaren.pentacomix.event.model.EventData

class PagingSource(private val apiAgent: PentacomixApi): androidx.paging.PagingSource<Int, EventData>() {

    override fun getRefreshKey(state: PagingState<Int, EventData>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // The anchor's page key is the nearest page's prevKey + 1 or nextKey − 1, so a prevKey
            // of 2 gives 3.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, EventData> = try {
        val page = params.key ?: 1
        val response = apiAgent.getEventList(page, "DESC", "ACTIVE")
        response.data = response.data.filter {
            it.progress != Progress.PENDING.toString()
        }.map {
            it.thumbnail = response.fileUrlPrefix + it.thumbnail
            it
        }
        // totalCount counts events: the page that reaches it gets no next key.
        val isLastPage = page * response.pageSize.toInt() >= response.totalCount.toInt()
        // With pageSize 10 and totalCount 25, page 2 gives a next key of 3 (20 < 25), and page 3
        // gives null (30 ≥ 25).
        val nextPage = if (isLastPage) null else page + 1
        val prevPage = if (page == 1) null else page - 1

        LoadResult.Page(response.data, prevPage, nextPage)
    } catch (e: Exception) {
        LoadResult.Error(e)
    }
}
