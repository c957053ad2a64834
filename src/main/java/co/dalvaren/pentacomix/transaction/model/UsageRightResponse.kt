package co.dalvaren.pentacomix.transaction.model

/**
 * Data class that represents a Network Response object after requesting for Usage Right data.
 */
data class UsageRightResponse(
    val data: List<UsageRight>,
    val resultCode: String,
    val resultMessage: String
)
