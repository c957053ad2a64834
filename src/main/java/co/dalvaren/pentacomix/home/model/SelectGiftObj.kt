/*
 * Carries a single bonus amount, kept as a String rather than a number.
 */
package co.dalvaren.pentacomix.home.model

data class SelectGiftObj(
    val bonusAmount: String
)
