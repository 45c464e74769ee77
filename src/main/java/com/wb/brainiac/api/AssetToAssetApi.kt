package com.wb.brainiac.api

import af.f_2
import af.s_2
import cc.p_2
import com.wb.brainiac.model.AssetToAsset

interface AssetToAssetApi {
    /**
     * Returns a list, so one asset id may yield several related assets.
     */
    @f_2("asset/{assetId}/related-asset")
    fun getAssetToAssetsByAssetId(@s_2(value = "assetId") assetId: Long): p_2<List<AssetToAsset>>
}
