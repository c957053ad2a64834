package co.dalvaren.pentacomix.common.model.enumeration

/**
 * Only the small size has square and vertical variants; large and medium are horizontal only.
 */
enum class ImageSizeType {
    LARGEHORIZONTAL, // 가로형 대
    MEDIUMHORIZONTAL, // 가로형 중
    SMALLHORIZONTAL, // 가로형 소
    SMALLSQUARE, // 정사각형 소
    SMALLVERTICAL // 세로형 소
}
