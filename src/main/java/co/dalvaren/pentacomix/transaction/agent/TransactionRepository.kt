/*
 * Exposes each transaction, payment, package and error-log call as a cold Flow built by one
 * helper, run. Each public method pairs a body object, given this repository and the request, with
 * a new error handler. Nothing happens until the flow is collected, and each collection runs the
 * body again.
 */
package co.dalvaren.pentacomix.transaction.agent

import app.network.PentacomixApi
import app.session.SessionManager
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.ErrorLog
import co.dalvaren.pentacomix.transaction.model.AddPaymentRequest
import co.dalvaren.pentacomix.transaction.model.AddPaymentResponse
import co.dalvaren.pentacomix.transaction.model.AddTransaction
import co.dalvaren.pentacomix.transaction.model.AddTransactionResponse
import co.dalvaren.pentacomix.transaction.model.ChargedPentaResponse
import co.dalvaren.pentacomix.transaction.model.PackageData
import co.dalvaren.pentacomix.transaction.model.UsedPentaResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Penta transactions, payments and packages. Each call runs its flow body and hands a thrown error
 * to its error handler.
 */
class TransactionRepository(
    internal val dataSource: PentacomixApi,
    private val sessionManager: SessionManager,
) {
    /**
     * flow runs the body with this collector. catch then hands any exception the body throws to
     * the handler, which can emit a fallback value into the same collector. Exceptions thrown
     * downstream of catch are not caught here.
     */
    private fun <T> run(body: AsyncAction.FlowBody<T>, handler: AsyncAction.ErrorHandler<T>): Flow<T> =
        flow { body.invoke(this) }.catch { handler.invoke(this, it) }

    fun addPayment(request: AddPaymentRequest): Flow<DataState<AddPaymentResponse>> =
        run(AddPaymentFlowBody(this, request), AddPaymentErrorHandler())

    fun getChargedPenta(): Flow<DataState<ChargedPentaResponse>> =
        run(GetChargedPentaFlowBody(this), GetChargedPentaErrorHandler())

    fun getProductList(paymentMethod: String): Flow<DataState<List<PackageData>>> =
        run(GetProductListFlowBody(this, paymentMethod), GetProductListErrorHandler())

    fun getUsedPenta(): Flow<DataState<UsedPentaResponse>> =
        run(GetUsedPentaFlowBody(this), GetUsedPentaErrorHandler())

    fun logErrors(log: ErrorLog): Flow<Boolean> =
        run(LogErrorsFlowBody(this, log), LogErrorsErrorHandler())

    fun addTransaction(transaction: AddTransaction): Flow<DataState<AddTransactionResponse>> =
        run(AddTransactionFlowBody(this, transaction), AddTransactionErrorHandler())
}
