package com.bitmovin.player.api.buffer

import android.os.Parcel
import android.os.Parcelable

/**
 *  The startup threshold represents the amount of time required to be in the buffer for video and audio before
 *  playback can begin.
 *
 *  The restart threshold represents the amount of time required to be in the buffer for video and audio before
 *  playback can be started again after a buffer underrun has occurred.
 */
data class BufferConfig(
    var audioAndVideo: BufferMediaTypeConfig = BufferMediaTypeConfig(),
    var startupThreshold: Double = 2.5,
    var restartThreshold: Double = 5.0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match createFromParcel: nested config, then startupThreshold, then
     * restartThreshold. Swapping the two thresholds here would silently exchange them on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        audioAndVideo.writeToParcel(parcel, flags)
        parcel.writeDouble(startupThreshold)
        parcel.writeDouble(restartThreshold)
    }

    companion object CREATOR : Parcelable.Creator<BufferConfig> {
        /**
         * The nested creator consumes its own double first, leaving the two thresholds next in the
         * parcel.
         */
        override fun createFromParcel(parcel: Parcel): BufferConfig {
            return BufferConfig(
                BufferMediaTypeConfig.CREATOR.createFromParcel(parcel),
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<BufferConfig?> {
            return arrayOfNulls(size)
        }
    }
}
