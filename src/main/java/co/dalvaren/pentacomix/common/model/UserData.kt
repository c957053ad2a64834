/*
 * Wraps a User with a file URL prefix and a result code and message. It is parcelled by writing
 * the User's fields first and then the three strings.
 */
package co.dalvaren.pentacomix.common.model

import android.os.Parcel
import android.os.Parcelable

data class UserData(
    val data: User,
    val fileUrlPrefix: String = "",
    val resultCode: String = "",
    val resultMessage: String = "",
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The User's fields go first, so createFromParcel must call User.CREATOR before reading
        // the three strings that follow.
        data.writeToParcel(dest, flags)
        dest.writeString(fileUrlPrefix)
        dest.writeString(resultCode)
        dest.writeString(resultMessage)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<UserData> {
        override fun createFromParcel(parcel: Parcel): UserData = UserData(
            User.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<UserData?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposed as a static field so that Android can find it when rebuilding UserData.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserData> = Creator()
    }
}
