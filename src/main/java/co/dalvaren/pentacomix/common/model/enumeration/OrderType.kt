package co.dalvaren.pentacomix.common.model.enumeration

/**
 * An enumeration representing different types of orders.
 * Values of the enum are:
 * `AVERAGERATE`, `POPULARITY`, `LIKE`, `RECENT`
 */
enum class OrderType {
    /**
     * Declaration order sets each ordinal, and compareTo between entries follows it.
     */
    AVERAGERATE,
    POPULARITY,
    LIKE,
    RECENT
}
