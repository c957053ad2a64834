/*
 * Profile menu entry whose title defaults to empty, while imageRes must always be given.
 */
package co.dalvaren.pentacomix.profile.model

data class ProfileMenu(
    val title: String = "",
    val imageRes: Int
)
