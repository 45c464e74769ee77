package com.wb.brainiac.model

import com.wb.brainiac.model.common.TitleCategoryEnum
import w8.a_2
import w8.b_2
import w8.e_2
import java.util.Date

/**
 * All fields default to null.
 */
data class TitleRole constructor(

		@b_2(name = "category")
		val category: TitleCategoryEnum? = null,

		@b_2(name = "fullRunningOrder")
		val fullRunningOrder: String? = null,

		@b_2(name = "mpmNumber")
		val mpmNumber: String? = null,

		@b_2(name = "name")
		val name: String? = null,

		@b_2(name = "parentTitleDisplayName")
		val parentTitleDisplayName: String? = null,

		@b_2(name = "roleInTitle")
		val roleInTitle: RoleInTitleEnum? = null,

		@b_2(name = "titleId")
		val titleId: Long? = null,

		@b_2(name = "titleReleaseDate")
		val titleReleaseDate: Date? = null,

		@b_2(name = "description")
		val description : String? = null,

		@b_2(name = "characterNameInTitle")
		val characterNameInTitle : String? = null

) {
	/**
	 * Roles are carried by serializedValue, not ordinal: reordering constants is harmless,
	 * renumbering changes the value.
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
			@a_2
			fun fromJson(json: Int): RoleInTitleEnum {
				RoleInTitleEnum.values().forEach {
					if (it.serializedValue == json) {
						return it
					}
				}
				// Unlisted numbers, e.g. 0 or 15, yield UNDEFINED instead of failing.
				return RoleInTitleEnum.UNDEFINED
			}

			@e_2
			fun toJson(enum: RoleInTitleEnum): Int {
				// UNDEFINED writes back -1, not the number originally read.
				return enum.serializedValue
			}
		}
	}
}
