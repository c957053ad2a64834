/*
 * Holds an attendance record's two flags, bonus amount and day number, and flattens it to and from
 * a Parcel.
 */
package co.dalvaren.pentacomix.home.model

import android.os.Parcel
import android.os.Parcelable

data class AttendanceModel(
    val isAutoGrant: Boolean,
    val isConsumed: Boolean,
    var bonusAmount: String = "",
    var dayNumber: String = ""
) : Parcelable {

    /**
     * Writes booleans as 1 or 0 ints; this field order must match the reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isAutoGrant) 1 else 0)
        dest.writeInt(if (isConsumed) 1 else 0)
        dest.writeString(bonusAmount)
        dest.writeString(dayNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AttendanceModel> {
        override fun createFromParcel(parcel: Parcel): AttendanceModel {
            // Any nonzero int reads back as true, and !! throws if a string was written as null.
            return AttendanceModel(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AttendanceModel?> {
            return arrayOfNulls(size)
        }
    }
}
