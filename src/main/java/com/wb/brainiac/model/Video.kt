package com.wb.brainiac.model

import java.util.Date
import kotlin.math.roundToInt
import w8.a_2
import w8.b_2
import w8.e_2

/**
 * id is the only property without a default. mediaKey defaults to "" rather than null.
 * streamingOnly and persistentVisualWatermark default to false but can still hold null.
 */
data class Video (
    @b_2(name = "assetName")
    val assetName: String? = null,

    @b_2(name = "deliveryType")
    val deliveryType: DeliveryTypeEnum? = null,

    @b_2(name = "id")
    val id: Long,

    @b_2(name = "mamPublishRequest")
    val mamPublishRequest: Int? = null,

    @b_2(name = "publicAsset")
    val publicAsset: Int? = null,

    @b_2(name = "keyword")
    val keyword: String? = null,

    @b_2(name = "active")
    val active: Int? = null,

    @b_2(name = "amsId")
    val amsId: String? = null,

    @b_2(name = "contentType")
    val contentType: ContentTypeEnum? = null,

    @b_2(name = "copyrightText")
    val copyrightText: String? = null,

    @b_2(name = "creditStartSeconds")
    val creditStartSeconds: Int? = null,

    @b_2(name = "copyrightYear")
    val copyrightYear: Int? = null,

    @b_2(name = "createdBy")
    val createdBy: String? = null,

    @b_2(name = "createdDate")
    val createdDate: Date? = null,

    @b_2(name = "disableVisualWatermark")
    val disableVisualWatermark: Boolean? = null,

    @b_2(name = "displayTitle")
    val displayTitle: String? = null,

    @b_2(name = "drmAmsCencLicenseUrl")
    val drmAmsCencLicenseUrl: String? = null,

    @b_2(name = "drmAmsHlsFairplayLicenseUrl")
    val drmAmsHlsFairplayLicenseUrl: String? = null,

    @b_2(name = "drmAmsHlsvthreeFairplayLicenseUrl")
    val drmAmsHlsvthreeFairplayLicenseUrl: String? = null,

    @b_2(name = "drmCastlabsFairplayLicenseCertUrl")
    val drmCastlabsFairplayLicenseCertUrl: String? = null,

    @b_2(name = "drmCastlabsFairplayLicenseUrl")
    val drmCastlabsFairplayLicenseUrl: String? = null,

    @b_2(name = "drmCastlabsPlayreadyCencLicenseUrl")
    val drmCastlabsPlayreadyCencLicenseUrl: String? = null,

    @b_2(name = "drmCastlabsWidevineCencLicenseUrl")
    val drmCastlabsWidevineCencLicenseUrl: String? = null,

    @b_2(name = "drmHlsUrl")
    val drmHlsUrl: String? = null,

    @b_2(name = "drmHlsvthreeUrl")
    val drmHlsvthreeUrl: String? = null,

    @b_2(name = "drmMpegDashUrl")
    val drmMpegDashUrl: String? = null,

    @b_2(name = "forensicUrlRequired")
    val forensicUrlRequired: Boolean? = null,

    @b_2(name = "forensicVideoInventoryThreshold")
    val forensicVideoInventoryThreshold: Int? = null,

    @b_2(name = "mediaKey")
    val mediaKey: String = "",

    @b_2(name = "mfaRequired")
    val mfaRequired: Boolean? = null,

    @b_2(name = "preVideoBumper")
    val preVideoBumper: Long? = null,

    @b_2(name = "publishedToScreeners")
    val publishedToScreeners: Int? = null,

    @b_2(name = "rightsNotes")
    val rightsNotes: String? = null,

    @b_2(name = "runtime")
    val runtime: String? = null,

    @b_2(name = "spriteThumbVTTUrl")
    val spriteThumbVTTUrl: String? = null,

    @b_2(name = "spriteThumbJPEGUrl")
    val spriteThumbJPEGUrl: String? = null,

    @b_2(name = "tapes")
    val tapes: List<String>? = null,

    @b_2(name = "trickplayUrl")
    val trickplayUrl: String? = null,

    @b_2(name = "updatedBy")
    val updatedBy: String? = null,

    @b_2(name = "updatedDate")
    val updatedDate: Date? = null,

    @b_2(name = "videoRightsMediaType")
    val videoRightsMediaType: VideoRightsMediaTypeEnum? = null,

    @b_2(name = "videoRightsTermType")
    val videoRightsTermType: VideoRightsTermTypeEnum? = null,

    @b_2(name = "videoRightsTerritoryType")
    val videoRightsTerritoryType: VideoRightsTerritoryTypeEnum? = null,

    @b_2(name = "videoRightsType")
    val videoRightsType: VideoRightsTypeEnum? = null,

    @b_2(name = "videoSynopsis")
    val videoSynopsis: String? = null,

    @b_2(name = "videoSuperType")
    val videoSuperType: VideoSuperTypeEnum? = null,

    @b_2(name = "watermarkText")
    val watermarkText: String? = null,

    @b_2(name = "streamingOnly")
    val streamingOnly: Boolean? = false,

    @b_2(name = "persistentVisualWatermark")
    val persistentVisualWatermark: Boolean? = false,

    @b_2(name = "disclaimerText")
    val disclaimer: String? = null

    ) {

    fun runtimeMins() : Int?
    {
        // Rounds to the nearest minute, with halves going up: 89 s gives 1.48, so 1, and 90 s
        // gives 1.5, so 2. Null when runtime is missing or has no h:m:s match.
        return runtimeSeconds()?.toFloat()?.div(60)?.roundToInt()
    }

    // Parses a runtime in "h:m:s" form into a total number of seconds.
    fun runtimeSeconds(): Int?
    {
        // This stays null unless the regex matches, so both a missing runtime and an unparseable
        // one give null.
        var result : Int? = null

        runtime?.let {
            // find() is unanchored, so the first h:m:s run anywhere in the text is used and
            // surrounding text is ignored. Fields are not range-checked: "1:02:03" gives 3723 and
            // "0:90:00" gives 5400.
            val match = regexFormatRuntime.find(runtime)
            if (match != null) {
                val (hours, minutes, seconds) = match.destructured
                // A digit run too long for Int makes toInt() throw instead of returning null.
                result = hours.toInt() * 3600 + minutes.toInt() * 60 + seconds.toInt()
            }
        }
        return result
    }

    fun validThumbnailUrl() : String? =
        if (spriteThumbJPEGUrl.isNullOrEmpty()) null else "https:$spriteThumbJPEGUrl"

    // This follows the same rule as validThumbnailUrl. Only "https:" is prepended, and an empty
    // value gives null.
    fun validVttUrl() : String? =
        if (spriteThumbVTTUrl.isNullOrEmpty()) null else "https:$spriteThumbVTTUrl"

    // Lookup goes by serializedValue, not ordinal, so entries may be reordered, but their numbers
    // must not change.
    enum class DeliveryTypeEnum(val serializedValue: Int) {
        ON_DEMAND(0),
        NEEDS_APPROVAL(1),
        NON_SERVICEABLE(2),
        UNDEFINED(-1);

        class Adapter
        {
            @a_2
            fun fromJson(value: Int): DeliveryTypeEnum =
                values().firstOrNull {it.serializedValue == value} ?: UNDEFINED
            @e_2
            fun toJson(enum: DeliveryTypeEnum) = enum.serializedValue
        }
    }

    // Codes are sparse and grouped in ranges (101-103, 121-131, 141-151, 161-170, 181-186,
    // 201-202). 166 is not used. queryString is a separate text label for each code.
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
            @a_2
            fun fromJson(value: Int): ContentTypeEnum =
                values().firstOrNull {it.serializedValue == value} ?: UNDEFINED
            @e_2
            fun toJson(enum: ContentTypeEnum) = enum.serializedValue
        }
    }

    // Unlike the Int-coded enums, these string-named enums have no UNDEFINED entry and no Adapter.
    enum class VideoRightsMediaTypeEnum {
        @b_2(name = "All Media") ALL_MEDIA,
        @b_2(name = "Broadcast Only") BROADCAST_ONLY,
        @b_2(name = "Web Only") WEB_ONLY,
        @b_2(name = "See Notes") SEE_NOTES,
    }

    enum class VideoRightsTermTypeEnum {
        @b_2(name = "Perp") PERP,
        @b_2(name = "See Notes") SEE_NOTES,
    }

    enum class VideoRightsTerritoryTypeEnum {
        @b_2(name = "Worldwide") WORLDWIDE,
        @b_2(name = "International") INTERNATIONAL,
        @b_2(name = "U.S. and Canada") US_AND_CANADA,
        @b_2(name = "See Notes") SEE_NOTES,
    }

    enum class VideoRightsTypeEnum {
        @b_2(name = "Picture and Music") PICTURE_AND_MUSIC,
        @b_2(name = "Picture Only") PICTURE_ONLY,
        @b_2(name = "See Notes") SEE_NOTES,
    }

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
            @a_2
            fun fromJson(value: Int): VideoSuperTypeEnum =
                values().firstOrNull {it.serializedValue == value} ?: UNDEFINED
            @e_2
            fun toJson(enum: VideoSuperTypeEnum) = enum.serializedValue
        }
    }

    companion object {
        /**
         * The regex is compiled once and shared by every instance.
         */
        private val regexFormatRuntime = "(\\d+):(\\d+):(\\d+)".toRegex()
    }
}
