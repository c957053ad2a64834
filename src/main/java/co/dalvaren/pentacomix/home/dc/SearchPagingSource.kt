/*
 * Loads webtoon search results one API page at a time for the Paging library, making image paths
 * absolute and mapping each webtoon to a recent-item model.
 */
package co.dalvaren.pentacomix.home.dc

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import co.dalvaren.pentacomix.common.model.webtoon.mapToRecentModel
import app.network.PentacomixApi

class SearchPagingSource(
    private val apiAgent: PentacomixApi,
    private val query:String,
) : PagingSource<Int, Any>() {

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        val closestPage = state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)
        }
        // Every page has a null prevKey, so this uses nextKey minus one: nextKey 4 refreshes page
        // 3.
        return closestPage?.prevKey?.plus(1) ?: closestPage?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        return try {
            // The first load has no key and starts at page 1.
            val f = params.key ?: 1
            val list = mutableListOf<Any>()
            val response = apiAgent.searchWebtoons(
                page =  f,
                sortOrder = "ASC",
                status = "ACTIVE",
                query = query
            ).body()

            // A null body leaves the list empty, which ends paging.
            response?.run {
                data.forEach { webtoon ->
                    // Image paths come back relative; prefix them with the file URL base
                    webtoon.images.forEach { imageContent ->
                        imageContent.imageFile = response.fileUrlPrefix + imageContent.imageFile
                    }
                    list.add(webtoon.mapToRecentModel())
                }
            }

            // Loads run forward only; an empty page sets nextKey to null to stop.
            LoadResult.Page(
                data = list,
                prevKey = null,
                nextKey = if (list.isEmpty()) null else f + 1,
            )
        } catch (ex: Exception) {
            // Any failure becomes an error result instead of throwing.
            LoadResult.Error(ex)
        }
    }
}
