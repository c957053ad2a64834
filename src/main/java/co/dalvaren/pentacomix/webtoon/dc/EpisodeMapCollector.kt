/*
 * Passes each webtoon-details state on to the wrapped downstream collector. A success keeps only
 * episodes whose status equals Status.ACTIVE and gets its relative image paths prefixed. An error
 * passes through unchanged.
 */
package co.dalvaren.pentacomix.webtoon.dc

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.enumeration.Status
import co.dalvaren.pentacomix.webtoon.model.WebtoonDetailsSingleWebtoon
import kotlinx.coroutines.flow.FlowCollector

class EpisodeMapCollector(private val downstream: FlowCollector<DataState<WebtoonDetailsSingleWebtoon>>) :
    FlowCollector<DataState<WebtoonDetailsSingleWebtoon>> {
    override suspend fun emit(value: DataState<WebtoonDetailsSingleWebtoon>) {
        val mapped = when (value) {
            is DataState.Success -> {
                // Keep only active episodes
                val mappedEpisodes =
                    value.data.data.episodes.filter { it.status == Status.ACTIVE.toString() }
                // The filtered list goes into a new details object, because filter returns a new
                // list and leaves the incoming episodes as they were.
                val newData = value.data.copy(
                    data = value.data.data.copy(episodes = mappedEpisodes.toMutableList())
                )

                // Prefix relative image paths with the file URL prefix
                for (i in value.data.data.images) {
                    val imgFile = i.imageFile
                    val urlPrefix = value.data.fileUrlPrefix
                    // Image entries are rewritten in place. A path starting with "http" (so
                    // "https" too) is left alone, and so is every path when no prefix is present;
                    // "a.jpg" with prefix "files/" becomes "files/a.jpg".
                    if (imgFile != null && imgFile.startsWith("http").not() && urlPrefix != null) {
                        i.imageFile = urlPrefix + i.imageFile
                    }
                }
                DataState.Success(newData)
            }

            is DataState.Error -> value
        }
        downstream.emit(mapped)
    }
}
