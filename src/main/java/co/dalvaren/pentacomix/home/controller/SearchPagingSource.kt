/*
 * Pages search results for one fixed query from the API into RecentResponse items for the Paging
 * library. Each load fetches one numbered page and prefixes every image path with the response's
 * file URL prefix. It then maps each item to a RecentResponse. Paging stops as soon as a page
 * comes back empty.
 */
package co.dalvaren.pentacomix.home.controller

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState

import app.network.PentacomixApi

import co.dalvaren.pentacomix.common.model.webtoon.mapToRecentModel
import co.dalvaren.pentacomix.library.model.RecentResponse

class SearchPagingSource(
    private val api: PentacomixApi,
    private val query: String
) : PagingSource<Int, RecentResponse>() {

    override fun getRefreshKey(state: PagingState<Int, RecentResponse>): Int? =
        state.run {
            anchorPosition?.let { anchor ->
                closestPageToPosition(anchor)?.let {
                    // prevKey is always null in this source, so the key comes from nextKey minus
                    // one; for example, a next key of 4 gives page 3.
                    it.prevKey?.plus(1) ?: it.nextKey?.minus(1)
                }
            }
        }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, RecentResponse> {
        return try {
            // Paging starts at page 1 when no key is given.
            val page = params.key ?: 1
            val recentList = mutableListOf<RecentResponse>()
            val details = api.searchWebtoons(page, "ASC", "ACTIVE", query).body()
            // A null body gives an empty page, which also ends paging.
            if (details != null) {
                details.data.forEach { item ->
                    item.images.forEach { image ->
                        image.imageFile =
                            details.fileUrlPrefix + image.imageFile
                    }
                    recentList.add(item.mapToRecentModel())
                }
            }

            LoadResult.Page(
                data = recentList,
                prevKey = null,
                nextKey = if (recentList.isEmpty()) null else page + 1
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
