package com.wb.wbfyc.domain.title.movie.extras

/**
 * Placeholder item, shown in place of real items while data is loading.
 */
data class Placeholder(
    val placeholderType: ExtrasListAdapterItem.Type = ExtrasListAdapterItem.Type.PLACEHOLDER
) : ExtrasListAdapterItem()
