/*
 * Models a used-penta request as Idle, Loading, Success holding a UsedPentaResponse, or Error
 * holding a message string.
 */
package co.dalvaren.pentacomix.transaction.result

import co.dalvaren.pentacomix.transaction.model.UsedPentaResponse

sealed class UsedPentaResult {

    object Idle : UsedPentaResult()

    object Loading : UsedPentaResult()

    data class Success(val response: UsedPentaResponse) : UsedPentaResult()

    data class Error(val error: String) : UsedPentaResult()
}
