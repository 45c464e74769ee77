package com.wb.brainiac.model

import w8.b_2

/**
 * Every field may be null. count is a Long, while orderWithinParent is an Int.
 */
data class TitleAssetCountV2(

	@b_2(name = "count")
	val count: Long? = null,

	@b_2(name = "orderWithinParent")
	val orderWithinParent: Int? = null,

	@b_2(name = "titleId")
	val titleId: Long? = null,

	@b_2(name = "assetFacetsCounts")
	val assetFacetsCounts: List<AssetFacetsCount>? = null
)
