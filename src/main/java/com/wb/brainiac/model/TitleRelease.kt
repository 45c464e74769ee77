/*
 * Holds one release record of a title as a Moshi-mapped data class, with every JSON key bound to a
 * nullable property. Four coded properties use nested enums that go to and from JSON as plain
 * integers rather than names. Each enum has its own Adapter, whose @FromJson and @ToJson methods
 * Moshi only uses once the adapter is added to its builder. On reading, an integer with no
 * matching entry becomes UNDEFINED instead of failing.
 */
package com.wb.brainiac.model

import java.util.Date
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson

/**
 * Every property defaults to null, so a record can be built with no arguments or with only some
 * fields set.
 */
data class TitleRelease(
    @field:Json(name = "admissionSold") val admissionSold: Int? = null,
    @field:Json(name = "airDayType") val airDayType: AirDayTypeEnum? = null,
    @field:Json(name = "airHour") val airHour: Int? = null,
    @field:Json(name = "airMinute") val airMinute: Int? = null,
    @field:Json(name = "boxOfficeCurrencyId") val boxOfficeCurrencyId: Long? = null,
    @field:Json(name = "boxOfficeIsFinal") val boxOfficeIsFinal: Int? = null,
    @field:Json(name = "boxOfficeSales") val boxOfficeSales: Int? = null,
    @field:Json(name = "categoryId") val categoryId: Int? = null,
    @field:Json(name = "createdDate") val createdDate: Date? = null,
    @field:Json(name = "date") val date: Date? = null,
    @field:Json(name = "dateStatusType") val dateStatusType: DateStatusTypeEnum? = null,
    @field:Json(name = "dateType") val dateType: DateTypeEnum? = null,
    @field:Json(name = "domesticReleaseCompanyId") val domesticReleaseCompanyId: Long? = null,
    @field:Json(name = "languageId") val languageId: Long? = null,
    @field:Json(name = "localTitle") val localTitle: String? = null,
    @field:Json(name = "orderInTitle") val orderInTitle: Int? = null,
    @field:Json(name = "season") val season: String? = null,
    @field:Json(name = "territoryId") val territoryId: Long? = null,
    @field:Json(name = "titleId") val titleId: Long? = null,
    @field:Json(name = "type") val type: TypeEnum? = null,
    @field:Json(name = "updatedDate") val updatedDate: Date? = null,
    @field:Json(name = "widestRelease") val widestRelease: Int? = null

    ){
    // The serializedValue of each entry is the integer stored in JSON, not its ordinal.
    enum class TypeEnum(val serializedValue: Int){
        RELEASE(0),
        RE_RELEASE(1),
        VIDEO_RELEASE(2),
        UNDEFINED(-1);

        class Adapter(){
            @FromJson
            fun fromJson(value : Int) : TypeEnum{
                // Linear scan of all entries, so 2 gives VIDEO_RELEASE, and 9 matches nothing and
                // falls through.
                for(t:TypeEnum in TypeEnum.values()){
                    if(t.serializedValue == value) return t
                }
                // The original number is lost here: 9 read in as UNDEFINED is written back out as
                // -1.
                return UNDEFINED
            }
            @ToJson
            fun toJson(enum : TypeEnum) : Int = enum.serializedValue
        }
    }

    enum class DateTypeEnum(val serializedValue : Int){
        FULL(0),
        MONTH_YEAR(1),
        SEASON_YEAR(2),
        YEAR(3),
        TBA(4),
        UNDEFINED(-1);

        class Adapter(){
            @FromJson
            fun fromJson(value : Int) : DateTypeEnum{
                // Same lookup as TypeEnum, so 4 gives TBA and -1 gives UNDEFINED.
                for(dte:DateTypeEnum in values()){
                    if(dte.serializedValue == value) return dte
                }
                return UNDEFINED
            }
            @ToJson
            fun toJson(enum : DateTypeEnum) : Int = enum.serializedValue
        }
    }
    enum class DateStatusTypeEnum(val serializedValue: Int){
        FIRM(0),
        TENTATIVE(1),
        /**
         * The codes are per enum: TBA is 2 here but 4 in DateTypeEnum, so the two adapters must
         * not be swapped.
         */
        TBA(2),
        UNDEFINED(-1);

        class Adapter(){
            @FromJson
            fun fromJson(value : Int) : DateStatusTypeEnum{
                for(dste:DateStatusTypeEnum in values()){
                    if(dste.serializedValue == value) return dste
                }
                return UNDEFINED
            }

            @ToJson
            fun toJson(enum : DateStatusTypeEnum) : Int = enum.serializedValue
        }
    }
    // Days run from SUNDAY at 0 to SATURDAY at 6, and 7 and 8 are not weekdays.
    enum class AirDayTypeEnum(val serializedValue: Int){
        SUNDAY(0),
        MONDAY(1),
        TUESDAY(2),
        WEDNESDAY(3),
        THURSDAY(4),
        FRIDAY(5),
        SATURDAY(6),
        TBA(7),
        NA(8),
        UNDEFINED(-1);

        class Adapter(){
            @FromJson
            fun fromJson(value : Int) : AirDayTypeEnum{
                for(adte:AirDayTypeEnum in values()){
                    if(adte.serializedValue == value) return adte
                }
                // Any value outside -1 to 8 ends up here.
                return UNDEFINED
            }
            @ToJson
            fun toJson(enum : AirDayTypeEnum) : Int = enum.serializedValue
        }
    }
}
