package co.dalvaren.pentacomix.common.model.enumeration

/**
 * An enumeration representing different types of category.
 *                     Values of the enum are:
 *                     `EDITORPICK`, `POPULAR`, `NEWRELEASE`, `GENRE`, `DAILY`
 *
 */
enum class CategoryType {
    EDITORPICK, // 에디터픽
    POPULAR, // 인기웹툰
    NEWRELEASE, // 신작
    /**
     * GENRE and DAILY share names with SortOption entries but are distinct types.
     */
    GENRE, // 장르별
    DAILY // 요일별
}
