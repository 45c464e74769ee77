/*
 * Models a V2 home screen response whose publish lists, content type and titles all default to
 * null. The titles are read from the "homeTitles" key.
 */
package com.wb.brainiac.model.v2

import com.squareup.moshi.Json

import com.wb.brainiac.model.BrowseTitle
import com.wb.brainiac.model.HomeScreenPublishList

data class HomeScreenPublishListV2(
    @field:Json(name = "homeScreenPublishLists")
    val homeScreenPublishLists: List<HomeScreenPublishList>? = null,
    @field:Json(name = "contentType")
    val contentType: HomeScreenPublishListContentType? = null,
    @Json(name = "homeTitles")
    val homeTitleList: List<BrowseTitle>? = null
)
