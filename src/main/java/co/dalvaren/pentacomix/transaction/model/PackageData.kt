/*
 * Describes a package and its Product list; the amounts stay strings, and since no field has a
 * default, all must be supplied.
 */
package co.dalvaren.pentacomix.transaction.model

data class PackageData(
    val bonusAmount: String,
    val description: String,
    val packageId: String,
    val packageName: String,
    val packageType: String,
    val pentaAmount: String,
    val products: List<Product>,
    val status: String
)
