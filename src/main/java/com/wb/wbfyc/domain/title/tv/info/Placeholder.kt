/*
 * Lone row built when itemsPlaceholder is set; binding leaves it blank.
 */
package com.wb.wbfyc.domain.title.tv.info

data class Placeholder(val h1Placeholder: TalentListAdapterItem.Type = TalentListAdapterItem.Type.PlaceHolder) : TalentListAdapterItem()
