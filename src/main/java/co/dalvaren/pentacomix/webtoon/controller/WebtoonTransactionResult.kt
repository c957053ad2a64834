package co.dalvaren.pentacomix.webtoon.controller

import co.dalvaren.pentacomix.transaction.model.AddTransactionResponse

/**
 * Sealed, so a when over it must handle all four cases. Loading and Empty are single shared
 * objects with no payload.
 */
sealed class WebtoonTransactionResult {
    /**
     * Captures data based on a successful result
     * @property addTransactionResponse AddTransactionResponse
     */
    data class Success (val addTransactionResponse: AddTransactionResponse) : WebtoonTransactionResult()

    /**
     * Captures data based on an error result
     * @property error String error message
     */
    data class Error (val error: String) : WebtoonTransactionResult()

    /**
     * For initial and unimplemented states
     */
    object Loading: WebtoonTransactionResult()

    /**
     * For empty response
     */
    object Empty: WebtoonTransactionResult()
}
