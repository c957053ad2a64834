/*
 * Groups webtoon detail with one episode page; balance and recentEpisodeNumber default to null.
 */
package co.dalvaren.pentacomix.common.model.v3

data class WebtoonDetailV3Data(
    val webtoon: WebtoonDetailV3Webtoon = WebtoonDetailV3Webtoon(),
    val episodes: WebtoonDetailV3EpisodePage = WebtoonDetailV3EpisodePage(),
    val balance: BalanceV3Data? = null,
    val recentEpisodeNumber: Int? = null,
)
