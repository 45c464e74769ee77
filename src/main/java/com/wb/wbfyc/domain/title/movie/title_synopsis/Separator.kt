/*
 * Separator row; its id and type stay fixed whatever placeholderType holds.
 */
package com.wb.wbfyc.domain.title.movie.title_synopsis

data class Separator(val placeholderType: NorvaFenAdapterItem.Type = NorvaFenAdapterItem.Type.SEPARATOR) : NorvaFenAdapterItem()
