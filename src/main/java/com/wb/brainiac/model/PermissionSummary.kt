/*
 * Holds a permission path and its two linked permission ids as read from JSON; any absent key
 * leaves null.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class PermissionSummary(

	@Json(name = "mainFuncPermissionId")
	val mainFuncPermissionId: Long? = null,

	@Json(name = "permissionPath")
	val permissionPath: String? = null,

	@Json(name = "requiresFuncPermissionId")
	val requiresFuncPermissionId: Long? = null
)
