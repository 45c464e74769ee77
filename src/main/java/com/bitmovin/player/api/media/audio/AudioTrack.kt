package com.bitmovin.player.api.media.audio

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.api.media.Track
import com.bitmovin.player.api.media.TrackType
import com.bitmovin.player.json.AudioTrackAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * Represents an audio track.
 *
 * @param url URL of the audio track
 * @param label The label of the track (e.g. displayed in the player).
 * @param id The identifier of the track. If not set, a random id is used.
 * @param isDefault Indicates, if the track is the default track
 * @param language The language of the audio track
 * @param roles audio roles of the track
 *
 * @see com.bitmovin.player.api.media.subtitle.SubtitleTrack
 */
@JsonAdapter(AudioTrackAdapter::class)
open class AudioTrack : Track {
    /**
     * The language of the audio track (preferably ISO 639-1 two-letter code)
     */
    @SerializedName("lang")
    val language: String?

    @JvmOverloads
    constructor(
        url: String?,
        label: String? = null,
        id: String = UUID.randomUUID().toString(),
        isDefault: Boolean = false,
        language: String? = null,
        roles: List<MediaTrackRole> = listOf(),
    ) : super(url, TrackType.Audio, label, id, isDefault, roles) {
        this.language = language
    }

    /**
     * Reads Track's fields first, then language. This must match the order in writeToParcel
     * exactly, or every later field is read from the wrong position.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        language = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(language)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioTrack> = object : Parcelable.Creator<AudioTrack> {
            override fun createFromParcel(parcel: Parcel): AudioTrack = AudioTrack(parcel)
            override fun newArray(size: Int): Array<AudioTrack?> = arrayOfNulls(size)
        }
    }
}
