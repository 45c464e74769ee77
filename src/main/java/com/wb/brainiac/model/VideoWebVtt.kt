/*
 * Moshi JSON model for a video's WebVTT text-track record, whose file type travels as an integer
 * code. The nested Adapter converts between that code and the enum, and must be added to the Moshi
 * builder for this conversion to apply.
 */
package com.wb.brainiac.model

import java.util.Date
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson

/**
 * externalUrl is the only property without a default, so every construction must supply it.
 */
data class VideoWebVtt(
    @Json(name = "videoWebVttId") val videoWebVttId: Long? = null,
    @Json(name = "videoId") val videoId: Long? = null,
    @Json(name = "s3Path") val s3Path: String? = null,
    @Json(name = "languageCode") val languageCode: String? = null,
    @Json(name = "fileType") val fileType: FileTypeEnum? = null,
    @Json(name = "externalUrl") val externalUrl: String,
    @Json(name = "createdBy") val createdBy: String? = null,
    @Json(name = "createdDate") val createdDate: Date? = null,
    @Json(name = "updatedBy") val updatedBy: String? = null,
    @Json(name = "updatedDate") val updatedDate: Date? = null
) {
    enum class FileTypeEnum(val serializedValue: Int) {
        CLOSED_CAPTION(1),
        SUBTITLE(2),
        UNDEFINED(-1);

        class Adapter {
            /**
             * Writes the enum's integer code, so SUBTITLE serializes as 2.
             */
            @ToJson
            fun toJson(enum: FileTypeEnum) = enum.serializedValue

            // Unknown values map to UNDEFINED
            @FromJson
            fun fromJson(json: Int) =
                values().find { it.serializedValue == json }
                    ?: UNDEFINED
        }
    }
}
