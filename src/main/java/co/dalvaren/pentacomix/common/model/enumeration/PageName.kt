package co.dalvaren.pentacomix.common.model.enumeration

/**
 * valueOf is case-sensitive, so lowercase page names will not match these entries.
 */
enum class PageName {
    TAPJOY, // 캔디 충전
    EVENT, // 이벤트 페이지
    WEBTOON, // 웹툰 페이지
    MISSION // 미션 페이지
}
