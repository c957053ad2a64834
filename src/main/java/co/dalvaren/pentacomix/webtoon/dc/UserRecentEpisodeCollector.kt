/*
 * Turns the user's most recent episode response into the controller's recent-episode state,
 * falling back to "1" for anything unusable.
 */
package co.dalvaren.pentacomix.webtoon.dc

import co.dalvaren.pentacomix.webtoon.controller.WebtoonController

import co.dalvaren.pentacomix.common.model.DataState
import kotlinx.coroutines.flow.FlowCollector

class UserRecentEpisodeCollector(private val controller: WebtoonController) :
    FlowCollector<DataState<String?>> {
    override suspend fun emit(value: DataState<String?>) {
        when (value) {
            is DataState.Success -> {
                // Unparseable values and values below 1 become "1": "12" stays "12", "007" becomes
                // "7", while "0", "abc" or null give "1".
                val recentEpisode = value.data?.toIntOrNull()
                controller.userRecentEpisodeState.value =
                    if (recentEpisode != null && recentEpisode >= 1) recentEpisode.toString() else "1"
            }

            is DataState.Error -> {
                controller.userRecentEpisodeState.value = "1"
            }
        }
    }
}
