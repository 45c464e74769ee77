/*
 * A data-free adapter item whose only field defaults to SECTION_PLACEHOLDER, so default instances
 * are equal.
 */
package com.wb.view

data class SectionPlaceholder(
    val placeholderType: SynopsisTalentAdapterItem.Type = SynopsisTalentAdapterItem.Type.SECTION_PLACEHOLDER
) : SynopsisTalentAdapterItem()
