package com.wb.wbfyc.domain.title.movie.watch

import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail

sealed class FeatureListAdapterItem {

    enum class Type { ITEM, PLACEHOLDER, NO_DATA }

    /**
     * Placeholder and NoData have fixed ids. An Item's id comes from its asset's hashCode.
     */
    val id: Long get() = when(this) {
        is Item -> asset.hashCode().toLong()
        is Placeholder -> -1
        is NoData -> -2
    }
    val type: Type get() = when (this) {
        is Item -> Type.ITEM
        is Placeholder -> Type.PLACEHOLDER
        is NoData -> Type.NO_DATA
    }

    /**
     * Abstract here so each subclass must define equality. Item gets it from being a data class.
     */
    abstract override fun equals(other: Any?): Boolean

    abstract override fun hashCode(): Int
}

data class Item(
    val asset: TitleAssetDetail,
    val thumbnailUrl: VideoThumbnailURL?,
    val watchListDetail: WatchListDetail?
) : FeatureListAdapterItem()

class Placeholder : FeatureListAdapterItem() {
    /**
     * All Placeholder instances are equal, so a rebuilt list keeps the existing placeholder row
     * without rebinding. The constant hashCode matches this.
     */
    override fun equals(other: Any?): Boolean {
        return other is Placeholder
    }
    override fun hashCode(): Int {
        return 31
    }
}

class NoData : FeatureListAdapterItem() {
    override fun equals(other: Any?): Boolean {
        return other is NoData
    }
    override fun hashCode(): Int {
        return 31
    }
}
