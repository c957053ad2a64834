/*
 * Holds a nullable list of Data items with an optional URL prefix and result fields.
 */
package co.dalvaren.pentacomix.home.model

import android.os.Parcelable
import co.dalvaren.pentacomix.common.model.Data
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeResponse(
    val data: List<Data>?,
    val fileUrlPrefix: String? = null,
    val resultCode: String? = null,
    val resultMessage: String? = null

): Parcelable
