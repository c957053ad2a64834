package co.dalvaren.pentacomix.common.model.enumeration

/**
 * An enumeration representing different age grades.
 *                     Values of the enum are:
 *                     `ALL`, `_13`, `_16`
 *
 */
enum class AgeGrade {
    ALL,
    /**
     * The leading underscore is required because Kotlin identifiers cannot start with a digit.
     */
    _13,
    _16
}
