package com.bitmovin.player.api.vr

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The projection of a source's video: None for flat video.
 */
@Parcelize
enum class VrContentType : Parcelable {
    None,
    Single,
}
