/*
 * Pairs an Episode with a file URL prefix, result code and result message, all nullable and null
 * by default.
 */
package co.dalvaren.pentacomix.webtoon.model

import co.dalvaren.pentacomix.common.model.webtoon.Episode

data class EpisodeResponse(
    val data: Episode,
    val fileUrlPrefix: String?=null,
    val resultCode: String?=null,
    val resultMessage: String?=null,
)
