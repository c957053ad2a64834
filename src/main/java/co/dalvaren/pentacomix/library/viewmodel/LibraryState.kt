/*
 * Models the four states of a library list load; Success carries the loaded RecentResponse items
 * and Error a message string.
 */
package co.dalvaren.pentacomix.library.viewmodel

import co.dalvaren.pentacomix.library.model.RecentResponse

sealed class LibraryState {
    object Idle : LibraryState()
    object Loading : LibraryState()
    data class Success(
        val recentResponse: List<RecentResponse>
    ) : LibraryState()
    data class Error(
        val error: String
    ) : LibraryState()
}
