/*
 * Synopsis list item whose placeholder type defaults to SECTION_PLACEHOLDER.
 */
package com.wb.wbfyc.domain.title.movie.title_synopsis

data class SectionPlaceholder(val placeholderType: Type = Type.SECTION_PLACEHOLDER): NorvaFenAdapterItem()
