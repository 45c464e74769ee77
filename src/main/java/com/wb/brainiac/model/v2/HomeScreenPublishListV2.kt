package com.wb.brainiac.model.v2

import com.wb.brainiac.model.BrowseTitle
import com.wb.brainiac.model.HomeScreenPublishList

/**
 * All fields default to null, so callers must handle any of them being absent.
 */
data class HomeScreenPublishListV2(
    @field:q7.g_2(name = "homeScreenPublishLists")
    val homeScreenPublishLists: List<HomeScreenPublishList>? = null,
    @field:q7.g_2(name = "contentType")
    val contentType: HomeScreenPublishListContentType? = null,
    @field:q7.g_2(name = "homeTitles")
    val homeTitleList: List<BrowseTitle>? = null
)
