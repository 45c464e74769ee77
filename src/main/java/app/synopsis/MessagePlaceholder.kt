/*
 * Stands in for the synopsis row until title data arrives.
 */
package app.synopsis

import app.synopsis.SynopsisItem.SynopsisItemType

data class MessagePlaceholder(
    val placeholderType: SynopsisItemType = SynopsisItemType.MESSAGE_PLACEHOLDER
) : SynopsisItem()
