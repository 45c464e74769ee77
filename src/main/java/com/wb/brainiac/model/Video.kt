/*
 * Video holds the metadata of one video asset, mapped from JSON through Moshi's @Json names, plus
 * helpers that turn the raw runtime string and sprite URLs into usable values. runtimeMins builds
 * on runtimeSeconds, which parses runtime with the shared companion regex; both return null when
 * nothing can be parsed. Delivery, content and super types arrive as integer codes and are mapped
 * by each enum's nested Adapter, which turns unknown codes into UNDEFINED. The four rights enums
 * arrive as strings and are matched by their @Json names.
 */
package com.wb.brainiac.model

import java.util.Date
import kotlin.math.roundToInt
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson

/**
 * Only id has no default value, so every other field may be absent. mediaKey defaults to an empty
 * string instead of null, and streamingOnly and persistentVisualWatermark default to false.
 */
data class Video (
    @Json(name = "assetName")
    val assetName: String? = null,

    @Json(name = "deliveryType")
    val deliveryType: DeliveryTypeEnum? = null,

    @Json(name = "id")
    val id: Long,

    @Json(name = "mamPublishRequest")
    val mamPublishRequest: Int? = null,

    @Json(name = "publicAsset")
    val publicAsset: Int? = null,

    @Json(name = "keyword")
    val keyword: String? = null,

    @Json(name = "active")
    val active: Int? = null,

    @Json(name = "amsId")
    val amsId: String? = null,

    @Json(name = "contentType")
    val contentType: ContentTypeEnum? = null,

    @Json(name = "copyrightText")
    val copyrightText: String? = null,

    @Json(name = "creditStartSeconds")
    val creditStartSeconds: Int? = null,

    @Json(name = "copyrightYear")
    val copyrightYear: Int? = null,

    @Json(name = "createdBy")
    val createdBy: String? = null,

    @Json(name = "createdDate")
    val createdDate: Date? = null,

    @Json(name = "disableVisualWatermark")
    val disableVisualWatermark: Boolean? = null,

    @Json(name = "displayTitle")
    val displayTitle: String? = null,

    @Json(name = "drmAmsCencLicenseUrl")
    val drmAmsCencLicenseUrl: String? = null,

    @Json(name = "drmAmsHlsFairplayLicenseUrl")
    val drmAmsHlsFairplayLicenseUrl: String? = null,

    @Json(name = "drmAmsHlsvthreeFairplayLicenseUrl")
    val drmAmsHlsvthreeFairplayLicenseUrl: String? = null,

    @Json(name = "drmCastlabsFairplayLicenseCertUrl")
    val drmCastlabsFairplayLicenseCertUrl: String? = null,

    @Json(name = "drmCastlabsFairplayLicenseUrl")
    val drmCastlabsFairplayLicenseUrl: String? = null,

    @Json(name = "drmCastlabsPlayreadyCencLicenseUrl")
    val drmCastlabsPlayreadyCencLicenseUrl: String? = null,

    @Json(name = "drmCastlabsWidevineCencLicenseUrl")
    val drmCastlabsWidevineCencLicenseUrl: String? = null,

    @Json(name = "drmHlsUrl")
    val drmHlsUrl: String? = null,

    @Json(name = "drmHlsvthreeUrl")
    val drmHlsvthreeUrl: String? = null,

    @Json(name = "drmMpegDashUrl")
    val drmMpegDashUrl: String? = null,

    @Json(name = "forensicUrlRequired")
    val forensicUrlRequired: Boolean? = null,

    @Json(name = "forensicVideoInventoryThreshold")
    val forensicVideoInventoryThreshold: Int? = null,

    @Json(name = "mediaKey")
    val mediaKey: String = "",

    @Json(name = "mfaRequired")
    val mfaRequired: Boolean? = null,

    @Json(name = "preVideoBumper")
    val preVideoBumper: Long? = null,

    @Json(name = "publishedToScreeners")
    val publishedToScreeners: Int? = null,

    @Json(name = "rightsNotes")
    val rightsNotes: String? = null,

    @Json(name = "runtime")
    val runtime: String? = null,

    @Json(name = "spriteThumbVTTUrl")
    val spriteThumbVTTUrl: String? = null,

    @Json(name = "spriteThumbJPEGUrl")
    val spriteThumbJPEGUrl: String? = null,

    @Json(name = "tapes")
    val tapes: List<String>? = null,

    @Json(name = "trickplayUrl")
    val trickplayUrl: String? = null,

    @Json(name = "updatedBy")
    val updatedBy: String? = null,

    @Json(name = "updatedDate")
    val updatedDate: Date? = null,

    @Json(name = "videoRightsMediaType")
    val videoRightsMediaType: VideoRightsMediaTypeEnum? = null,

    @Json(name = "videoRightsTermType")
    val videoRightsTermType: VideoRightsTermTypeEnum? = null,

    @Json(name = "videoRightsTerritoryType")
    val videoRightsTerritoryType: VideoRightsTerritoryTypeEnum? = null,

    @Json(name = "videoRightsType")
    val videoRightsType: VideoRightsTypeEnum? = null,

    @Json(name = "videoSynopsis")
    val videoSynopsis: String? = null,

    @Json(name = "videoSuperType")
    val videoSuperType: VideoSuperTypeEnum? = null,

    @Json(name = "watermarkText")
    val watermarkText: String? = null,

    @Json(name = "streamingOnly")
    val streamingOnly: Boolean? = false,

    @Json(name = "persistentVisualWatermark")
    val persistentVisualWatermark: Boolean? = false,

    @Json(name = "disclaimerText")
    val disclaimer: String? = null

    ) {

    // Converting to Float before dividing rounds to the nearest minute instead of truncating. For
    // example, "0:1:30" gives 90 seconds, then 1.5, which roundToInt makes 2. A null or unparsable
    // runtime yields null.
    fun runtimeMins() : Int?
    {
        return runtimeSeconds()?.toFloat()?.div(60)?.roundToInt()
    }

    // Parses a runtime in "h:m:s" form into a total number of seconds.
    fun runtimeSeconds(): Int?
    {
        // This stays null when runtime is null or the pattern is not found.
        var result : Int? = null

        runtime?.let {
            // find searches anywhere in the string and takes only the first match, so text around
            // an "h:m:s" group is ignored. A digit group too long for Int makes toInt throw
            // NumberFormatException.
            val match = regexFormatRuntime.find(runtime)
            if (match != null) {
                val (hours, minutes, seconds) = match.destructured
                // For example, "1:02:03" gives 1*3600 + 2*60 + 3 = 3723. Minutes and seconds are
                // not range-checked, so "0:90:00" gives 5400.
                result = hours.toInt() * 3600 + minutes.toInt() * 60 + seconds.toInt()
            }
        }
        return result
    }

    fun validThumbnailUrl() : String? =
        if (spriteThumbJPEGUrl.isNullOrEmpty()) null else "https:$spriteThumbJPEGUrl"

    // This uses the same prefixing rule as validThumbnailUrl, applied to the VTT sprite URL.
    fun validVttUrl() : String? =
        if (spriteThumbVTTUrl.isNullOrEmpty()) null else "https:$spriteThumbVTTUrl"

    // serializedValue is the integer written in JSON, and the Adapter maps it both ways.
    enum class DeliveryTypeEnum(val serializedValue: Int) {
        ON_DEMAND(0),
        NEEDS_APPROVAL(1),
        NON_SERVICEABLE(2),
        UNDEFINED(-1);

        class Adapter
        {
            // This scans all constants linearly. A code not listed, such as 7, becomes UNDEFINED
            // instead of failing, and toJson then writes -1, so the original code does not survive
            // a round trip.
            @FromJson
            fun fromJson(value: Int): DeliveryTypeEnum =
                values().firstOrNull {it.serializedValue == value} ?: UNDEFINED
            @ToJson
            fun toJson(enum: DeliveryTypeEnum) = enum.serializedValue
        }
    }

    // Codes fall into numeric blocks with gaps, such as 104–120 and 166. queryString is a readable
    // label carried with each code, and the adapter reads only serializedValue.
    enum class ContentTypeEnum(val serializedValue: Int, val queryString: String) {
        FULL_EPISODE(101, "Full Episode"),
        FULL_PROGRAM(102, "Full Program"),
        FEATURE(103, "Feature"),
        SERIES_LAUNCH_PROMO(121,"Series Launch Promo"),
        SEASON_LAUNCH_PROMO(122, "Season Launch Promo"),
        MID_SEASON_PROMO(123, "Mid-Season Promo"),
        EPISODIC_PROMO(124, "Episodic Promo"),
        GENERIC_PROMO(125, "Generic Promo"),
        TEASER(126, "Teaser"),
        TRAILER(127, "Trailer"),
        NEXT_ON(128, "Next On"),
        RECAP(129, "Recap"),
        TV_SPOT(130, "TV Spot"),
        SNEAK_PEEK(131, "Sneak Peek"),
        GREEN_SCREEN(141, "Green Screen"),
        CLIP(142, "Clip"),
        TAGS(143, "Tags"),
        B_ROLL(144, "B-Roll"),
        GRAPHIC(145, "Graphic"),
        ELEMENT(146, "Element"),
        SOURCE_MATERIALS(147, "Source Materials"),
        INTERSTITIAL(148, "Interstitial"),
        CLIP_REEL(149, "Clip Reel"),
        VAM(150, "VAM"),
        TEXTLESS_MATERIALS(151, "Textless Materials"),
        EPK(161, "EPK"),
        FEATURETTE(162, "Featurette"),
        INTERVIEW(163, "Interview"),
        PROMOTIONAL_SPECIAL(164, "Promotional Special"),
        BTS_FINISHED(165, "BTS - Finished"),
        PANEL(167, "Panel"),
        EVENT_FOOTAGE(168, "Event Footage"),
        OPEN_ENDS(169, "Open Ends"),
        WEBISODE(170, "Webisode"),
        SALES_PRESENTATION(181, "Sales Presentation"),
        SIZZLE_REEL(182, "Sizzle Reel"),
        BRAND_EXTENSION(183, "Brand Extension"),
        INTEGRATION_CLIP(184, "Integration Clip"),
        SALES_KIT(185, "Sales Kit"),
        MARKETING_KIT(186, "Marketing Kit"),
        CLIENT_PRODUCED_SAMPLES(201, "Client Produced Samples"),
        US_NETWORK_PROMOS(202, "US Network Promos"),
        UNDEFINED(-1, "Undefined");

        class Adapter
        {
            // An unlisted code maps to UNDEFINED, which serializes back as -1.
            @FromJson
            fun fromJson(value: Int): ContentTypeEnum =
                values().firstOrNull {it.serializedValue == value} ?: UNDEFINED
            @ToJson
            fun toJson(enum: ContentTypeEnum) = enum.serializedValue
        }
    }

    // These string-coded enums rely on Moshi's standard enum handling of @Json names, for example
    // "Web Only" to WEB_ONLY. They have no UNDEFINED fallback, so an unlisted string makes parsing
    // fail with a JsonDataException.
    enum class VideoRightsMediaTypeEnum {
        @Json(name = "All Media") ALL_MEDIA,
        @Json(name = "Broadcast Only") BROADCAST_ONLY,
        @Json(name = "Web Only") WEB_ONLY,
        @Json(name = "See Notes") SEE_NOTES,
    }

    // Only "Perp" and "See Notes" are recognised for the term type.
    enum class VideoRightsTermTypeEnum {
        @Json(name = "Perp") PERP,
        @Json(name = "See Notes") SEE_NOTES,
    }

    // Names must match exactly, including punctuation, such as "U.S. and Canada".
    enum class VideoRightsTerritoryTypeEnum {
        @Json(name = "Worldwide") WORLDWIDE,
        @Json(name = "International") INTERNATIONAL,
        @Json(name = "U.S. and Canada") US_AND_CANADA,
        @Json(name = "See Notes") SEE_NOTES,
    }

    // "See Notes" appears in all four rights enums, and rightsNotes carries the related text.
    enum class VideoRightsTypeEnum {
        @Json(name = "Picture and Music") PICTURE_AND_MUSIC,
        @Json(name = "Picture Only") PICTURE_ONLY,
        @Json(name = "See Notes") SEE_NOTES,
    }

    // This is integer-coded like DeliveryTypeEnum, with codes 1 to 6 and -1 as the fallback.
    enum class VideoSuperTypeEnum(val serializedValue: Int) {
        BEHIND_THE_SCENES(1),
        ELEMENT(2),
        FULL_EPISODE_OR_FEATURE(3),
        PROMO(4),
        SALES(5),
        SAMPLE(6),
        UNDEFINED(-1);

        class Adapter
        {
            // Any code outside 1 to 6 becomes UNDEFINED.
            @FromJson
            fun fromJson(value: Int): VideoSuperTypeEnum =
                values().firstOrNull {it.serializedValue == value} ?: UNDEFINED
            @ToJson
            fun toJson(enum: VideoSuperTypeEnum) = enum.serializedValue
        }
    }

    companion object {
        /**
         * The pattern has three unbounded digit groups separated by colons and is not anchored. It
         * is compiled once and shared by all instances.
         */
        private val regexFormatRuntime = "(\\d+):(\\d+):(\\d+)".toRegex()
    }
}
