package co.dalvaren.pentacomix.transaction.model

/**
 * Data class that represents a Network Response object after requesting for Comic Package data.
 */
data class TransactionPackageResponse(
    val data: List<PackageData>,
    val resultCode: String,
    val resultMessage: String
)
