/*
 * Carries one billing purchase outcome: the purchase, a success flag and an error log.
 */
package app.purchase

import co.dalvaren.pentacomix.common.model.ErrorLog
import com.android.billingclient.api.Purchase

data class PurchaseModel(
    val purchase: Purchase?,
    val isSuccess: Boolean,
    val errorLog: ErrorLog?,
)
