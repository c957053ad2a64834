/*
 * Reports a missing network connection as an IOException with a fixed message.
 */
package co.dalvaren.pentacomix.common.util

import java.io.IOException

class NoConnectivityException : IOException() {
    override val message: String
        get() = "No Internet Connection"
}
