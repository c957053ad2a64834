/*
 * Every field has a default, so it builds with no arguments; data then holds a fresh Webtoon()
 * rather than null.
 */
package co.dalvaren.pentacomix.webtoon.model

import co.dalvaren.pentacomix.common.model.webtoon.Webtoon

data class WebtoonDetailsSingleWebtoon(
    val data: Webtoon = Webtoon(),
    val fileUrlPrefix: String? = null,
    val resultCode: String? = null,
    val resultMessage: String? = null
)
