/*
 * Models a thumbnail track: a Track whose type is always Thumbnail and which is built from a URL
 * alone, adding no fields of its own.
 */
package com.bitmovin.player.api.media.thumbnail

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.media.Track
import com.bitmovin.player.api.media.TrackType
import com.bitmovin.player.json.ThumbnailTrackAdapter
import com.google.gson.annotations.JsonAdapter

/**
 * Represents a thumbnail track.
 *
 * @param url URL of the thumbnail track.
 */
@JsonAdapter(ThumbnailTrackAdapter::class)
open class ThumbnailTrack : Track {
    constructor(url: String) : super(url, TrackType.Thumbnail)

    /**
     * Reached only through CREATOR; the base Track reads all state from the parcel, since this
     * class writes nothing extra to it.
     */
    private constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThumbnailTrack> = object : Parcelable.Creator<ThumbnailTrack> {
            override fun createFromParcel(parcel: Parcel): ThumbnailTrack = ThumbnailTrack(parcel)
            override fun newArray(size: Int): Array<ThumbnailTrack?> = arrayOfNulls(size)
        }
    }
}
