/*
 * Episodes list item standing in for a placeholder row, of type NO_DATA by default.
 */
package com.wb.wbfyc.domain.title.tv.watch

data class NoData(val placeholderType: Type = Type.NO_DATA) : EpisodesListAdapterItem()
