package com.wb.brainiac.model

import json.JsonNameAnnotation

/**
 * Every field is nullable and defaults to null, so an instance can be built from any subset of
 * keys, and callers must handle each value being absent.
 */
data class FunctionPermission(
    @JsonNameAnnotation(name = "defaultSelection")
    val defaultSelection: kotlin.Boolean? = null,
    @JsonNameAnnotation(name = "displayOrder")
    val displayOrder: kotlin.Int? = null,
    @JsonNameAnnotation(name = "filterId")
    val filterId: kotlin.Long? = null,
    @JsonNameAnnotation(name = "functionId")
    val functionId: kotlin.Long? = null,
    @JsonNameAnnotation(name = "id")
    val id: kotlin.Long? = null,
    @JsonNameAnnotation(name = "name")
    val name: kotlin.String? = null,
    @JsonNameAnnotation(name = "permissionType")
    val permissionType: FunctionPermission.PermissionTypeEnum? = null,
    @JsonNameAnnotation(name = "subFunctionId")
    val subFunctionId: kotlin.Long? = null,
    @JsonNameAnnotation(name = "uri")
    val uri: kotlin.String? = null,
    @JsonNameAnnotation(name = "uriMethod")
    val uriMethod: kotlin.String? = null,

    ) {
    /**
     * Values: NORMAL,LEFT_NAVIGATION,HEADER_MENU,API,BRAINIAC_CMS,WBTVD,FYC
     */
    enum class PermissionTypeEnum{
        /**
         * Each annotation string matches its constant's name exactly; keep the two in step when
         * adding or renaming a value.
         */
        @JsonNameAnnotation(name = "NORMAL") NORMAL,
        @JsonNameAnnotation(name = "LEFT_NAVIGATION") LEFT_NAVIGATION,
        @JsonNameAnnotation(name = "HEADER_MENU") HEADER_MENU,
        @JsonNameAnnotation(name = "API") API,
        @JsonNameAnnotation(name = "BRAINIAC_CMS") BRAINIAC_CMS,
        @JsonNameAnnotation(name = "WBTVD") WBTVD,
        @JsonNameAnnotation(name = "FYC") FYC,
    }

}
