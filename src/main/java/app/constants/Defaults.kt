/*
 * Shared numeric constants; `ZERO` is used as a zero scheduling delay.
 */
package app.constants

object Defaults {

    const val ZERO = 0

}
