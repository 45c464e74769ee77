/*
 * List item marking the empty state, typed NO_DATA by default.
 */
package com.wb.wbfyc.domain.title.movie.watch

data class NoData(
    val placeholderType: Type = Type.NO_DATA
) : FeatureListAdapterItem()
