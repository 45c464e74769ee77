/*
 * Holds one asset record of a title, with JSON keys mapped by Moshi annotations and three
 * transient fields filled in after parsing, which are kept out of JSON. Runtime values are derived
 * lazily in a chain: the runtime text gives seconds, and the seconds give rounded minutes.
 */
package com.wb.brainiac.model

import java.util.Date

import kotlin.math.roundToInt

import com.squareup.moshi.Json

data class TitleAssetDetail(
    @Json(name = "assetComment") val assetComment: String? = null,

    @Json(name = "assetId") val assetId: Long? = null,

    @Json(name = "assetOrder") val assetOrder: Int? = null,

    @Json(name = "assetType") val assetType: String? = null,

    @Json(name = "contentType") val contentType: Video.ContentTypeEnum? = null,

    @Json(name = "createdDate") val createdDate: Date? = null,

    @Json(name = "defaultBanner") val defaultBanner: Int? = null,

    @Json(name = "defaultHorizontal") val defaultHorizontal: Int? = null,

    @Json(name = "defaultPortrait") val defaultPortrait: Int? = null,

    @Json(name = "isActive") val isActive: Int? = null,

    @Json(name = "name") val name: String? = null,

    @Json(name = "parentStackAssetId") val parentStackAssetId: Long? = null,

    @Json(name = "runtime") val runtime: String? = null,

    @Json(name = "titleId") val titleId: Long? = null,

    @Json(name = "mediaFile") val mediaFile: String? = null,

    @Json(name = "deliveryType") val deliveryType: Video.DeliveryTypeEnum? = null,

    @Json(name = "hasDRM") val hasDRM: Int? = null,

    /*relations*/
    @Json(name = "relatedTitle")
    val relatedTitle: RelatedTitle? = null,

    @Json(name = "mfaRequired") val mfaRequired: Boolean? = null,
    @Json(name = "keyword") val keyword: String? = null,
    //mark the video only streaming or not
    @Transient var streamOnly: Boolean? = false,
    //video synopsis
    @Transient var videoSynopsis: String? = null,
    @Transient var videoDisplayName: String? = null
) {
    companion object {
        /**
         * The pattern is not anchored, so find takes the first h:m:s group anywhere in the text,
         * such as inside "approx 1:02:30".
         */
        private val regexFormatRuntime = Regex("(\\d+):(\\d+):(\\d+)")
    }

    // Parses "h:m:s" from runtime into a total number of seconds
    @delegate:Transient
    val runtimeSeconds: Int? by lazy {
        runtime?.let { string ->
            regexFormatRuntime.find(string)?.let { result ->
                val hours = Integer.parseInt(result.groupValues[1])
                val minutes = Integer.parseInt(result.groupValues[2])
                val seconds = Integer.parseInt(result.groupValues[3])
                // For example, "1:02:30" gives 3600 + 120 + 30 = 3750 seconds.
                val runtimeInSeconds = hours * 3600 + minutes * 60 + seconds

                return@lazy runtimeInSeconds
            }
        }

        // Reached when runtime is null or has no h:m:s match, such as "90 min".
        null
    }

    @delegate:Transient
    val runtimeMins: Int? by lazy {
        runtimeSeconds?.let {
            // Rounds to the nearest minute, so 3750 seconds gives 62.5, which becomes 63.
            return@lazy (it.toFloat() / 60).roundToInt()
        }

        // Null whenever runtimeSeconds is null.
        null
    }
}
