/*
 * Turns a list of TitleTalent into RecyclerView rows, grouped as director, writer and guest-star
 * sections. Setting talents, loadingStarted and loadingFinished all update state and then call
 * generateNewList, whose result goes to submitList. DIFF_CALLBACK compares old and new rows by id
 * and equality. Each row's Type ordinal is its view type, and onCreateViewHolder maps that ordinal
 * back to a holder.
 */
package com.wb.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.wb.brainiac.model.TitleTalent
import timber.log.Timber
import kotlin.properties.Delegates

class SynopsisTalentAdapter : ListAdapter<SynopsisTalentAdapterItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

  /**
   * While true, generateNewList returns three placeholder rows instead of any talent.
   */
  internal var talentsPlaceholder = false

  /**
   * Any assignment, even an equal list, clears the placeholder flag and resubmits.
   */
  var talents: List<TitleTalent> by Delegates.observable(emptyList()) { _, _, _ ->
    talentsPlaceholder = false
    submitList(generateNewList())
  }

  /**
   * Groups are always in the order director, writer, guest star, and talent with any other role is
   * left out. For example, [writer A, director B, producer C] gives Section(DIRECTOR), B,
   * Separator, Section(WRITER), A, Separator. C is dropped, and every group, including the last,
   * ends with a separator.
   */
  internal fun generateNewList(): List<SynopsisTalentAdapterItem> {
    return mutableListOf<SynopsisTalentAdapterItem>().apply {
      if (talentsPlaceholder) {
        add(TalentPlaceholder())
        add(TalentPlaceholder())
        add(TalentPlaceholder())
        // This leaves only the apply block, and the three placeholders are returned.
        return@apply
      }

      val directorTalent = talents.filter { it.roleInTitle == TitleTalent.RoleInTitleEnum.DIRECTOR }
      val writerTalent = talents.filter { it.roleInTitle == TitleTalent.RoleInTitleEnum.WRITER }
      val castTalent = talents.filter { it.roleInTitle == TitleTalent.RoleInTitleEnum.GUEST_STAR }

      if (directorTalent.isNotEmpty()) {
        add(Section(TitleTalent.RoleInTitleEnum.DIRECTOR))

        for (talent in directorTalent) {
          add(Talent(talent))
        }
        add(Separator())
      }

      if (writerTalent.isNotEmpty()) {
        add(Section(TitleTalent.RoleInTitleEnum.WRITER))
        for (talent in writerTalent) {
          add(Talent(talent))
        }
        add(Separator())
      }

      if (castTalent.isNotEmpty()) {
        add(Section(TitleTalent.RoleInTitleEnum.GUEST_STAR))
        for (talent in castTalent) {
          add(Talent(talent))
        }
        add(Separator())
      }
    }
  }

  /**
   * Throws if an item has no type. The ordinal becomes the viewType that onCreateViewHolder
   * resolves.
   */
  override fun getItemViewType(position: Int): Int = getItem(position).type!!.ordinal

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = getItem(position)
    // Each branch returns only when the holder class matches the item. A mismatch falls through to
    // the warning.
    when (item) {
      is Section -> {
        if (holder is SectionViewHolder) {
          holder.bind(item.role)
          return
        }
      }
      is SectionPlaceholder -> {
        if (holder is SectionPlaceholderViewHolder) {
          // No-op
          return
        }
      }
      is Talent -> {
        if (holder is TalentViewHolder) {
          holder.bind(item.talent)
          return
        }
      }
      is TalentPlaceholder -> {
        if (holder is TalentPlaceholderViewHolder) {
          // No-op
          return
        }
      }
      is Separator -> {
        if (holder is SeparatorViewHolder) {
          // No-op
          return
        }
      }
    }

    Timber.w("Unmatched viewholder with: type '${item::class.java}', holderClass '${holder::class.java}'")
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // An ordinal with no matching Type gets an EmptyViewHolder instead of throwing.
    return when (SynopsisTalentAdapterItem.Type.values().firstOrNull { it.ordinal == viewType }) {
      SynopsisTalentAdapterItem.Type.SECTION -> SectionViewHolder.create(parent)
      SynopsisTalentAdapterItem.Type.SECTION_PLACEHOLDER -> SectionPlaceholderViewHolder.create(parent)
      SynopsisTalentAdapterItem.Type.TALENT -> TalentViewHolder.create(parent)
      SynopsisTalentAdapterItem.Type.TALENT_PLACEHOLDER -> TalentPlaceholderViewHolder.create(parent)
      SynopsisTalentAdapterItem.Type.SEPARATOR -> SeparatorViewHolder.create(parent)
      else -> {
        Timber.w("Unsupported view type '$viewType'")
        EmptyViewHolder.create(parent)
      }
    }
  }

  fun loadingFinished() {
    talentsPlaceholder = false
    submitList(generateNewList())
  }

  fun loadingStarted() {
    talentsPlaceholder = true
    submitList(generateNewList())
  }

  companion object {

    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SynopsisTalentAdapterItem>() {
      // Matching ids mark the same row, and equals then decides whether it must be rebound.
      override fun areItemsTheSame(oldItem: SynopsisTalentAdapterItem, newItem: SynopsisTalentAdapterItem): Boolean = oldItem.id == newItem.id

      override fun areContentsTheSame(oldItem: SynopsisTalentAdapterItem, newItem: SynopsisTalentAdapterItem): Boolean = oldItem.equals(newItem)
    }
  }
}

/**
 * Converts an ordinal to its constant of E. first throws NoSuchElementException when no ordinal
 * matches.
 */
inline fun <reified E : Enum<E>> Int.valueOf() =
    enumValues<E>().first { it.ordinal == this }
