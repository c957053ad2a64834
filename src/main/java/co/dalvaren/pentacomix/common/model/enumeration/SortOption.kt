package co.dalvaren.pentacomix.common.model.enumeration

/**
 * An enumeration representing different sort options.
 * Values of the enum are:
 * `PV`, `LAUNCHDATE`, `GENRE`, `DAILY`, `EDITORPICK`
 */
enum class SortOption {
    /**
     * valueOf expects these exact uppercase names, such as LAUNCHDATE, and throws otherwise.
     */
    PV, // PV순
    LAUNCHDATE, // 연중
    GENRE, // 장르별
    DAILY, // 요일별
    EDITORPICK // 에디터픽
}
