/*
 * Turns a title and its talent list into a flat list of synopsis rows. Setting title or talents,
 * or calling showPlaceholders or hidePlaceholders, updates two placeholder flags and rebuilds the
 * whole list with buildItems, which submitList diffs against the current one. Each item's enum
 * ordinal is its view type, which onCreateViewHolder turns back into a holder and onBindViewHolder
 * fills by matching item and holder classes.
 */
package app.synopsis

import android.text.Html
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleTalent
import kotlin.properties.Delegates

class NorvaFenAdapter() : ListAdapter<SynopsisItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Any assignment, even of the same title, ends the header placeholders and rebuilds; the
     * talent flag is untouched, so each section leaves its loading state on its own.
     */
    var title: Title? by Delegates.observable<Title?>(null) { _, _, _ ->
        headerPlaceholders = false
        submitList(buildItems())
    }
    /**
     * Clears only the talent placeholders, so after showPlaceholders, setting talents first yields
     * header and message placeholders followed by real role sections.
     */
    var talents: List<TitleTalent> by Delegates.observable<List<TitleTalent>>(emptyList()) { _, _, _ ->
        talentPlaceholders = false
        submitList(buildItems())
    }
    private var headerPlaceholders: Boolean = false
    private var talentPlaceholders: Boolean = false

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<SynopsisItem> =
                object : DiffUtil.ItemCallback<SynopsisItem>() {
                    override fun areItemsTheSame(
                        oldItem: SynopsisItem,
                        newItem: SynopsisItem
                    ): Boolean {
                        // Rows count as the same when stableId matches; their contents are then
                        // compared with == to decide on a rebind.
                        return oldItem.stableId == newItem.stableId
                    }

                    override fun areContentsTheSame(
                        oldItem: SynopsisItem,
                        newItem: SynopsisItem
                    ): Boolean {
                        return oldItem == newItem
                    }
                }
    }

    /**
     * Rebuilds everything from scratch: header part first, then talent part, each either
     * placeholders or real content depending on its flag.
     */
    private fun buildItems(): List<SynopsisItem> {
        val items = mutableListOf<SynopsisItem>()
        if (headerPlaceholders) {
            items.add(HeaderPlaceholder())
            items.add(MessagePlaceholder())
        } else {
            // A missing title or a null displayName adds no header row.
            title?.displayName?.let { items.add(HeaderItem(it)) }
            // The short synopsis wins; the full one is used only when the short one is null or
            // blank, and if both are, no message row is added.
            if (title?.getShortSynopsis().isNullOrBlank().not()) {
                items.add(MessageItem(Html.fromHtml(title?.getShortSynopsis())))
            } else if (title?.getSynopsis().isNullOrBlank().not()) {
                items.add(MessageItem(Html.fromHtml(title?.getSynopsis())))
            }
        }

        // Three talent placeholder rows fill the talent area; all share one stable id.
        if (talentPlaceholders) {
            items.add(TalentPlaceholderItem())
            items.add(TalentPlaceholderItem())
            items.add(TalentPlaceholderItem())
        } else {
            // Only these three roles are shown; talents with any other role produce no rows, and
            // each role keeps the list's order.
            val directors =
                    talents.filter { it.roleInTitle == TitleTalent.RoleInTitleEnum.DIRECTOR }
            val writers = talents.filter { it.roleInTitle == TitleTalent.RoleInTitleEnum.WRITER }
            val guestStars =
                    talents.filter { it.roleInTitle == TitleTalent.RoleInTitleEnum.GUEST_STAR }

            // Each non-empty role gives a section row, its talents and a separator; one director
            // and two writers give 3 + 4 = 7 rows.
            if (directors.isNotEmpty()) {
                items.add(RoleSection(TitleTalent.RoleInTitleEnum.DIRECTOR))
                directors.forEach { items.add(TalentItem(it)) }
                items.add(SeparatorItem())
            }
            if (writers.isNotEmpty()) {
                items.add(RoleSection(TitleTalent.RoleInTitleEnum.WRITER))
                writers.forEach { items.add(TalentItem(it)) }
                items.add(SeparatorItem())
            }
            if (guestStars.isNotEmpty()) {
                items.add(RoleSection(TitleTalent.RoleInTitleEnum.GUEST_STAR))
                guestStars.forEach { items.add(TalentItem(it)) }
                items.add(SeparatorItem())
            }
        }

        return items
    }

    /**
     * Shows whatever title and talents are stored; with neither set the list comes out empty.
     */
    fun hidePlaceholders() {
        headerPlaceholders = false
        talentPlaceholders = false
        submitList(buildItems())
    }

    fun showPlaceholders() {
        headerPlaceholders = true
        talentPlaceholders = true
        submitList(buildItems())
    }

    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // Both classes are checked because a holder is chosen by view type; placeholders and
        // separators carry no data to bind.
        when {
            item is HeaderItem && holder is HeaderViewHolder -> {
                holder.bind(item.text)
            }
            item is HeaderPlaceholder && holder is HeaderPlaceholderViewHolder -> {
                // Nothing
            }
            item is MessageItem && holder is MessageViewHolder -> {
                holder.bindText(item.text)
            }
            item is MessagePlaceholder && holder is MessagePlaceholderViewHolder -> {
                // Nothing
            }
            item is RoleSection && holder is RoleViewHolder -> {
                holder.bindRole(item.role)
            }
            item is TalentItem && holder is TalentViewHolder -> {
                holder.bindTalent(item.talent)
            }
            item is TalentPlaceholderItem && holder is TalentPlaceholderViewHolder -> {
                // Nothing
            }
            item is SeparatorItem && holder is SeparatorViewHolder -> {
                // Nothing
            }
            else -> {
                // Any other pairing passes a message naming both classes to bf.a_2.a.p and binds
                // nothing.
                bf.a_2.a.p(
                        "Unmatched viewholder with: type '${item::class.java}', holderClass '${holder::class.java}'"
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Finds the constant whose ordinal equals viewType; an out-of-range number gives null and
        // reaches the else branch.
        return when (viewType.let { type -> SynopsisItem.SynopsisItemType.values().find { it.ordinal == type } }) {
            SynopsisItem.SynopsisItemType.HEADER -> HeaderViewHolder.create(parent)
            SynopsisItem.SynopsisItemType.HEADER_PLACEHOLDER -> HeaderPlaceholderViewHolder.create(
                    parent
            )
            SynopsisItem.SynopsisItemType.MESSAGE -> MessageViewHolder.create(parent)
            SynopsisItem.SynopsisItemType.MESSAGE_PLACEHOLDER -> MessagePlaceholderViewHolder.create(
                    parent
            )
            SynopsisItem.SynopsisItemType.SECTION -> RoleViewHolder.create(parent)
            SynopsisItem.SynopsisItemType.SECTION_PLACEHOLDER -> SectionPlaceholderViewHolder.create(
                    parent
            )
            SynopsisItem.SynopsisItemType.TALENT -> TalentViewHolder.create(parent)
            SynopsisItem.SynopsisItemType.TALENT_PLACEHOLDER -> TalentPlaceholderViewHolder.create(
                    parent
            )
            SynopsisItem.SynopsisItemType.SEPARATOR -> SeparatorViewHolder.create(parent)
            else -> {
                bf.a_2.a.p("Unsupported view type '$viewType'")
                TitleEmptyViewHolder.create(parent)
            }
        }
    }

}
