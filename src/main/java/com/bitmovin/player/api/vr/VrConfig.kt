/*
 * Holds VR playback settings, named for Gson through SerializedName, and carries them across
 * Android Parcels. writeToParcel and createFromParcel must keep the same field order, because a
 * Parcel is read back by position; the nested viewing window is written last and read last by its
 * own code.
 */
package com.bitmovin.player.api.vr

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VrConfig(
    @SerializedName("contentType")
    var vrContentType: VrContentType? = VrContentType.None,
    @SerializedName("stereo")
    var isStereo: Boolean = false,
    @SerializedName("startPosition")
    var startPosition: Double = 0.0,
    @SerializedName("viewingDirectionChangeEventInterval")
    var viewingDirectionChangeEventInterval: Double = 0.25,
    @SerializedName("viewingDirectionChangeThreshold")
    var viewingDirectionChangeThreshold: Double = 5.0,
    @SerializedName("viewingWindow")
    var viewingWindow: VrViewingWindowConfig = VrViewingWindowConfig()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(vrContentType, flags)
        // Stored as 1 or 0; reading takes any non-zero int as true.
        out.writeInt(if (isStereo) 1 else 0)
        out.writeDouble(startPosition)
        out.writeDouble(viewingDirectionChangeEventInterval)
        out.writeDouble(viewingDirectionChangeThreshold)
        // Written inline with no class marker, so createFromParcel reads it through
        // VrViewingWindowConfig.CREATOR rather than readParcelable.
        viewingWindow.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<VrConfig> {
        override fun createFromParcel(parcel: Parcel): VrConfig {
            // Kotlin evaluates these named arguments in the order written, so this argument order
            // is the read order and must match the order in writeToParcel.
            return VrConfig(
                vrContentType = parcel.readParcelable<VrContentType>(VrConfig::class.java.classLoader),
                isStereo = parcel.readInt() != 0,
                startPosition = parcel.readDouble(),
                viewingDirectionChangeEventInterval = parcel.readDouble(),
                viewingDirectionChangeThreshold = parcel.readDouble(),
                viewingWindow = VrViewingWindowConfig.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<VrConfig?> {
            return arrayOfNulls(size)
        }
    }

}
