package com.wb.brainiac.model

import java.util.Date
import w8.a_2
import w8.b_2
import w8.e_2

/**
 * Every field is nullable with a null default, so a payload missing any key still builds an
 * instance. Callers must null-check each field before use.
 */
data class TitleRelease(
    @field:b_2(name = "admissionSold") val admissionSold: Int? = null,
    @field:b_2(name = "airDayType") val airDayType: AirDayTypeEnum? = null,
    @field:b_2(name = "airHour") val airHour: Int? = null,
    @field:b_2(name = "airMinute") val airMinute: Int? = null,
    @field:b_2(name = "boxOfficeCurrencyId") val boxOfficeCurrencyId: Long? = null,
    @field:b_2(name = "boxOfficeIsFinal") val boxOfficeIsFinal: Int? = null,
    @field:b_2(name = "boxOfficeSales") val boxOfficeSales: Int? = null,
    @field:b_2(name = "categoryId") val categoryId: Int? = null,
    @field:b_2(name = "createdDate") val createdDate: Date? = null,
    @field:b_2(name = "date") val date: Date? = null,
    @field:b_2(name = "dateStatusType") val dateStatusType: DateStatusTypeEnum? = null,
    @field:b_2(name = "dateType") val dateType: DateTypeEnum? = null,
    @field:b_2(name = "domesticReleaseCompanyId") val domesticReleaseCompanyId: Long? = null,
    @field:b_2(name = "languageId") val languageId: Long? = null,
    @field:b_2(name = "localTitle") val localTitle: String? = null,
    @field:b_2(name = "orderInTitle") val orderInTitle: Int? = null,
    @field:b_2(name = "season") val season: String? = null,
    @field:b_2(name = "territoryId") val territoryId: Long? = null,
    @field:b_2(name = "titleId") val titleId: Long? = null,
    @field:b_2(name = "type") val type: TypeEnum? = null,
    @field:b_2(name = "updatedDate") val updatedDate: Date? = null,
    @field:b_2(name = "widestRelease") val widestRelease: Int? = null

    ){
    // The integers are the wire codes. Constants may be reordered, but changing a number changes
    // what is read and written.
    enum class TypeEnum(val serializedValue: Int){
        RELEASE(0),
        RE_RELEASE(1),
        VIDEO_RELEASE(2),
        UNDEFINED(-1);

        class Adapter(){
            @a_2
            fun fromJson(value : Int) : TypeEnum{
                // Any code not listed, including ones added later, maps to UNDEFINED instead of
                // failing.
                for(t:TypeEnum in TypeEnum.values()){
                    if(t.serializedValue == value) return t
                }
                return UNDEFINED
            }
            /**
             * UNDEFINED writes -1, which reads back as UNDEFINED, so a round trip keeps it.
             */
            @e_2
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
            @a_2
            fun fromJson(value : Int) : DateTypeEnum{
                for(dte:DateTypeEnum in values()){
                    if(dte.serializedValue == value) return dte
                }
                return UNDEFINED
            }
            @e_2
            fun toJson(enum : DateTypeEnum) : Int = enum.serializedValue
        }
    }
    enum class DateStatusTypeEnum(val serializedValue: Int){
        FIRM(0),
        TENTATIVE(1),
        /**
         * TBA here is 2, unlike DateTypeEnum.TBA at 4. The codes belong to each enum.
         */
        TBA(2),
        UNDEFINED(-1);

        class Adapter(){
            @a_2
            fun fromJson(value : Int) : DateStatusTypeEnum{
                for(dste:DateStatusTypeEnum in values()){
                    if(dste.serializedValue == value) return dste
                }
                return UNDEFINED
            }

            @e_2
            fun toJson(enum : DateStatusTypeEnum) : Int = enum.serializedValue
        }
    }
    enum class AirDayTypeEnum(val serializedValue: Int){
        /**
         * Days count from Sunday as 0, unlike java.time.DayOfWeek, where Monday comes first.
         */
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
            @a_2
            fun fromJson(value : Int) : AirDayTypeEnum{
                for(adte:AirDayTypeEnum in values()){
                    if(adte.serializedValue == value) return adte
                }
                return UNDEFINED
            }
            @e_2
            fun toJson(enum : AirDayTypeEnum) : Int = enum.serializedValue
        }
    }
}
