package co.dalvaren.pentacomix.common.model.enumeration

/**
 * An enumeration representing different types of author.
 * Values of the enum are:
 * `WRITER`, `PAINTER`, `AUTHOR`, `TRANSLATOR`
 */
enum class AuthorType {
    WRITER,
    PAINTER,
    /**
     * AUTHOR is its own entry, separate from WRITER and PAINTER.
     */
    AUTHOR,
    TRANSLATOR
}
