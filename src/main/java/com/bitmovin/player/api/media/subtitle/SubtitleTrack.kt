package com.bitmovin.player.api.media.subtitle

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.api.media.Track
import com.bitmovin.player.api.media.TrackType
import com.bitmovin.player.json.SubtitleTrackAdapter
import com.bitmovin.player.subtitle.DelegatingSubtitleTrackController
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * Represents a subtitle track.
 *
 * @param url URL of the subtitle track
 * @param label The label of the track (e.g. displayed in the player).
 * @param id The identifier of the track. If not set, a random id is used.
 * @param isDefault Indicates, if the track is the default track.
 * @param language The language of the subtitle track (preferably ISO 639-1 two-letter code).
 * @param mimeType The subtitle media type as mime type e.g. "text/vtt".
 * @param isForced Indicates, if the track is forced.
 * @param roles A list of subtitle roles of the track.
 */
@JsonAdapter(SubtitleTrackAdapter::class)
open class SubtitleTrack : Track {
    /**
     * This initializer runs in every constructor, including the Parcel one, and the controller is
     * never written to the parcel. An unparceled copy therefore gets its own new controller.
     */
    val controller: SubtitleTrackController = DelegatingSubtitleTrackController()

    /**
     * The language of the subtitle track (preferably ISO 639-1 two-letter code)
     */
    @SerializedName("lang")
    val language: String?

    /**
     * The subtitle media type as mime type e.g. "text/vtt"
     */
    val mimeType: String?

    val isForced: Boolean

    /**
     * The shorter overloads below all end here. They pass an empty list for roles and false for
     * isForced, and null for mimeType where they omit it. Leaving out id gives each instance a new
     * random UUID, so two tracks built from the same url have different ids.
     */
    constructor(
        url: String?,
        mimeType: String? = null,
        label: String? = null,
        id: String = UUID.randomUUID().toString(),
        isDefault: Boolean = false,
        language: String? = null,
        isForced: Boolean = false,
        roles: List<MediaTrackRole> = listOf(),
    ) : super(url, TrackType.Text, label, id, isDefault, roles) {
        this.language = language
        this.mimeType = mimeType
        this.isForced = isForced
    }

    constructor(
        url: String?,
        mimeType: String?,
        label: String?,
        id: String = UUID.randomUUID().toString(),
        isDefault: Boolean,
        language: String?,
        isForced: Boolean,
    ) : this(url, mimeType, label, id, isDefault, language, isForced, listOf())

    constructor(
        url: String?,
        mimeType: String?,
        label: String?,
        id: String = UUID.randomUUID().toString(),
        isDefault: Boolean,
        language: String?,
    ) : this(url, mimeType, label, id, isDefault, language, false)

    constructor(
        url: String?,
        label: String?,
        id: String = UUID.randomUUID().toString(),
        isDefault: Boolean,
        language: String?,
    ) : this(url, null, label, id, isDefault, language, false)

    constructor(url: String?) : this(url, null, null, UUID.randomUUID().toString(), false, null, false)

    /**
     * The read order must match writeToParcel: Track's fields, then language, mimeType, and
     * isForced as a single byte.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        language = parcel.readString()
        mimeType = parcel.readString()
        // Any nonzero byte reads as true, and writeToParcel only ever writes 1 or 0.
        isForced = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(language)
        parcel.writeString(mimeType)
        parcel.writeByte(if (isForced) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubtitleTrack> = object : Parcelable.Creator<SubtitleTrack> {
            override fun createFromParcel(parcel: Parcel): SubtitleTrack = SubtitleTrack(parcel)
            override fun newArray(size: Int): Array<SubtitleTrack?> = arrayOfNulls(size)
        }
    }
}
