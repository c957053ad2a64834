/*
 * Exposes androidx.window.layout.a_2.u(). The getter has no backing field, so the call is repeated
 * on every read.
 */
package app.layout

object WindowLayoutProvider {

    val windowLayoutValue: Int
        get() = androidx.window.layout.a_2.u()
}
