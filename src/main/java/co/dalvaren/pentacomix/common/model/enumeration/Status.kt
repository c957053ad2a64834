package co.dalvaren.pentacomix.common.model.enumeration

/**
 * An enumeration representing different statuses.
 * Values of the enum are:
 * `CREATED`, `ACTIVE`, `INACTIVE`, `DELETED`
 */
enum class Status {
    /**
     * Ordinals run from 0 to 3, CREATED through DELETED, in this order.
     */
    CREATED,
    ACTIVE,
    INACTIVE,
    DELETED
}
