/*
 * Bounds the viewing window in pitch and yaw, with defaults spanning -90 to 90 pitch and 0 to 360
 * yaw, and carries the bounds across Parcels as four doubles.
 */
package com.bitmovin.player.api.vr

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VrViewingWindowConfig(
    @SerializedName("maxPitch")
    var maxPitch: Double = 90.0,
    @SerializedName("maxYaw")
    var maxYaw: Double = 360.0,
    @SerializedName("minPitch")
    var minPitch: Double = -90.0,
    @SerializedName("minYaw")
    var minYaw: Double = 0.0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order is maxPitch, maxYaw, minPitch, minYaw; createFromParcel reads in that
        // exact order, and VrConfig depends on it when it embeds this window inline.
        out.writeDouble(maxPitch)
        out.writeDouble(maxYaw)
        out.writeDouble(minPitch)
        out.writeDouble(minYaw)
    }

    companion object CREATOR : Parcelable.Creator<VrViewingWindowConfig> {
        override fun createFromParcel(parcel: Parcel): VrViewingWindowConfig {
            return VrViewingWindowConfig(
                maxPitch = parcel.readDouble(),
                maxYaw = parcel.readDouble(),
                minPitch = parcel.readDouble(),
                minYaw = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<VrViewingWindowConfig?> {
            return arrayOfNulls(size)
        }
    }

}
