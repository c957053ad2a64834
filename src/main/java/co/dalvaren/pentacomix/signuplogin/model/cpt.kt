/*
 * A data class with one string field, compared and copied by value.
 */
package co.dalvaren.pentacomix.signuplogin.model

data class cpt(
    val cpt: String
)
