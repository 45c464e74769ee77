/*
 * Ties a criteria type and a string value to a group id. All fields default to null, so any of
 * them may be missing from the JSON.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

/**
 * User group criteria
 */

data class UserGroupCriteria (

    @Json(name = "criteriaType")
    val criteriaType: CriteriaTypeEnum? = null,

    @Json(name = "criteriaValue")
    val criteriaValue: kotlin.String? = null,

    @Json(name = "groupId")
    val groupId: kotlin.Long? = null

) {
    /**
     * Values: COUNTRY,COMPANY,USER_GROUP
     */
    enum class CriteriaTypeEnum {
        /**
         * Moshi reads and writes these exact names as the JSON values.
         */
        @Json(name = "COUNTRY") COUNTRY,
        @Json(name = "COMPANY") COMPANY,
        @Json(name = "USER_GROUP") USER_GROUP
    }

}
