package com.wb.brainiac.model

import java.util.Date
import w8.a_2
import w8.b_2
import w8.e_2

data class Audio(
	@b_2(name="active")
	val active: Int? = null,
	@b_2(name="audioURL")
	val audioURL: String? = null,
	@b_2(name="contentType")
	val contentType: ContentTypeEnum? = null,
	@b_2(name="copyrightText")
	val copyrightText: String? = null,
	@b_2(name="copyrightYear")
	val copyrightYear: Int? = null,
	@b_2(name="createdBy")
	val createdBy: String? = null,
	@b_2(name="createdDate")
	val createdDate: Date? = null,
	@b_2(name="description")
	val description: String? = null,
	@b_2(name="id")
	val id: Long? = null,
	@b_2(name="keyword")
	val keyword: String? = null,
	@b_2(name="mediaKey")
	val mediaKey: String? = null,
	@b_2(name="name")
	val name: String? = null,
	@b_2(name="runtime")
	val runtime: String? = null,
	@b_2(name="updatedBy")
	val updatedBy: String? = null,
	@b_2(name="updatedDate")
	val updatedDate: Date? = null
) {
	/**
	 * Reading matches queryString exactly, case included, but writing emits the integer
	 * serializedValue, so MUSIC reads from "MUSIC" yet writes 152.
	 */
	enum class ContentTypeEnum(private val serializedValue: Int, val queryString: String) {
		MUSIC(152, "MUSIC"),
		UNDEFINED(-1, "Undefined"); // returned by fromJson for unmatched values

		fun getSerializedValue(): Int = serializedValue

        class Adapter {
            @a_2
            fun fromJson(value: String) = values().find { it.queryString == value } ?: UNDEFINED

            @e_2
            fun toJson(cte: ContentTypeEnum) = cte.getSerializedValue()
        }
    } 
}
