package com.wb.brainiac.api

import af.f_2
import af.s_2
import cc.p_2
import com.wb.brainiac.model.AssetToTitle

interface AssetToTitleApi {
    /**
     * Returns a list, so one asset id may yield several title entries.
     */
    @f_2("asset/{assetId}/title")
    fun getAssetToTitlesByAssetId(@s_2(value = "assetId") assetId: Long): p_2<List<AssetToTitle>>
}
