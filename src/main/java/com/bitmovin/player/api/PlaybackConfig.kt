/*
 * Holds playback options with defaults: autoplay, mute, time shift, codec priority lists,
 * tunneling, seek mode, a forced-subtitle callback and audio and video filters. Gson maps JSON
 * keys such as autoplay and muted onto the Boolean fields. Fields are parcelled one by one.
 * writeToParcel and createFromParcel follow the same fixed order with no field tags, so any added,
 * removed or reordered field must change both.
 */
package com.bitmovin.player.api

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import com.bitmovin.player.api.media.MediaFilter
import com.bitmovin.player.api.media.subtitle.ForcedSubtitleCallback
import com.bitmovin.player.util.ParcelableObjectCreator

data class PlaybackConfig(
    @SerializedName("autoplay")
    var isAutoplayEnabled: Boolean = false,
    @SerializedName("muted")
    var isMuted: Boolean = false,
    @SerializedName("timeShift")
    var isTimeShiftEnabled: Boolean = true,
    var videoCodecPriority: List<String> = listOf("av1", "hevc", "hvc", "vp9", "avc"),
    var audioCodecPriority: List<String> = listOf("ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40"),
    @SerializedName("tunneledPlaybackEnabled")
    var isTunneledPlaybackEnabled: Boolean = false,
    var seekMode: SeekMode = SeekMode.Exact,
    var forcedSubtitleCallback: ForcedSubtitleCallback? = null,
    var audioFilter: MediaFilter = MediaFilter.Loose,
    var videoFilter: MediaFilter = MediaFilter.Loose
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Booleans are written as 1 or 0 and read back as != 0, so any nonzero int reads as true.
        writeInt(if (isAutoplayEnabled) 1 else 0)
        writeInt(if (isMuted) 1 else 0)
        writeInt(if (isTimeShiftEnabled) 1 else 0)
        writeStringList(videoCodecPriority)
        writeStringList(audioCodecPriority)
        writeInt(if (isTunneledPlaybackEnabled) 1 else 0)
        // The reader takes one string at this position and passes it to SeekMode.valueOf, so this
        // write must leave exactly a constant's name.
        seekMode.writeToParcel(this, flags)
        ParcelableObjectCreator.write(forcedSubtitleCallback, this, flags)
        // Filters are stored by constant name. valueOf throws IllegalArgumentException on an
        // unknown name, so renaming a MediaFilter constant breaks reading older parcels.
        writeString(audioFilter.name)
        writeString(videoFilter.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaybackConfig> = object : Parcelable.Creator<PlaybackConfig> {
            // Arguments are positional and consume the parcel in write order. Each !! throws if a
            // string or list read comes back null.
            override fun createFromParcel(source: Parcel): PlaybackConfig = PlaybackConfig(
                // isAutoplayEnabled
                source.readInt() != 0,

                // isMuted
                source.readInt() != 0,

                // isTimeShiftEnabled
                source.readInt() != 0,

                // videoCodecPriority
                source.createStringArrayList()!!,

                // audioCodecPriority
                source.createStringArrayList()!!,

                // isTunneledPlaybackEnabled
                source.readInt() != 0,

                // seekMode
                SeekMode.valueOf(source.readString()!!),

                // forcedSubtitleCallback
                ParcelableObjectCreator.create(source) as ForcedSubtitleCallback?,

                // audioFilter
                MediaFilter.valueOf(source.readString()!!),

                // videoFilter
                MediaFilter.valueOf(source.readString()!!)
            )

            override fun newArray(size: Int): Array<PlaybackConfig?> = arrayOfNulls(size)
        }
    }
}
