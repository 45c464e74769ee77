/*
 * A header placeholder row item that passes null to SynopsisItem and fixes its kind at
 * HEADER_PLACEHOLDER by default.
 */
package norvafen

import com.wb.wbfyc.domain.title.movie.title_synopsis.SynopsisItem
import com.wb.wbfyc.domain.title.movie.title_synopsis.SynopsisItem.SynopsisItemKind

internal data class HeaderPlaceholder(
    private val placeholderType: SynopsisItemKind = SynopsisItemKind.HEADER_PLACEHOLDER
) : SynopsisItem(null)
