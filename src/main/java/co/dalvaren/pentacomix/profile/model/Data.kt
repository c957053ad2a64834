package co.dalvaren.pentacomix.profile.model

/**
 * The mission text that the mission popup shows.
 */
data class Data(
    val content: String
)
