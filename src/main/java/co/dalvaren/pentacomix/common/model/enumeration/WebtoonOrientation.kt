package co.dalvaren.pentacomix.common.model.enumeration

/**
 * An enumeration representing the orientation of webtoons.
 * Values of the enum are:
 * `HORIZONTAL`, `VERTICAL`
 */
enum class WebtoonOrientation {
    /**
     * An exhaustive when over this enum needs exactly these two branches.
     */
    HORIZONTAL,
    VERTICAL
}
