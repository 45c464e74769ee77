/*
 * An extras list row whose placeholder type defaults to NO_DATA.
 */
package com.wb.wbfyc.domain.title.tv.extra

data class NoData(val placeholderType: Type = Type.NO_DATA) : ExtrasListAdapterItem()
