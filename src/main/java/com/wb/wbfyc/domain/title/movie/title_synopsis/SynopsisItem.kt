/*
 * Maps each synopsis entry to an id and a view kind by matching its concrete type, so list code
 * can tell entries apart and choose a layout.
 */
package com.wb.wbfyc.domain.title.movie.title_synopsis

import norvafen.HeaderItem
import norvafen.HeaderPlaceholderItem
import norvafen.MessageItem
import norvafen.MessagePlaceholderItem
import norvafen.SectionItem

sealed class SynopsisItem {

    /**
     * Placeholders get fixed negative ids, while other entries hash their title, role or message,
     * so two entries with equal text share an id.
     */
    val itemId: Int
        get() = when (this) {
            is HeaderItem -> title.hashCode()
            is HeaderPlaceholderItem -> -1
            is SectionItem -> role.hashCode()
            is MessageItem -> message.hashCode()
            is MessagePlaceholderItem -> -2
        }

    val viewType: SynopsisItemKind
        get() = when (this) {
            is HeaderItem -> SynopsisItemKind.HEADER
            is HeaderPlaceholderItem -> SynopsisItemKind.HEADER_PLACEHOLDER
            is SectionItem -> SynopsisItemKind.SECTION
            is MessageItem -> SynopsisItemKind.MESSAGE
            is MessagePlaceholderItem -> SynopsisItemKind.MESSAGE_PLACEHOLDER
        }

    enum class SynopsisItemKind {
        HEADER, HEADER_PLACEHOLDER, MESSAGE, MESSAGE_PLACEHOLDER, SECTION, SECTION_PLACEHOLDER, SEPARATOR
    }


}
