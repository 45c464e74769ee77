/*
 * A data-free adapter item whose only field defaults to SEPARATOR, so default instances are equal.
 */
package com.wb.view

data class Separator(
    val placeholderType: SynopsisTalentAdapterItem.Type = SynopsisTalentAdapterItem.Type.SEPARATOR
) : SynopsisTalentAdapterItem()
