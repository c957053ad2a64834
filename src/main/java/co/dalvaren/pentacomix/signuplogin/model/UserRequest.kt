/*
 * Carries a user's login, OAuth, profile and contact fields and flattens them into an Android
 * Parcel so the object can be passed between components. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, because a Parcel stores
 * values by position only.
 */
package co.dalvaren.pentacomix.signuplogin.model

import android.os.Parcel
import android.os.Parcelable

data class UserRequest(
    val loginType: String?,
    val oauthSocialId: String?,
    val oauthToken: String?,
    val oauthRefreshToken: String?,
    val password: String? = null,
    val currentPassword: String? = null,
    val nickname: String,
    val birthday: String? = null,
    val isMale: Boolean? = null,
    val userRole: String? = null,
    val email: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(loginType)
        dest.writeString(oauthSocialId)
        dest.writeString(oauthToken)
        dest.writeString(oauthRefreshToken)
        dest.writeString(password)
        dest.writeString(currentPassword)
        dest.writeString(nickname)
        dest.writeString(birthday)
        // A nullable Boolean is stored as a presence int, followed by a value int only when it is
        // non-null. Null writes 0, true writes 1 then 1, and false writes 1 then 0.
        dest.writeInt(if (isMale == null) 0 else 1)
        isMale?.let { dest.writeInt(if (it) 1 else 0) }
        dest.writeString(userRole)
        dest.writeString(email)
    }

    companion object CREATOR : Parcelable.Creator<UserRequest> {
        override fun createFromParcel(parcel: Parcel): UserRequest {
            // The arguments are positional and mirror the write order. The isMale expression reads
            // the second int only when the presence flag is non-zero.
            return UserRequest(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UserRequest?> {
            return arrayOfNulls(size)
        }
    }
}
