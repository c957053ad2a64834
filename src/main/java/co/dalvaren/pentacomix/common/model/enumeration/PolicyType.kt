package co.dalvaren.pentacomix.common.model.enumeration

/**
 * An enumeration class representing different types of policies.
 *                     Values of the enum are:
 *                     `REFUND`, `PRIVACY`, `SERVICE`
 *
 */
enum class PolicyType {
    /**
     * An exhaustive when over PolicyType stops compiling once a new policy is added.
     */
    REFUND,
    PRIVACY,
    SERVICE
}
