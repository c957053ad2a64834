/*
 * Lists user roles; the only role declared is GUEST.
 */
package co.dalvaren.pentacomix.common.model.enumeration

enum class UserRole {
    GUEST
}
