/*
 * Defines the closed set of synopsis rows, giving each subclass a diffing id and a view type.
 */
package app.synopsis

sealed class SynopsisItem {

    /**
     * The adapter uses the ordinal as view type and maps it back with values(), so both follow
     * this order.
     */
    enum class SynopsisItemType {
        HEADER, HEADER_PLACEHOLDER, MESSAGE, MESSAGE_PLACEHOLDER, SECTION, SECTION_PLACEHOLDER, TALENT,
        TALENT_PLACEHOLDER, SEPARATOR
    }

    // Content items hash their payload; placeholders and separators use fixed negative ids
    val stableId: Int
        get() = when (this) {
            is HeaderItem -> i0.c_2.c(text)
            is MessageItem -> i0.c_2.c(text)
            is RoleSection -> i0.c_2.c(role)
            is TalentItem -> i0.c_2.c(talent)
            is HeaderPlaceholder -> -1
            is MessagePlaceholder -> -2
            is TalentPlaceholderItem -> -4
            is SeparatorItem -> -5
        }

    /**
     * The class is sealed, so this when needs no else and each subclass maps to one constant.
     */
    val type: SynopsisItemType
        get() = when (this) {
            is HeaderItem -> SynopsisItemType.HEADER
            is HeaderPlaceholder -> SynopsisItemType.HEADER_PLACEHOLDER
            is MessageItem -> SynopsisItemType.MESSAGE
            is MessagePlaceholder -> SynopsisItemType.MESSAGE_PLACEHOLDER
            is RoleSection -> SynopsisItemType.SECTION
            is TalentItem -> SynopsisItemType.TALENT
            is TalentPlaceholderItem -> SynopsisItemType.TALENT_PLACEHOLDER
            is SeparatorItem -> SynopsisItemType.SEPARATOR
        }
}
