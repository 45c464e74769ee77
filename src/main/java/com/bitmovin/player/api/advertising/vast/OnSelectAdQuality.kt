package com.bitmovin.player.api.advertising.vast

/**
 * A callback used when [AdSourceOptions.onSelectAdQuality] is invoked.
 * Allows customized selection of the ad source.
 */
fun interface OnSelectAdQuality {
    /**
     * The result is nullable, so callers must handle a null selection.
     */
    fun selectAdQuality(context: AdQualitySelectionContext): MediaFile?
}
