/*
 * Turns an episode's Title and its talents into a flat list of typed rows for a RecyclerView, and
 * hands each rebuilt list to ListAdapter to diff against the previous one. Two placeholder flags
 * decide whether the title part and the talent part show skeleton rows. loadingStarted sets both
 * flags, while loadingFinished or assigning title or talents clears them, and each of these calls
 * rebuilds the whole list through generateNewList. Each row's Type ordinal serves as its view
 * type, so getItemViewType and onCreateViewHolder stay in step through that enum.
 */
package com.wb.wbfyc.domain.title.tv.episode_synopsis

import android.text.Html
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleTalent

import kotlin.properties.Delegates

import timber.log.Timber

class EpisodeSynopsisAdapter :

    ListAdapter<EpisodeSynopsisAdapterItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * When true, three TalentPlaceholder rows replace the grouped talents.
     */
    private var talentsPlaceholder = false
    /**
     * When true, HeaderPlaceholder and MessagePlaceholder replace the header and synopsis.
     */
    private var titlePlaceholder = false

    /**
     * Any assignment, even null or the same title, clears only the title placeholder and
     * resubmits; the talent part keeps its state.
     */
    var title: Title? by Delegates.observable(null) { _, _, _ ->
        titlePlaceholder = false
        submitList(generateNewList())
    }

    /**
     * Same pattern as title, but clears only the talent placeholder.
     */
    var talents: List<TitleTalent> by Delegates.observable(emptyList()) { _, _, _ ->
        talentsPlaceholder = false
        submitList(generateNewList())
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<EpisodeSynopsisAdapterItem>() {
            override fun areContentsTheSame(
                oldItem: EpisodeSynopsisAdapterItem,
                newItem: EpisodeSynopsisAdapterItem
            ): Boolean =
                oldItem == newItem

            // Identity is the derived id: a payload hash for content rows and a fixed negative per
            // placeholder or separator class.
            override fun areItemsTheSame(
                oldItem: EpisodeSynopsisAdapterItem,
                newItem: EpisodeSynopsisAdapterItem
            ): Boolean = oldItem.id == newItem.id
        }
    }

    /**
     * Fixed order: title part, then directors, writers, guest stars. Example: not loading, a title
     * with displayName and blank shortSynopsis but a synopsis, 2 directors, 1 guest star gives
     * Header, Message, Section, Talent, Talent, Separator, Section, Talent, Separator. Talents
     * with other roles produce no rows.
     */
    private fun generateNewList(): List<EpisodeSynopsisAdapterItem> {
        val newList = mutableListOf<EpisodeSynopsisAdapterItem>()

        if (titlePlaceholder) {
            newList.add(HeaderPlaceholder())
            newList.add(MessagePlaceholder())
        } else {
            title?.displayName?.also { newList.add(Header(it)) }
            // The short synopsis wins; the full one is used only when the short one is null or
            // blank, and with both blank no message row appears.
            if (!title?.shortSynopsis.isNullOrBlank()){
                newList.add(Message(Html.fromHtml(title?.shortSynopsis)))
            }else{
                if (!title?.synopsis.isNullOrBlank()){
                    newList.add(Message(Html.fromHtml(title?.synopsis)))
                }
            }
        }

        if (talentsPlaceholder) {
            newList.add(TalentPlaceholder())
            newList.add(TalentPlaceholder())
            newList.add(TalentPlaceholder())
        } else {
            val directors = talents.filter { it.roleInTitle == TitleTalent.RoleInTitleEnum.DIRECTOR }
            val writers = talents.filter { it.roleInTitle == TitleTalent.RoleInTitleEnum.WRITER }
            val stars = talents.filter { it.roleInTitle == TitleTalent.RoleInTitleEnum.GUEST_STAR }

            if (directors.isNotEmpty()) {
                newList.add(Section(TitleTalent.RoleInTitleEnum.DIRECTOR))
                directors.forEach { newList.add(Talent(it)) }
                newList.add(Separator())
            }

            if (writers.isNotEmpty()) {
                newList.add(Section(TitleTalent.RoleInTitleEnum.WRITER))
                writers.forEach { newList.add(Talent(it)) }
                newList.add(Separator())
            }

            if (stars.isNotEmpty()) {
                newList.add(Section(TitleTalent.RoleInTitleEnum.GUEST_STAR))
                stars.forEach { newList.add(Talent(it)) }
                newList.add(Separator())
            }
        }
        return newList
    }

    /**
     * onCreateViewHolder maps this ordinal back, so reordering Type keeps both sides consistent.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.type.ordinal
    }

    /**
     * Drops both skeletons and shows whatever title and talents are held, possibly nothing.
     */
    fun loadingFinished() {
        titlePlaceholder = false
        talentsPlaceholder = false
        submitList(generateNewList())
    }

    fun loadingStarted() {
        titlePlaceholder = true
        talentsPlaceholder = true
        submitList(generateNewList())
    }

    /**
     * Placeholder and separator holders have nothing to bind; a row and holder mismatch is only
     * logged, leaving the holder unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            item is Header && holder is HeaderViewHolder -> holder.bind(item.header)
            item is HeaderPlaceholder && holder is HeaderPlaceholderViewHolder -> {
            }
            item is Message && holder is MessageViewHolder -> holder.bind(item.message)
            item is MessagePlaceholder && holder is MessagePlaceholderViewHolder -> {
            }
            item is Section && holder is SectionViewHolder -> holder.bind(item.role)
            item is SectionPlaceholder && holder is SectionPlaceholderViewHolder -> {
            }
            item is Talent && holder is TalentViewHolder -> holder.bind(item.talent)
            item is TalentPlaceholder && holder is TalentPlaceholderViewHolder -> {
            }
            item is Separator && holder is SeparatorViewHolder -> {
            }
            else -> Timber.w("Unmatched viewholder with: type '${item.javaClass}', holderClass '${holder.javaClass}'")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any number outside Type reaches the else branch, which logs and returns an
        // EmptyViewHolder instead of failing.
        return when (EpisodeSynopsisAdapterItem.Type.values().firstOrNull { it.ordinal == viewType }) {
            EpisodeSynopsisAdapterItem.Type.HEADER -> HeaderViewHolder.create(parent)
            EpisodeSynopsisAdapterItem.Type.HEADER_PLACEHOLDER -> HeaderPlaceholderViewHolder.create(parent)
            EpisodeSynopsisAdapterItem.Type.MESSAGE -> MessageViewHolder.create(parent)
            EpisodeSynopsisAdapterItem.Type.MESSAGE_PLACEHOLDER -> MessagePlaceholderViewHolder.create(parent)
            EpisodeSynopsisAdapterItem.Type.SECTION -> SectionViewHolder.create(parent)
            EpisodeSynopsisAdapterItem.Type.SECTION_PLACEHOLDER -> SectionPlaceholderViewHolder.create(parent)
            EpisodeSynopsisAdapterItem.Type.TALENT -> TalentViewHolder.create(parent)
            EpisodeSynopsisAdapterItem.Type.TALENT_PLACEHOLDER -> TalentPlaceholderViewHolder.create(parent)
            EpisodeSynopsisAdapterItem.Type.SEPARATOR -> SeparatorViewHolder.create(parent)
            else -> {
                Timber.w("Unsupported view type '${viewType}'")
                EmptyViewHolder.create(parent)
            }
        }
    }
}
