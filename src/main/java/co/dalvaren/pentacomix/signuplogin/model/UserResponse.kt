/*
 * Wraps an optional User together with a result code and message, and parcels them so the response
 * can cross Android component boundaries. An extension also copies a User into a UserRequest.
 */
package co.dalvaren.pentacomix.signuplogin.model

import android.os.Parcel
import android.os.Parcelable

data class UserResponse(
    val data: User?,
    val resultCode: String? = null,
    val resultMessage: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading int marks whether a User follows, so the reader knows whether to call
        // User.CREATOR or yield null before reading the two strings.
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            data.writeToParcel(dest, flags)
        }
        dest.writeString(resultCode)
        dest.writeString(resultMessage)
    }

    companion object CREATOR : Parcelable.Creator<UserResponse> {
        override fun createFromParcel(parcel: Parcel): UserResponse {
            return UserResponse(
                if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Copies each User field one-to-one. Nickname and email pass through toString() so they match
 * UserRequest's non-null String types.
 */
fun User.toUserRequest(): UserRequest {
    return UserRequest(
        loginType = loginType,
        oauthSocialId = oauthSocialId,
        oauthToken = oauthToken,
        oauthRefreshToken = oauthRefreshToken,
        password = password,
        currentPassword = currentPassword,
        nickname = nickname.toString(),
        birthday = birthday,
        isMale = isMale,
        userRole = userRole,
        email = email.toString()
    )
}
