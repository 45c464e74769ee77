/*
 * Holds one device registration for a user as a Moshi-mapped data class in which every property is
 * nullable and has a default, so JSON may leave out any key. Device type and environment are
 * stored as integers, the ordinals of the nested enums, not as enum names.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class UserDevice (

    @Json(name = "createdBy")
    val createdBy: kotlin.String? = null,

    @Json(name = "createdDate")
    val createdDate: java.util.Date? = null,

    @Json(name = "deviceDescription")
    val deviceDescription: kotlin.String? = null,

    @Json(name = "deviceToken")
    val deviceToken: kotlin.String? = null,

    @Json(name = "deviceType")
    val deviceType: kotlin.Int? = DeviceTypeEnum.ANDROID_TV.ordinal,

    @Json(name = "endpointARN")
    val endpointARN: kotlin.String? = null,

    @Json(name = "environment")
    val environment: kotlin.Int? = EnvironmentEnum.UAT.ordinal,

    @Json(name = "id")
    val id: kotlin.Long? = null,

    @Json(name = "installId")
    var installId: kotlin.String? = null,

    @Json(name = "platformString")
    val platformString: kotlin.String? = null,

    @Json(name = "updatedBy")
    val updatedBy: kotlin.String? = null,

    @Json(name = "updatedDate")
    val updatedDate: java.util.Date? = null,

    @Json(name = "userId")
    val userId: kotlin.Long? = null

) {
    /**
     * Values: DEV,PRODUCTION,UAT
     */
    enum class EnvironmentEnum {
        /**
         * Environment values travel as ordinals, so the default UAT is 2. Reordering these
         * constants changes what each stored integer means.
         */
        @Json(name = "DEV") DEV,
        @Json(name = "PRODUCTION") PRODUCTION,
        @Json(name = "UAT") UAT
    }

    /**
     * Values: NONE,iOS,ANDROID,TVOS,DESKTOP,ANDROID_TV,ROKU
     */
    enum class DeviceTypeEnum {
        /**
         * Declaration order fixes the integers. The deviceType default, ANDROID_TV.ordinal, is 5
         * here, so inserting or moving a constant shifts both that default and existing values.
         */
        NONE, iOS, ANDROID, TVOS, DESKTOP, ANDROID_TV, ROKU
    }
}
