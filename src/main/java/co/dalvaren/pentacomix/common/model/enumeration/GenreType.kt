package co.dalvaren.pentacomix.common.model.enumeration

/**
 * An enumeration representing different types of genre.
 * Values of the enum are:
 * `ROMANCE`, `ACTION`, `FANTASY`, `MARTIALART`, `THRILLER`
 * `DRAMA`, `COMEDY`, `HORROR`, `ROMANCEFANTASY`, `ACTIONFANTASY`
 */
enum class GenreType {
    ROMANCE,
    ACTION,
    FANTASY,
    MARTIALART,
    THRILLER,
    DRAMA,
    COMEDY,
    HORROR,
    /**
     * ROMANCEFANTASY and ACTIONFANTASY are separate entries, not combinations of ROMANCE, ACTION
     * and FANTASY.
     */
    ROMANCEFANTASY,
    ACTIONFANTASY
}
