/*
 * Holds one user's account fields, all strings except the isMale flag, and lets them pass through
 * an Android Parcel. writeToParcel writes the fields in declaration order, and the nested Creator
 * reads them back in that same order. Adding, removing or reordering a field means changing both
 * sequences together. CREATOR is the static field that Android looks up to rebuild instances.
 */
package co.dalvaren.pentacomix.common.model

import android.os.Parcel
import android.os.Parcelable

data class User(
    val accumBonusAmount: String = "",
    val accumPentaAmount: String = "",
    val birthday: String = "",
    val bonusBalance: String = "",
    val commentCount: String = "",
    val email: String = "",
    val isMale: Boolean = true,
    val lastLoginDevice: String = "",
    val lastLoginTime: String = "",
    val leaveServiceTime: String = "",
    val loginType: String = "",
    val nickname: String = "",
    val pentaBalance: String = "",
    val signupTime: String = "",
    val userId: String = "",
    val userStatus: String = "",
) : Parcelable {
    /**
     * The write order here must match the constructor argument order in createFromParcel, or
     * values shift into the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accumBonusAmount)
        dest.writeString(accumPentaAmount)
        dest.writeString(birthday)
        dest.writeString(bonusBalance)
        dest.writeString(commentCount)
        dest.writeString(email)
        // Parcel has no boolean write here, so true becomes 1 and false becomes 0; the reader
        // treats any non-zero int as true.
        dest.writeInt(if (isMale) 1 else 0)
        dest.writeString(lastLoginDevice)
        dest.writeString(lastLoginTime)
        dest.writeString(leaveServiceTime)
        dest.writeString(loginType)
        dest.writeString(nickname)
        dest.writeString(pentaBalance)
        dest.writeString(signupTime)
        dest.writeString(userId)
        dest.writeString(userStatus)
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<User> {
        /**
         * Each !! throws if a string reads back null, which cannot happen for data written by
         * writeToParcel, since every property is non-null.
         */
        override fun createFromParcel(parcel: Parcel): User = User(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = Creator()
    }
}
