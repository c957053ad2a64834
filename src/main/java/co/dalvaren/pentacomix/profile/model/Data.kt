package co.dalvaren.pentacomix.profile.model

/**
 * The mission reply's data: the message shown to the user.
 */
data class Data(
    val content: String
)
