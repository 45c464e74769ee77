/*
 * Placeholder talent item whose type defaults to the talent-placeholder kind.
 */
package com.wb.view

internal data class TalentPlaceholder(
    val placeholderType: Type = Type.TALENT_PLACEHOLDER
) : SynopsisTalentAdapterItem()
