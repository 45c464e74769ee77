/*
 * Holds a video URL string that can be parcelled and mapped to and from a plain JSON string by
 * Adapter. Equality and hashing use a lazily computed id with the Signature and Expires values
 * stripped, so links that differ only in those values count as the same video.
 */
package com.wb.brainiac.model.common

import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import kotlinx.parcelize.Parcelize

@Parcelize
class VideoUrl(val url: String) : Parcelable {

    /**
     * For example, "v?Expires=9&Signature=s" first becomes "v?Expires=9&", then "v?".
     */
    val id by lazy {
        url.removeUrlParameter(regexFormatSignature).removeUrlParameter(regexFormatExpiration)
    }

    // Drops the matched parameter but keeps the leading '?' or '&' separator.
    private fun String.removeUrlParameter(parameter: Regex) =
        parameter.find(this)?.let {
            removeRange(it.range.run { start + 1..endInclusive })
        } ?: this

    override fun equals(other: Any?) = other is VideoUrl && id == other.id

    override fun hashCode() = id.hashCode()


    class Adapter {

        @FromJson
        fun fromJson(value: String) = VideoUrl(value)

        @ToJson
        fun toJson(instance: VideoUrl) = instance.url
    }

    companion object {

        private val regexFormatSignature = "[?&]Signature=.+?(&|\$)".toRegex()

        private val regexFormatExpiration = "[?&]Expires=.+?(&|\$)".toRegex()
    }
}
