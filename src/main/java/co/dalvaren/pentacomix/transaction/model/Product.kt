package co.dalvaren.pentacomix.transaction.model

/**
 * Data class that represents a Product.
 */
data class Product(
    val paymentMethod: String,  // The payment method used to purchase this product.
    val price: String,  // The price of the product.
    val priceUnit: String,  // The unit of currency used to purchase.
    val productId: String,  // The product ID.
)
