package com.wb.brainiac.api

import af.f_2
import af.s_2
import cc.p_2
import com.wb.brainiac.model.AssetToTalent

interface AssetToTalentApi {
    /**
     * Returns a list, so one asset id may yield several talent entries.
     */
    @f_2("asset/{assetId}/talent")
    fun getAssetToTalentsByAssetId(@s_2(value = "assetId") assetId: Long): p_2<List<AssetToTalent>>
}
