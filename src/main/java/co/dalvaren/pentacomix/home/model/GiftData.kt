/*
 * Describes one gift record; every field is a string except `isConsumed`.
 */
package co.dalvaren.pentacomix.home.model

data class GiftData(
    val consumptionBonus: String,
    val eventDate: String,
    val isConsumed: Boolean,
    val remainingBonus: String,
    val userId: String,
    val giftType: String
)
