/*
 * Keeps a track's URL, type, label, id, default flag and roles. The id comes from a random UUID
 * unless one is given. writeToParcel flattens these six values so that a subclass can be rebuilt
 * through the protected Parcel constructor.
 */
package com.bitmovin.player.api.media

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/**
 * Base of the audio, subtitle and thumbnail tracks.
 */
abstract class Track(
    val url: String?,
    val type: TrackType,
    val label: String? = null,
    val id: String = UUID.randomUUID().toString(),
    val isDefault: Boolean = false,
    val roles: List<MediaTrackRole> = listOf(),
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected constructor(parcel: Parcel) : this(
        parcel.readString(),
        TrackType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readParcelableList(ArrayList<MediaTrackRole>(), MediaTrackRole::class.java.classLoader),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // The type is written by name, so on read valueOf throws for any name that matches no
        // TrackType constant.
        parcel.writeString(type.name)
        parcel.writeString(label)
        parcel.writeString(id)
        // The flag is stored as the byte 1 or 0, and any nonzero byte reads back as true.
        parcel.writeByte(if (isDefault) 1 else 0)
        parcel.writeParcelableList(roles, flags)
    }

    /**
     * 0 marks the parcel as holding no file descriptors.
     */
    override fun describeContents(): Int = 0
}
