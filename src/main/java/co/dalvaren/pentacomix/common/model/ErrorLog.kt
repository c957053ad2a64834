/*
 * Holds an error code and message and passes them between Android components as a Parcelable,
 * writing and reading the two strings in the same order.
 */
package co.dalvaren.pentacomix.common.model

import android.os.Parcel
import android.os.Parcelable

data class ErrorLog(
    val code: String = "",
    val message: String = ""
)  : Parcelable {
    constructor(source: Parcel) : this(
        code = source.readString()!!,
        message = source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(code)
        writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorLog> = object : Parcelable.Creator<ErrorLog> {
            override fun createFromParcel(source: Parcel): ErrorLog = ErrorLog(source)
            override fun newArray(size: Int): Array<ErrorLog?> = arrayOfNulls(size)
        }
    }
}
