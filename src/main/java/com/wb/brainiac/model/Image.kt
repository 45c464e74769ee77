package com.wb.brainiac.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * An image asset; callers use only its content types (the gallery filter and the parsing of
 * TitleAssetDetailForImage.contentType).
 */
class Image {
    enum class ContentTypeEnum(val serializedValue: Int) {
        GALLERY(201),
        GALLERY_CAST(202),
        GALLERY_MUTIPLE(203),
        GALLERY_SINGLE(204),
        HEADSHOTS(205),
        SET(206),
        UNDEFINED(-1);

        class Adapter {
            @FromJson
            fun fromJson(value: Int) = values().firstOrNull { it.serializedValue == value } ?: UNDEFINED

            @ToJson
            fun toJson(enum: ContentTypeEnum) = enum.serializedValue
        }
    }
}
