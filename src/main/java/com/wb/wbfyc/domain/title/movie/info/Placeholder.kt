/*
 * A talent list entry with no text whose id is always -1 and whose type is PlaceHolder.
 */
package com.wb.wbfyc.domain.title.movie.info

data class Placeholder(val h1Placeholder: Type = Type.PlaceHolder) : TalentListAdapterItem()
