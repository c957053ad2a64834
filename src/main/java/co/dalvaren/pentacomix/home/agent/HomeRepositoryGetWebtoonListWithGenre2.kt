/*
 * Loads one page of active webtoons for a genre, prefixes each image path, maps the webtoons to
 * RecentResponse items and emits them, then seeds the repository's per-genre cache.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.webtoon.mapToRecentModel
import co.dalvaren.pentacomix.library.model.RecentResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun HomeRepository.fetchWebtoonListWithGenre(
  collector: FlowCollector<DataState<List<RecentResponse>>>,
  genreCode: String,
  page: Int,
  size: Int,
) {
  val response = remoteDataSource.getWebtoonsByGenre(genreCode, page, size, "ACTIVE")
  val details = response.body()

  // A failure or a missing body emits the HTTP message and returns before any mapping or caching.
  if (!response.isSuccessful || details == null) {
    collector.emit(DataState.error(response.message()))
    return
  }

  val recentResponseList = details.data.map { webtoon ->
    webtoon.images.map {
      it.imageFile = details.fileUrlPrefix + it.imageFile
    }
    webtoon.mapToRecentModel()
  }

  collector.emit(DataState.success(recentResponseList.toMutableList()))

  // Cache the list unless a non-empty one is already stored for this genre
  val cached = genreCache[genreCode]
  // Once page 1 fills the entry, page 2 leaves it alone, but an entry that was stored empty is
  // replaced.
  if (cached.isNullOrEmpty()) {
    genreCache[genreCode] = recentResponseList
  }
}
