/*
 * Pairs a webtoon ID string with an isAdd flag, and both must be given.
 */
package co.dalvaren.pentacomix.webtoon.model

data class LibraryWebtoonAddRequest(
    val webtoonId: String,
    val isAdd: Boolean
)
