/*
 * Moshi model for an image title asset, with every JSON field nullable and defaulting to null, so
 * absent keys still deserialize. Two runtime values are derived lazily from the runtime string,
 * and their delegates are marked transient, so reflective serialization skips them.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json
import java.util.Date
import kotlin.math.roundToInt

data class TitleAssetDetailForImage(

    @Json(name = "assetComment")
    val assetComment: String? = null,

    @Json(name = "assetId")
    val assetId: Long? = null,

    @Json(name = "assetOrder")
    val assetOrder: Int? = null,

    @Json(name = "assetType")
    val assetType: String? = null,

    @Json(name = "contentType")
    val contentType: Image.ContentTypeEnum? = null,

    @Json(name = "createdDate")
    val createdDate: Date? = null,

    @Json(name = "defaultBanner")
    val defaultBanner: Int? = null,

    @Json(name = "defaultHorizontal")
    val defaultHorizontal: Int? = null,

    @Json(name = "defaultPortrait")
    val defaultPortrait: Int? = null,

    @Json(name = "isActive")
    val isActive: Int? = null,

    @Json(name = "name")
    val name: String? = null,

    @Json(name = "parentStackAssetId")
    val parentStackAssetId: Long? = null,

    @Json(name = "runtime")
    val runtime: String? = null,

    @Json(name = "titleId")
    val titleId: Long? = null,

    @Json(name = "mediaFile")
    val mediaFile: String? = null,

    @Json(name = "deliveryType")
    val deliveryType: Video.DeliveryTypeEnum? = null,

    @Json(name = "hasDRM")
    val hasDRM: Int? = null,

    @Json(name = "relatedTitle")
    val relatedTitle: RelatedTitle? = null,

    @Json(name = "mfaRequired")
    val mfaRequired: Boolean? = null,

    @Json(name = "keyword")
    val keyword: String? = null
) {
    companion object {
        /**
         * The pattern is not anchored, so it picks up the first hours:minutes:seconds group
         * anywhere in the string, with digit groups of any length.
         */
        private val regexFormatRuntime: Regex = "(\\d+):(\\d+):(\\d+)".toRegex()
    }

    // runtime is given as hours:minutes:seconds
    @delegate:Transient
    val runtimeSeconds: Int? by lazy {
        runtime?.let {
            // If nothing in the string matches, the result is null rather than an exception.
            regexFormatRuntime.find(runtime, 0)?.let {
                val (hr: String, min: String, sec: String) = it.destructured
                // For "01:30:15" this gives 1*3600 + 30*60 + 15 = 5415.
                hr.toInt() * 3600 + min.toInt() * 60 + sec.toInt()
            }
        }
    }

    @delegate:Transient
    val runtimeMins: Int? by lazy {
        // This divides as a float and rounds to the nearest minute, so 5415 seconds becomes 90.25
        // and then 90, while 5430 becomes 90.5 and then 91.
        runtimeSeconds?.let {
            (runtimeSeconds?.toFloat()?.div(60))?.roundToInt()
        }
    }
}
