/*
 * Wraps an image URL string so it can be passed as a Parcelable and converted by Moshi. Instances
 * are compared and hashed by an id that has the Signature and Expires parameter values removed, so
 * two links that differ only in those values count as equal.
 */
package com.wb.brainiac.model.common

import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import kotlinx.parcelize.Parcelize

@Parcelize
class ImageUrl(val url: String) : Parcelable {

    /**
     * For example, "a?Signature=s&Expires=9" first becomes "a?Expires=9" and then "a?".
     */
    val id by lazy {
        url.removeUrlParameter(regexFormatSignature).removeUrlParameter(regexFormatExpiration)
    }

    // Drops the matched parameter but keeps the leading '?' or '&' separator.
    private fun String.removeUrlParameter(parameter: Regex) =
        parameter.find(this)?.let {
            removeRange(it.range.run { start + 1..endInclusive })
        } ?: this

    override fun equals(other: Any?) = other is ImageUrl && id == other.id

    override fun hashCode() = id.hashCode()

    class Adapter {

        @FromJson
        fun fromJson(value: String) = ImageUrl(value)

        @ToJson
        fun toJson(instance: ImageUrl) = instance.url
    }

    companion object {

        private val regexFormatSignature = "[?&]Signature=.+?(&|\$)".toRegex()

        private val regexFormatExpiration = "[?&]Expires=.+?(&|\$)".toRegex()
    }
}
