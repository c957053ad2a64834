/*
 * States for adding a payment: Idle and Loading carry nothing, Error holds a message, Success
 * holds package data, and AddPaymentSuccess holds the payment response.
 */
package co.dalvaren.pentacomix.transaction.result

import co.dalvaren.pentacomix.transaction.model.AddPaymentResponse
import co.dalvaren.pentacomix.transaction.model.PackageData

sealed class AddPaymentResult {
    object Idle : AddPaymentResult()
    object Loading : AddPaymentResult()
    data class Error(val error: String) : AddPaymentResult()
    data class Success(val data: List<PackageData>) : AddPaymentResult()

    data class AddPaymentSuccess(val data: AddPaymentResponse) : AddPaymentResult()
}
