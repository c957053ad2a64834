package co.dalvaren.pentacomix.home.controller

import androidx.paging.PagingSource
import co.dalvaren.pentacomix.library.model.RecentResponse

/**
 * Builds a new SearchPagingSource on every call, using the current query.
 */
class HomeDataProvider(val controller: HomeController, val query: String) : () -> PagingSource<Int, RecentResponse> {
    override fun invoke(): PagingSource<Int, RecentResponse> {
        return SearchPagingSource(controller.homeAgent.remoteDataSource, query)
    }
}
