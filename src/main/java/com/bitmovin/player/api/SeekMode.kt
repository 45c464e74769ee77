package com.bitmovin.player.api

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Defines the seek modes
 */
@Parcelize
enum class SeekMode : Parcelable {
    /**
     * Seek exactly to the requested seek target
     */
    Exact,

    /**
     * Seek to the sync point closest to the target
     */
    ClosestSync,

    /**
     * Seek to the sync point at or before the target
     */
    PreviousSync,

    /**
     * Seek to the sync point at or after the target
     */
    NextSync
}
