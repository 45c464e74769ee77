package com.wb.brainiac.model

import com.squareup.moshi.Json

/**
 * A title as the title search returns it; callers read only its hierarchy permissions.
 */
data class BrowseTitle(
    @Json(name = "titleHierarchyPermissionList")
    val titleHierarchyPermissionList: List<TitleHierarchyPermission>? = null
)
