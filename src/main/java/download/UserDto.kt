/*
 * Defines a user record that can be parcelled, where each nullable primitive is written as a
 * presence flag followed by its value. createFromParcel must read the flags and values in the same
 * sequence that writeToParcel writes them.
 */
package download

import android.os.Parcel
import android.os.Parcelable

data class UserDto(
    val userId: Int?,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val ipAddress: String?,
    val isAnonymous: Boolean? = false,
    val isTokenized: Boolean? = false
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // A nullable Int is encoded as 0 for null, or as 1 followed by the value, so that null
            // stays distinct from a real zero.
            if (userId == null){
                writeInt(0)
            }else{
                writeInt(1)
                writeInt(userId)
            }

            writeString(firstName)
            writeString(lastName)
            writeString(email)
            writeString(ipAddress)

            if (isAnonymous == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The Booleans use the same scheme: true is written as 1,1, false as 1,0 and null
                // as 0.
                writeInt(if (isAnonymous) 1 else 0)
            }

            if (isTokenized == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isTokenized) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserDto> {
            override fun createFromParcel(parcel: Parcel) = UserDto(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<UserDto>(size)
        }
    }

    override fun toString(): String {
        // isTokenized does not appear in this string, although it is parcelled.
        return "UserDto(userId=$userId, firstName=$firstName, lastName=$lastName, email=$email, ipAddress=$ipAddress, isAnonymous=$isAnonymous)"
    }
}
