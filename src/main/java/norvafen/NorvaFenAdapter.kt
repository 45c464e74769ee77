package norvafen

import android.text.Html
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.wb.brainiac.model.Title
import com.wb.wbfyc.domain.title.movie.title_synopsis.SynopsisItem
import com.wb.wbfyc.domain.title.movie.title_synopsis.SynopsisItem.SynopsisItemKind
import kotlin.properties.Delegates
import logging.Logger

/**
 * Shows either two placeholder rows or a header and synopsis built from title.
 */
class NorvaFenAdapter :
    ListAdapter<SynopsisItem, RecyclerView.ViewHolder>(diffCallback) {

    private var placeholder: Boolean = false

    /**
     * Runs on every assignment, even of the same title, clearing placeholder mode and rebuilding
     * the list.
     */
    var title: Title? by Delegates.observable<Title?>(null) { property, oldValue, newValue ->
        placeholder = false
        submitList(buildItems())
    }

    fun showPlaceholder() {
        placeholder = true
        submitList(buildItems())
    }

    fun hidePlaceholder() {
        placeholder = false
        submitList(buildItems())
    }

    private fun buildItems(): MutableList<SynopsisItem> {
        val synopis = mutableListOf<SynopsisItem>()
        val safeTitle = title

        // In placeholder mode title is ignored entirely.
        if (placeholder) {
            synopis.add(HeaderPlaceholder())
            synopis.add(MessagePlaceholder())
        } else {
            val header = safeTitle?.displayName?.let { name ->
                HeaderItem(name)
            }

            // the short synopsis is preferred over the full one
            val norvaFen = if (title?.shortSynopsis.isNullOrBlank()) {
                if (title?.synopsis.isNullOrBlank()) {
                    // With both synopses blank, no synopsis row is added.
                    null
                } else {
                    SynopsisTextItem(Html.fromHtml(title?.synopsis))
                }
            } else {
                SynopsisTextItem(Html.fromHtml(title?.shortSynopsis))
            }

            // The header comes before the synopsis; a missing name or synopsis omits that row, so
            // the list can be empty.
            header?.let { synopis.add(it) }
            norvaFen?.let { synopis.add(it) }
        }

        return synopis
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder maps this ordinal back to its SynopsisItemKind.
        return getItem(position).viewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            item is HeaderItem && holder is HeaderViewHolder -> {
                holder.bind(item.text)
            }
            item is HeaderPlaceholder && holder is HeaderPlaceholderViewHolder -> {
                // placeholders need no binding
            }
            item is SynopsisTextItem && holder is SynopsisMessageViewHolder -> {
                holder.bind(item.text)
            }
            item is MessagePlaceholder && holder is MessagePlaceholderViewHolder -> {
                // placeholders need no binding
            }

            item is SectionItem && holder is SectionViewHolder -> {
                holder.bind(item.role)
            }

            else -> {
                // A mismatched item and holder is logged and the row is left unbound instead of
                // throwing.
                val type = item::class.java
                val holderClz = holder::class.java
                Logger.warn("Unmatched viewholder with: type '$type', holderClass '$holderClz'")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An ordinal with no matching kind yields null and falls through to the empty view below.
        val type = SynopsisItemKind.values().find { it.ordinal == viewType }

        return when (type) {
            SynopsisItemKind.HEADER -> {
                HeaderViewHolder.create(parent)
            }
            SynopsisItemKind.HEADER_PLACEHOLDER -> {
                HeaderPlaceholderViewHolder.create(parent)
            }
            SynopsisItemKind.MESSAGE -> {
                SynopsisMessageViewHolder.create(parent)
            }
            SynopsisItemKind.MESSAGE_PLACEHOLDER -> {
                MessagePlaceholderViewHolder.create(parent)
            }
            SynopsisItemKind.SECTION -> {
                SectionViewHolder.create(parent)
            }
            SynopsisItemKind.SECTION_PLACEHOLDER -> {
                SectionPlaceholderViewHolder.create(parent)
            }
            SynopsisItemKind.SEPARATOR -> {
                SectionSeparatorViewHolder.create(parent)
            }
            else -> {
                Logger.warn("Unsupported view type '$viewType'")
                EmptyViewHolder.create(parent)
            }
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<SynopsisItem>() {
            override fun areContentsTheSame(
                oldItem: SynopsisItem,
                newItem: SynopsisItem
            ): Boolean = oldItem == newItem

            override fun areItemsTheSame(
                oldItem: SynopsisItem,
                newItem: SynopsisItem
            ): Boolean = oldItem.itemId == newItem.itemId
        }
    }
}
