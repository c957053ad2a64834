/*
 * Holds one mutable on/off switch, off until set true.
 */
package app.navigation

class NavFlags {
    var enabled: Boolean = false
}
