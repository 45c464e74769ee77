/*
 * Models one publish list item as Moshi reads and writes it, with nested adapters that turn the
 * integer target type and the string target URL into typed values. The lazy properties and the
 * preferred-image methods derive values from the parsed fields on first use or on each call. The
 * three transient properties are skipped by Moshi, so they keep their defaults after parsing until
 * code sets them.
 */
package com.wb.brainiac.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson
import com.wb.brainiac.model.common.ImageUrl
import java.util.Date
import java.util.Locale
import timber.log.Timber

data class PublishListItemDisplayName(
    @Json(name = "appSection") val appSection: String? = null,
    @Json(name = "assetId") val assetId: Long? = null,
    @Json(name = "createdBy") val createdBy: String? = null,
    @Json(name = "createdDate") val createdDate: Date? = null,
    @Json(name = "description") val descriptionHtml: String? = null,
    @Json(name = "displayAssetTypeName") val displayAssetTypeName: String? = null,
    @Json(name = "displayOrder") val displayOrder: Int? = null,
    @Json(name = "id") val id: Long,
    @Json(name = "imageUrl") val imageUrl: ImageUrl? = null,
    @Json(name = "imageThumbnailUrl") val imageThumbnailUrl: ImageUrl? = null,
    @Json(name = "imageLargePreviewUrl") val imageLargePreviewUrl: ImageUrl? = null,
    @Json(name = "imageLargeThumbnailUrl") val imageLargeThumbnailUrl: ImageUrl? = null,
    @Json(name = "imagePreviewUrl") val imagePreviewUrl: ImageUrl? = null,
    @Json(name = "publishListId") val publishListId: Long,
    @Json(name = "rootTitleId") val rootTitleId: Long?,
    @Json(name = "targetType") val targetType: TargetTypeEnum? = null,
    @Json(name = "targetUrl") val targetUrl: TargetUrl? = null,
    @Json(name = "updatedBy") val updatedBy: String? = null,
    @Json(name = "updatedDate") val updatedDate: Date? = null,
    @Json(name = "videoUrl") val videoUrl: String? = null,
    @Json(name = "audioUrl") val audioUrl: String? = null,
    @Json(name = "publishListDisplayName") val publishListDisplayName: String? = null,
    @Json(name = "displayName") val displayName: String? = null,
    @Json(name = "publishListSummaryLinkName") val publishListSummaryLinkName: String? = null,
    @Json(name = "publishListSummaryLinkURL") val publishListSummaryLinkURL: String? = null,
    // non-json, derived fields
    @Transient
    var videoContentType: Video.ContentTypeEnum? = null,
    @Transient
    var mfaRequired: Boolean? = null,
    @Transient
    var isFavorite: Boolean = false
) {
    val publishListSummaryLinkURLNoOffset: String? by lazy {
        // Drops the offset= and size= parameters from the summary link so that
        // paging parameters can be appended when requesting it.
        publishListSummaryLinkURL?.let { link ->
            val query = link.substringAfter("?")
            // Everything after the first "?" is stripped off, split on "&", filtered and rejoined,
            // so "list?offset=0&size=10&x=1" becomes "list?x=1".
            link.removeSuffix(query) + query.split("&")
                .filter { !it.lowercase(Locale.getDefault()).contains("offset=") }
                .filter { !it.lowercase(Locale.getDefault()).contains("size=") }
                .joinToString("&")
        }
    }

    // Each constant carries the integer used for it in JSON; UNDEFINED's -1 is the fallback for
    // unrecognised values.
    enum class TargetTypeEnum(val serializedValue: Int) {
        TITLE(1),
        ASSET(2),
        INTERNAL_PAGE(3),
        APP_SECTION(4),
        EXTERNAL_WEB_PAGE(5),
        UNDEFINED(-1);

        class Adapter {
            /**
             * An unknown number such as 7 maps to UNDEFINED instead of failing the whole parse.
             */
            @FromJson
            fun fromJson(value: Int) =
                values().firstOrNull { it.serializedValue == value } ?: UNDEFINED

            /**
             * UNDEFINED is written back as -1, not as the value originally read.
             */
            @ToJson
            fun toJson(enum: TargetTypeEnum) = enum.serializedValue
        }
    }

    data class TargetUrl(
        val url: String
    ) {
        /**
         * "list/42" splits into ["list", "42"] and yields 42, while a bare "42" parses directly. A
         * non-numeric part throws NumberFormatException, which is logged and turned into null.
         */
        val publishListId: Long? by lazy {
            try {
                when (url.contains("/")) {
                    true -> url.split("/")[1].toLong()
                    false -> url.toLong()
                }
            } catch (e: NumberFormatException) {
                Timber.w(e, "Failed to parse targetUrl into publishListId: '$url'")
                null
            }
        }

        /**
         * Only the exact string "primetime-schedule" matches; any other url, including "list/42",
         * gives UNDEFINED.
         */
        val appSection: AppSectionEnum by lazy {
            AppSectionEnum.from(url)
        }

        /**
         * TargetUrl appears in JSON as a plain string, not as an object.
         */
        class Adapter {
            @FromJson
            fun fromJson(value: String) = TargetUrl(url = value)

            @ToJson
            fun toJson(instance: TargetUrl) = instance.url
        }

        enum class AppSectionEnum {
            PRIMETIME_SCHEDULE, UNDEFINED;

            companion object {
                fun from(string: String) = when (string) {
                    "primetime-schedule" -> PRIMETIME_SCHEDULE
                    else -> UNDEFINED
                }
            }
        }
    }

    // Returns the first non-null image in this order, or null when all four are null; imageUrl is
    // not among the candidates.
    fun preferredPreviewUrl() =
        imagePreviewUrl
            ?: imageLargePreviewUrl
            ?: imageLargeThumbnailUrl
            ?: imageThumbnailUrl

    // Prefers the large thumbnail and falls back to the preview before the small thumbnail.
    fun preferredThumbnailUrl() =
        imageLargeThumbnailUrl
            ?: imagePreviewUrl
            ?: imageThumbnailUrl
}
