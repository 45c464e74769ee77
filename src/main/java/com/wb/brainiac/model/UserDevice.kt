package com.wb.brainiac.model

import w8.b_2

/**
 * deviceType and environment hold enum ordinals, not names, so the defaults are ANDROID_TV = 5 and
 * UAT = 2. Only installId can be reassigned.
 */
data class UserDevice (

    @b_2(name = "createdBy")
    val createdBy: kotlin.String? = null,

    @b_2(name = "createdDate")
    val createdDate: java.util.Date? = null,

    @b_2(name = "deviceDescription")
    val deviceDescription: kotlin.String? = null,

    @b_2(name = "deviceToken")
    val deviceToken: kotlin.String? = null,

    @b_2(name = "deviceType")
    val deviceType: kotlin.Int? = DeviceTypeEnum.ANDROID_TV.ordinal,

    @b_2(name = "endpointARN")
    val endpointARN: kotlin.String? = null,

    @b_2(name = "environment")
    val environment: kotlin.Int? = EnvironmentEnum.UAT.ordinal,

    @b_2(name = "id")
    val id: kotlin.Long? = null,

    @b_2(name = "installId")
    var installId: kotlin.String? = null,

    @b_2(name = "platformString")
    val platformString: kotlin.String? = null,

    @b_2(name = "updatedBy")
    val updatedBy: kotlin.String? = null,

    @b_2(name = "updatedDate")
    val updatedDate: java.util.Date? = null,

    @b_2(name = "userId")
    val userId: kotlin.Long? = null

) {
    /**
     * Values: DEV,PRODUCTION,UAT
     */
    enum class EnvironmentEnum {
        /**
         * Position, not the tagged name, gives the number environment holds.
         */
        @b_2(name = "DEV") DEV,
        @b_2(name = "PRODUCTION") PRODUCTION,
        @b_2(name = "UAT") UAT
    }

    /**
     * Values: NONE,iOS,ANDROID,TVOS,DESKTOP,ANDROID_TV,ROKU
     */
    enum class DeviceTypeEnum {
        /**
         * Stored devices depend on this order, so new entries must go last.
         */
        NONE, iOS, ANDROID, TVOS, DESKTOP, ANDROID_TV, ROKU
    }
}
