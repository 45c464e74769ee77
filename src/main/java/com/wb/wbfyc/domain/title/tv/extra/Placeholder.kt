/*
 * An extras list row whose placeholder type defaults to PLACEHOLDER.
 */
package com.wb.wbfyc.domain.title.tv.extra

data class Placeholder(val placeholderType: Type = Type.PLACEHOLDER) : ExtrasListAdapterItem()
