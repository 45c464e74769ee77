/*
 * A message placeholder row item that passes null to SynopsisItem and fixes its kind at
 * MESSAGE_PLACEHOLDER by default.
 */
package norvafen

import com.wb.wbfyc.domain.title.movie.title_synopsis.SynopsisItem
import com.wb.wbfyc.domain.title.movie.title_synopsis.SynopsisItem.SynopsisItemKind

internal data class MessagePlaceholder(
    private val placeholderType: SynopsisItemKind = SynopsisItemKind.MESSAGE_PLACEHOLDER
) : SynopsisItem(null)
