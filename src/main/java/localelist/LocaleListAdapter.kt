/*
 * Shows a fixed set of locales in a RecyclerView, with the current one marked as selected. The
 * constructor builds the rows once and hands them to ListAdapter. DiffUtil matches rows by
 * stableId and redraws a row when equality says it changed. The view type is the item type's
 * ordinal, which onCreateViewHolder maps back to a holder. Only ITEM gets a LocaleViewHolder; any
 * other type gets an empty row. A click on a row passes its locale to the listener given here.
 */
package localelist

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import logging.Logger

internal class LocaleListAdapter(
  private val items: List<Locale>,
  theChosenOne: Locale,
  private val onLocaleClickListener: ((Locale) -> Unit)
) : ListAdapter<com.wb.wbfyc.domain.settings.locale.LocaleItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
  private companion object {
    private val DIFF_CALLBACK =
      object : DiffUtil.ItemCallback<com.wb.wbfyc.domain.settings.locale.LocaleItem>() {
        override fun areItemsTheSame(
          oldItem: com.wb.wbfyc.domain.settings.locale.LocaleItem,
          newItem: com.wb.wbfyc.domain.settings.locale.LocaleItem
        ): Boolean {
          return oldItem.stableId() == newItem.stableId()
        }

        override fun areContentsTheSame(
          oldItem: com.wb.wbfyc.domain.settings.locale.LocaleItem,
          newItem: com.wb.wbfyc.domain.settings.locale.LocaleItem
        ): Boolean {
          return oldItem == newItem
        }
      }
  }

  private val currentLocale: Locale = theChosenOne

  init {
    // Rows are built only here, so a new selection is not shown unless another list is submitted.
    submitList(buildItems())
  }

  // English always comes first, the rest are sorted by language tag.
  private fun buildItems(): List<com.wb.wbfyc.domain.settings.locale.LocaleItem> {
    val list = mutableListOf<com.wb.wbfyc.domain.settings.locale.LocaleItem>()

    // English is added even when items lacks it. For example, items [de, fr] with fr current give
    // [en unselected, de, fr selected].
    list += LocaleItem(Locale.ENGLISH, selected = Locale.ENGLISH == currentLocale)

    list += items
        .filterNot { it == Locale.ENGLISH }
        .sortedWith(LocaleComparator())
        .map { locale -> LocaleItem(locale, locale == currentLocale) }

    return list
  }

  override fun getItemViewType(position: Int): Int {
    // The ordinal must match what onCreateViewHolder looks up, so reordering the enum shifts both
    // sides together.
    return getItem(position).itemType().ordinal
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = getItem(position)
    // Both checks are needed because the empty holder cannot bind a row; such a mismatch is only
    // logged.
    if (item is LocaleItem && holder is LocaleViewHolder) {
      holder.bind(item.locale, item.selected, onLocaleClickListener)
    } else {
      Logger.warn("Unmatched viewholder with: type '${item::class.java}', holderClass '${holder::class.java}'")
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // An ordinal outside the enum makes find return null, which falls through to the empty holder.
    return when (com.wb.wbfyc.domain.settings.locale.LocaleItem.LocaleItemType.values().find { it.ordinal == viewType }) {
      com.wb.wbfyc.domain.settings.locale.LocaleItem.LocaleItemType.ITEM -> LocaleViewHolder.create(parent)
      else -> {
        Logger.warn("Unsupported view type '$viewType'")
        EmptyViewHolder.create(parent)
      }
    }
  }

}
