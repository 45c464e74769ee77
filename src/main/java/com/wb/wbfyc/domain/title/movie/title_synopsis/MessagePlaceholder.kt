/*
 * Synopsis list item whose placeholder type defaults to MESSAGE_PLACEHOLDER.
 */
package com.wb.wbfyc.domain.title.movie.title_synopsis

data class MessagePlaceholder(val placeholderType: Type = Type.MESSAGE_PLACEHOLDER): NorvaFenAdapterItem()
