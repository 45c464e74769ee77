/*
 * Moshi maps a title's asset count, its order within a parent and a nested list of
 * AssetFacetsCount entries, with every field nullable.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class TitleAssetCountV2(

	@Json(name = "count")
	val count: Long? = null,

	@Json(name = "orderWithinParent")
	val orderWithinParent: Int? = null,

	@Json(name = "titleId")
	val titleId: Long? = null,

	@Json(name = "assetFacetsCounts")
	val assetFacetsCounts: List<AssetFacetsCount>? = null
)
