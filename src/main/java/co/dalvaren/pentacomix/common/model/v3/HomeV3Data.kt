package co.dalvaren.pentacomix.common.model.v3

/**
 * 홈 화면 전용 통합 데이터
 */
data class HomeV3Data(
    val banners: List<HomeV3Banner> = emptyList(),
    val rankings: List<HomeV3Ranking> = emptyList(),
    val newReleases: List<HomeV3Webtoon> = emptyList(),
    val editorPicks: List<HomeV3Webtoon> = emptyList(),
    val recommendations: List<HomeV3Webtoon> = emptyList()
)
