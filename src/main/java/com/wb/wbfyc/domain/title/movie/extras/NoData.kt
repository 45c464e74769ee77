package com.wb.wbfyc.domain.title.movie.extras

/**
 * Empty data standin.
 */
data class NoData(
    val placeholderType: ExtrasListAdapterItem.Type = ExtrasListAdapterItem.Type.NO_DATA
) : ExtrasListAdapterItem()
