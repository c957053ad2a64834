/*
 * Feeds FAQ entries to the Paging library one numbered page at a time, requesting active entries
 * in ascending order from page 1 onward and turning any thrown exception into a load error.
 */
package co.dalvaren.pentacomix.help.util

import androidx.paging.PagingSource
import androidx.paging.PagingState
import co.dalvaren.pentacomix.common.model.enumeration.Status
import app.network.PentacomixApi
import co.dalvaren.pentacomix.help.model.FaqData

class FaqPagingSource(
    val apiAgent: PentacomixApi
) : PagingSource<Int, FaqData>() {

    val firstPage: Int = 1

    override fun getRefreshKey(state: PagingState<Int, FaqData>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition) ?: return null
        // Recovers the anchor page's own number from a neighbour key, e.g. prevKey 2 gives page 3.
        return page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
    }

    suspend override fun load(params: LoadParams<Int>): LoadResult<Int, FaqData> {
        val page = params.key ?: firstPage

        return try {
            val response = apiAgent.getFaqList(page, Status.ACTIVE.toString(), "ASC")
            // A null body or null data yields an empty page, which also ends paging.
            val data = response.body()?.data

            LoadResult.Page(
                data = data ?: emptyList(),
                prevKey = if (page != firstPage) page - 1 else null,
                // An empty page marks the end of the list
                nextKey = if (!data.isNullOrEmpty()) page + 1 else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

}
