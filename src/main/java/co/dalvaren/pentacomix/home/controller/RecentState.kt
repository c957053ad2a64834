/*
 * Closed set of states for the recent list, where SuccessRecent holds the loaded entries and Error
 * a message.
 */
package co.dalvaren.pentacomix.home.controller

import co.dalvaren.pentacomix.library.model.RecentResponse

sealed class RecentState {
    object Loading : RecentState()
    data class SuccessRecent(val recentResponse: List<RecentResponse>) :
        RecentState()

    data class Error(val error: String) : RecentState()
    object Empty : RecentState()
}
