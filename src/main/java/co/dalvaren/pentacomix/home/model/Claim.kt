/*
 * Holds a bonus amount and a day number, both as mutable strings.
 */
package co.dalvaren.pentacomix.home.model

data class Claim (
    var bonusAmount: String = "",
    var dayNumber : String = ""
)
