/*
 * Models an audio record that Moshi maps to and from JSON. Every field is nullable and defaults to
 * null, so a missing key leaves its field unset. The nested ContentTypeEnum.Adapter converts
 * contentType.
 */
package com.wb.brainiac.model

import java.util.Date
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson

data class Audio(
	@Json(name="active")
	val active: Int? = null,
	@Json(name="audioURL")
	val audioURL: String? = null,
	@Json(name="contentType")
	val contentType: ContentTypeEnum? = null,
	@Json(name="copyrightText")
	val copyrightText: String? = null,
	@Json(name="copyrightYear")
	val copyrightYear: Int? = null,
	@Json(name="createdBy")
	val createdBy: String? = null,
	@Json(name="createdDate")
	val createdDate: Date? = null,
	@Json(name="description")
	val description: String? = null,
	@Json(name="id")
	val id: Long? = null,
	@Json(name="keyword")
	val keyword: String? = null,
	@Json(name="mediaKey")
	val mediaKey: String? = null,
	@Json(name="name")
	val name: String? = null,
	@Json(name="runtime")
	val runtime: String? = null,
	@Json(name="updatedBy")
	val updatedBy: String? = null,
	@Json(name="updatedDate")
	val updatedDate: Date? = null
) {
	/**
	 * Each constant pairs an integer, which is written to JSON, with a string, which is matched
	 * when reading.
	 */
	enum class ContentTypeEnum(private val serializedValue: Int, val queryString: String) {
		MUSIC(152, "MUSIC"),
		UNDEFINED(-1, "Undefined"); // returned by fromJson for unmatched values

		fun getSerializedValue(): Int = serializedValue

        class Adapter {
            /**
             * Compares the JSON string to queryString, so "MUSIC" yields MUSIC and any other text
             * yields UNDEFINED.
             */
            @FromJson
            fun fromJson(value: String) = values().find { it.queryString == value } ?: UNDEFINED

            /**
             * Writes the integer rather than queryString, so MUSIC becomes 152 and UNDEFINED
             * becomes -1.
             */
            @ToJson
            fun toJson(cte: ContentTypeEnum) = cte.getSerializedValue()
        }
    } 
}
