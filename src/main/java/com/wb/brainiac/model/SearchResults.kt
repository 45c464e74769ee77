package com.wb.brainiac.model

import w8.b_2

/**
 * No field here is nullable or defaulted, so all four must be supplied.
 */
data class SearchResults<T> (
    @b_2(name = "results") val list: List<T>,
    @b_2(name = "size") val size: Int,
    @b_2(name = "offset") val offset: Int,
    @b_2(name = "totalCount") val totalCount: Int
)
