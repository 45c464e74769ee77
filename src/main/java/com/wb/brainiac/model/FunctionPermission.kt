/*
 * Holds one permission record mapped to and from JSON by Moshi, tying a function, sub-function and
 * filter to a URI and its method, with a typed permission kind. Every property is nullable and
 * defaults to null, so a record can carry any subset.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

/**
 * Equality, hashing and copy come from the data class and cover all ten properties.
 */
data class FunctionPermission(
    @Json(name = "defaultSelection")
    val defaultSelection: kotlin.Boolean? = null,
    @Json(name = "displayOrder")
    val displayOrder: kotlin.Int? = null,
    @Json(name = "filterId")
    val filterId: kotlin.Long? = null,
    @Json(name = "functionId")
    val functionId: kotlin.Long? = null,
    @Json(name = "id")
    val id: kotlin.Long? = null,
    @Json(name = "name")
    val name: kotlin.String? = null,
    @Json(name = "permissionType")
    val permissionType: FunctionPermission.PermissionTypeEnum? = null,
    @Json(name = "subFunctionId")
    val subFunctionId: kotlin.Long? = null,
    @Json(name = "uri")
    val uri: kotlin.String? = null,
    @Json(name = "uriMethod")
    val uriMethod: kotlin.String? = null,

    ) {
    /**
     * Values: NORMAL,LEFT_NAVIGATION,HEADER_MENU,API,BRAINIAC_CMS,WBTVD,FYC
     */
    enum class PermissionTypeEnum{
        /**
         * Each JSON name equals its constant, so the string "API" reads as API; a renamed constant
         * keeps its wire name while its annotation stays.
         */
        @Json(name = "NORMAL") NORMAL,
        @Json(name = "LEFT_NAVIGATION") LEFT_NAVIGATION,
        @Json(name = "HEADER_MENU") HEADER_MENU,
        @Json(name = "API") API,
        @Json(name = "BRAINIAC_CMS") BRAINIAC_CMS,
        @Json(name = "WBTVD") WBTVD,
        @Json(name = "FYC") FYC,
    }

}
