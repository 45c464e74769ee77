/*
 * Marks the header slot while title details are still loading.
 */
package app.synopsis

import app.synopsis.SynopsisItem.SynopsisItemType

data class HeaderPlaceholder(
    val placeholderType: SynopsisItemType = SynopsisItemType.HEADER_PLACEHOLDER
) : SynopsisItem()
