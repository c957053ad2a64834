/*
 * Holds a user's account, social login and profile fields and makes them Parcelable by hand.
 * writeToParcel writes the fields in constructor order, and Creator reads them back by position in
 * that same order. Adding, removing or reordering a property means changing both methods together.
 */
package co.dalvaren.pentacomix.signuplogin.model

import android.os.Parcel
import android.os.Parcelable

data class User(
    val loginType: String?,
    val userId: String?,      // 사용자 아이디
    val oauthSocialId: String?,   // 소셜 id
    var oauthToken: String?, // 소셜 토큰
    var oauthRefreshToken: String?, // 소셜 리프레시 토큰
    val password: String? = null,         // 사용자 패스워드
    val currentPassword: String? = null,         // 사용자 현재 패스워드
    val nickname: String?,    // 닉네임
    val birthday: String?,       // 생년월일
    val isMale: Boolean? = null,          // 남자인지 여부
    val userRole: String? = null,        // 유저 권한 단계
    val email: String?,       // 이메일
    val welcomeBonus: Boolean,       // 가입 보너스 여부
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(loginType)
        parcel.writeString(userId)
        parcel.writeString(oauthSocialId)
        parcel.writeString(oauthToken)
        parcel.writeString(oauthRefreshToken)
        parcel.writeString(password)
        parcel.writeString(currentPassword)
        parcel.writeString(nickname)
        parcel.writeString(birthday)
        // null 여부 표시 후 값 기록
        val isMale = this.isMale
        // The extra presence int lets the reader tell null from false: null writes 0, true writes
        // 1 then 1, and false writes 1 then 0.
        if (isMale == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isMale == true) 1 else 0)
        }
        parcel.writeString(userRole)
        parcel.writeString(email)
        // welcomeBonus is non-null, so one int (1 for true) is enough.
        parcel.writeInt(if (welcomeBonus == true) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = Creator()
    }
}
