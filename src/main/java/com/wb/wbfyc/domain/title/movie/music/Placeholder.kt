/*
 * Music list item whose placeholder type defaults to PLACEHOLDER.
 */
package com.wb.wbfyc.domain.title.movie.music

data class Placeholder(val placeholderType: Type = Type.PLACEHOLDER): MusicListAdapterItem()
