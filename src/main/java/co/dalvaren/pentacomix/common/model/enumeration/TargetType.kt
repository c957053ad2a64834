package co.dalvaren.pentacomix.common.model.enumeration

/**
 * Ordinals run from 0 to 4, USER through COMMENT, in declaration order.
 */
enum class TargetType {
    USER,
    WEBTOON,
    EPISODE,
    AUTHOR,
    COMMENT // 댓글 내 웹툰이면 웹툰, 작가면 작가가 targetType / targetId 내용
}
