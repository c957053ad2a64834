package co.dalvaren.pentacomix.common.model.enumeration

/**
 * Enum class representing different payment methods.
 * Values of the enum are:
 * `CREDITCARD`, `PAYPAL`, `BANKTRANSFER`, `GOOGLEPLAY`
 */
enum class PaymentMethod {
    /**
     * Iteration through entries or values() follows this order, starting with CREDITCARD.
     */
    CREDITCARD,
    PAYPAL,
    BANKTRANSFER,
    GOOGLEPLAY
}
