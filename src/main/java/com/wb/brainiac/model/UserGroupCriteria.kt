package com.wb.brainiac.model

import w8.b_2

/**
 * User group criteria
 */

data class UserGroupCriteria (

    @b_2(name = "criteriaType")
    val criteriaType: CriteriaTypeEnum? = null,

    @b_2(name = "criteriaValue")
    val criteriaValue: kotlin.String? = null,

    @b_2(name = "groupId")
    val groupId: kotlin.Long? = null

) {
    /**
     * Values: COUNTRY,COMPANY,USER_GROUP
     */
    enum class CriteriaTypeEnum {
        /**
         * criteriaType keeps the enum itself, so the entry matters here, not its position.
         */
        @b_2(name = "COUNTRY") COUNTRY,
        @b_2(name = "COMPANY") COMPANY,
        @b_2(name = "USER_GROUP") USER_GROUP
    }

}
