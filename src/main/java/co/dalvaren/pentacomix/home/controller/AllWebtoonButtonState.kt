/*
 * Closed set of states for the all-webtoon button: loading, a loaded list of entries, empty, or an
 * error message.
 */
package co.dalvaren.pentacomix.home.controller

import co.dalvaren.pentacomix.library.model.RecentResponse

sealed class AllWebtoonButtonState {
    object Loading : AllWebtoonButtonState()
    data class SuccessAllWebtoonButton(val recentResponse: List<RecentResponse>) :
        AllWebtoonButtonState()

    object Empty : AllWebtoonButtonState()
    data class Error(val error: String) : AllWebtoonButtonState()
}
