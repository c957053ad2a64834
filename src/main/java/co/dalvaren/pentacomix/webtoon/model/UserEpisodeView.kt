/*
 * Carries a nullable list of Episode items with an optional result code and message; data has no
 * default, so every caller must pass it.
 */
package co.dalvaren.pentacomix.webtoon.model

import co.dalvaren.pentacomix.common.model.webtoon.Episode

data class UserEpisodeView(
    val data: List<Episode>?,
    val resultCode: String? = null,
    val resultMessage: String? = null
)
