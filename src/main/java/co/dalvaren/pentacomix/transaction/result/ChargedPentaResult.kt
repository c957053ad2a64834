/*
 * Models a charged-penta request as Idle, Loading, Success with its ChargedPentaResponse, or Error
 * with a message string.
 */
package co.dalvaren.pentacomix.transaction.result

import co.dalvaren.pentacomix.transaction.model.ChargedPentaResponse

sealed class ChargedPentaResult {
    object Idle : ChargedPentaResult()
    object Loading : ChargedPentaResult()
    data class Success(val response: ChargedPentaResponse) : ChargedPentaResult()
    data class Error(val error: String) : ChargedPentaResult()
}
