/*
 * Loads numbered pages of active events from the API, newest first, for the Paging library,
 * starting at page 1. Each page drops items whose progress equals Progress.PENDING and turns
 * thumbnails into full paths using the response's file prefix. A page may therefore hold fewer
 * items than the server page size.
 */
package co.dalvaren.pentacomix.event.controller

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.network.PentacomixApi
import co.dalvaren.pentacomix.common.model.enumeration.Progress
import co.dalvaren.pentacomix.event.model.EventData

class EventPagingSource(
    private val repository: PentacomixApi
) : PagingSource<Int, EventData>() {
    /**
     * Finds the key of the page nearest the anchor: prevKey + 1, or else nextKey - 1. For example,
     * a prevKey of 2 gives 3, and a first page whose nextKey is 2 gives 1.
     */
    override fun getRefreshKey(state: PagingState<Int, EventData>): Int? {
        return state.anchorPosition?.let {
            val anchorPage = state.closestPageToPosition(it)
            val prevPageKey = anchorPage?.prevKey
            if (prevPageKey != null) {
                prevPageKey + 1
            } else {
                if (anchorPage == null) {
                    null
                } else {
                    anchorPage.nextKey?.let { it2 ->
                        it2 - 1
                    }
                }
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, EventData> {
        return try {
            val page = params.key ?: 1

            val response = repository.getEventList(
                page = page,
                sortOrder = "DESC",
                status = "ACTIVE",
            )

            // Drop pending events and prefix thumbnails with the file URL
            val filtered = response.data.filterNot {
                it.progress == Progress.PENDING.toString()
            }.map { item ->
                item.thumbnail = response.fileUrlPrefix + item.thumbnail
                item
            }

            response.data = filtered

            // Paging ends once page times page size reaches the total; page 3 of size 20 with 55
            // total gives no next key.
            LoadResult.Page(
                data = response.data,
                nextKey = if (page * response.pageSize.toInt() >= response.totalCount.toInt()) null else page + 1,
                prevKey = if (page != 1) page - 1 else null,
            )
        } catch (e: Exception) {
            // Any exception becomes a LoadResult.Error instead of propagating to the pager.
            LoadResult.Error(e)
        }
    }

}
