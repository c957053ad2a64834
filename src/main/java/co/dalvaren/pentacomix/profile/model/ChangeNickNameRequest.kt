/*
 * Nickname change request; birthday and isMale default to null, so only nickname is required.
 */
package co.dalvaren.pentacomix.profile.model

data class ChangeNickNameRequest(
    val nickname: String,
    val birthday: String? = null,
    val isMale: Boolean? = null
)
