/*
 * Maps one security entry from JSON with Moshi as four optional strings (action, functionName,
 * permissionName and url), each defaulting to null.
 */
package com.wb.brainiac.model

data class SecurityItem (

    @com.squareup.moshi.Json(name = "action")
    val action : String? = null,

    @com.squareup.moshi.Json(name = "functionName")
    val functionName : String? = null,

    @com.squareup.moshi.Json(name = "permissionName")
    val permissionName : String? = null,

    @com.squareup.moshi.Json(name = "url")
    val url : String? = null
)
