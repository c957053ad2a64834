/*
 * Exposes transaction and penta-balance data to the UI as StateFlows. Each public method launches
 * a coroutine in viewModelScope, collects one repository flow and maps DataState.Success or
 * DataState.Error into the state behind one public flow. addPayment and getProductList both write
 * _paymentState, so whichever returns last decides its value; getProductList also publishes the
 * product IDs it derives. viewModelScope cancels every running collection when the ViewModel is
 * cleared.
 */
package co.dalvaren.pentacomix.transaction.result

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.SessionManager
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.ErrorLog
import co.dalvaren.pentacomix.common.model.enumeration.PaymentMethod
import co.dalvaren.pentacomix.transaction.agent.TransactionRepository
import co.dalvaren.pentacomix.transaction.model.AddPaymentRequest
import co.dalvaren.pentacomix.webtoon.agent.WebtoonRepository
import co.dalvaren.pentacomix.webtoon.model.Penta
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for handling transaction-related logic.
 *
 * @param transactionRepository The repository for fetching transaction data.
 * @param webtoonDetailsRepository The repository for fetching webtoon data.
 * @param sessionManager      The session manager for managing session data.
 */
class TransactionViewModel(
    private val transactionRepository: TransactionRepository,
    private val webtoonDetailsRepository: WebtoonRepository,
    val sessionManager: SessionManager,
) : ViewModel() {

    /**
     * Starts as Loading, but both writers set Idle before their request, so observers see Loading
     * only before the first call.
     */
    private val _paymentState =
        MutableStateFlow<AddPaymentResult>(AddPaymentResult.Loading)
    /**
     * Holds AddPaymentSuccess after addPayment, Success with the package list after
     * getProductList, or Error from either.
     */
    val paymentFlow: StateFlow<AddPaymentResult> = _paymentState

    /**
     * One product ID per package, in package order, written only by getProductList.
     */
    private val _productIdsState =
        MutableStateFlow<List<String>>(emptyList())
    private val _chargedPentaState =
        MutableStateFlow<ChargedPentaResult>(ChargedPentaResult.Loading)
    private val _usedPentaState =
        MutableStateFlow<UsedPentaResult>(UsedPentaResult.Loading)
    /**
     * The first Penta argument is the bonus balance and the second the penta balance, matching the
     * order used in getPentaBalance. Zero values are both the initial state and the fallback on
     * error.
     */
    private val _pentaBalanceState =
        MutableStateFlow(Penta("0", "0"))

    val productIdsFlow: StateFlow<List<String>> = _productIdsState.asStateFlow()
    val chargedPentaFlow: StateFlow<ChargedPentaResult> = _chargedPentaState.asStateFlow()
    val usedPentaFlow: StateFlow<UsedPentaResult> = _usedPentaState.asStateFlow()
    val pentaBalanceFlow: StateFlow<Penta> = _pentaBalanceState.asStateFlow()

    /**
     * Add a payment request.
     *
     * @param request The AddPaymentRequest to be added.
     */
    fun addPayment(request: AddPaymentRequest) {
        // Replaces any earlier result, including a loaded product list, so observers do not act on
        // a stale outcome.
        _paymentState.value = AddPaymentResult.Idle
        viewModelScope.launch {
            // Each emission overwrites the state, so if the flow emits more than once, the last
            // value wins.
            transactionRepository
                .addPayment(request)
                .collect { state ->
                    when (state) {
                        is DataState.Success -> {
                            _paymentState.value = AddPaymentResult.AddPaymentSuccess(state.data)
                        }

                        is DataState.Error -> {
                            _paymentState.value = AddPaymentResult.Error(state.message)
                        }
                    }
                }
        }
    }

    /**
     * Get the charged penta information.
     */
    fun getChargedPenta() {
        // Resetting to Loading drops any earlier Success until the new request answers.
        _chargedPentaState.value = ChargedPentaResult.Loading
        viewModelScope.launch {
            transactionRepository
                .getChargedPenta()
                .collect { state ->
                    when (state) {
                        is DataState.Success -> {
                            _chargedPentaState.value = ChargedPentaResult.Success(state.data)
                        }

                        is DataState.Error -> {
                            _chargedPentaState.value = ChargedPentaResult.Error(state.message)
                        }
                    }
                }

        }
    }

    /**
     * Get the penta balance information.
     */
    fun getPentaBalance() {
        // There is no Loading reset here, so the last known balance stays visible until the
        // request returns.
        viewModelScope.launch {
            webtoonDetailsRepository
                .getPentaBalance()
                .collect { state ->
                    when (state) {
                        is DataState.Error -> {
                            // An error shows zero balances rather than keeping the previous
                            // values.
                            _pentaBalanceState.value = Penta("0", "0")
                        }

                        is DataState.Success -> {
                            val data = state.data
                            // The payload is nested, so the balances sit at state.data.data.
                            _pentaBalanceState.value = Penta(
                                data.data.bonusBalance,
                                data.data.pentaBalance
                            )
                        }
                    }
                }
        }
    }

    /**
     * Get the Google Play product list and the IDs of its products.
     */
    fun getProductList() {
        // The product list shares _paymentState with payments, so a pending payment result is
        // discarded here.
        _paymentState.value = AddPaymentResult.Idle
        viewModelScope.launch {
            transactionRepository
                .getProductList(PaymentMethod.GOOGLEPLAY.toString())
                .collect { state ->
                    when (state) {
                        is DataState.Success -> {
                            val packageData = state.data
                            _paymentState.value = AddPaymentResult.Success(packageData)
                            val ids = packageData.map {
                                // Takes only the first product of each package, so every package
                                // must have at least one product. For example, packages A{p1, p2}
                                // and B{p3} give ["p1", "p3"].
                                it.products[0].productId
                            }.toList()
                            _productIdsState.value = ids
                        }

                        is DataState.Error -> {
                            _paymentState.value = AddPaymentResult.Error(state.message)
                            // Clears the IDs so products from an earlier successful load are not
                            // offered after a failure.
                            _productIdsState.value = emptyList()
                        }
                    }
                }
        }
    }

    /**
     * Get the used penta information.
     */
    fun getUsedPenta() {
        // Resetting to Loading hides the previous used-penta result while the new request runs.
        _usedPentaState.value = UsedPentaResult.Loading
        viewModelScope.launch {
            transactionRepository
                .getUsedPenta()
                .collect { state ->
                    when (state) {
                        is DataState.Success -> {
                            _usedPentaState.value = UsedPentaResult.Success(state.data)
                        }

                        is DataState.Error -> {
                            _usedPentaState.value = UsedPentaResult.Error(state.message)
                        }
                    }
                }
        }
    }

    /**
     * Log errors related to payments.
     *
     * @param log The error log to be logged.
     */
    fun logPaymentErrors(log: ErrorLog?) {
        viewModelScope.launch {
            // A null log still launches a coroutine, but it returns at once without calling the
            // repository.
            log ?: return@launch
            transactionRepository
                .logErrors(log)
                .collect { }
        }
    }

}
