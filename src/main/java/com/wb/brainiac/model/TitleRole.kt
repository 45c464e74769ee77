/*
 * Holds one title credit as a Moshi-mapped record; every field is nullable and defaults to null,
 * so missing JSON keys leave fields null. The nested enum's Adapter maps the role's integer code
 * to a constant and back.
 */
package com.wb.brainiac.model

import com.wb.brainiac.model.common.TitleCategoryEnum
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson
import java.util.Date

data class TitleRole constructor(

		@Json(name = "category")
		val category: TitleCategoryEnum? = null,

		@Json(name = "fullRunningOrder")
		val fullRunningOrder: String? = null,

		@Json(name = "mpmNumber")
		val mpmNumber: String? = null,

		@Json(name = "name")
		val name: String? = null,

		@Json(name = "parentTitleDisplayName")
		val parentTitleDisplayName: String? = null,

		@Json(name = "roleInTitle")
		val roleInTitle: RoleInTitleEnum? = null,

		@Json(name = "titleId")
		val titleId: Long? = null,

		@Json(name = "titleReleaseDate")
		val titleReleaseDate: Date? = null,

		@Json(name = "description")
		val description : String? = null,

		@Json(name = "characterNameInTitle")
		val characterNameInTitle : String? = null

) {
	/**
	 * Each constant carries the integer code used in JSON; UNDEFINED (-1) takes any code not
	 * listed here.
	 */
	enum class RoleInTitleEnum(val serializedValue: Int) {
		ACTOR(1),
		DIRECTOR(2),
		PRODUCER(3),
		VOICE_TALENT(4),
		HOST(5),
		WRITER(6),
		MUSICIAN(7),
		CHOREOGRAPHER(8),
		EXECUTIVE_PRODUCER(9),
		GUEST_STAR(10),
		AUTHOR(11),
		ANIMATED_CHARACTER(12),
		MISC_CREW(13),
		CREATOR(14),
		UNDEFINED(-1);

		class Adapter {
			@FromJson
			fun fromJson(json: Int): RoleInTitleEnum {
				// Linear scan over all constants: 7 returns MUSICIAN, while 0 or 15 match nothing
				// and fall through to UNDEFINED instead of throwing.
				RoleInTitleEnum.values().forEach {
					if (it.serializedValue == json) {
						return it
					}
				}
				return RoleInTitleEnum.UNDEFINED
			}

			@ToJson
			fun toJson(enum: RoleInTitleEnum): Int {
				return enum.serializedValue
			}
		}
	}
}
