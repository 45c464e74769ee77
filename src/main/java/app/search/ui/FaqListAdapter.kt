/*
 * Feeds a RecyclerView with FAQ rows. It flattens a list of sections into header and article
 * items, or shows a loading or no-data placeholder instead. Each list goes through mListRef, whose
 * setter submits any changed list to ListAdapter. getFilter builds a search list from the sections
 * held in mListRef and submits that list itself. currentItems keeps whichever list was built most
 * recently. View types are FaqListItem.ViewType ordinals, which onCreateViewHolder maps back to
 * holders.
 */
package app.search.ui

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ext.matchesAnyIgnoreCase
import app.util.Logger
import com.wb.brainiac.model.KnowledgeBaseArticle
import com.wb.brainiac.model.KnowledgeBaseSection
import java.util.Locale
import kotlin.properties.Delegates

class FaqListAdapter(
        private val onArticleClickListener: (KnowledgeBaseArticle) -> Unit
) : ListAdapter<FaqListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK), Filterable {

    /**
     * Assigning a list that differs from the old one submits it for diffing. An equal list does
     * nothing, so showContent or showLoading with an unchanged state causes no refresh.
     */
    var mListRef: List<FaqListItem> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            submitList(mListRef)
        }
    }


    var sections: List<KnowledgeBaseSection> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // An empty section list switches to loading, so it shows LoadingItem rather than
            // NoDataItem. Only calling showContent with no sections yields NoDataItem.
            loading = newValue.isEmpty()
            mListRef = buildItems()
        }
    }

    var currentItems: List<FaqListItem>? = null

    private var loading: Boolean = false

    /**
     * Flattens the sections in order, putting each header before its articles; a null article list
     * adds only the header. For example, two sections with 2 and 0 articles give 4 items.
     */
    private fun buildItems(): List<FaqListItem> {
        val list = mutableListOf<FaqListItem>()

        if (!loading) {
            sections.forEach { section ->
                list += SectionItem(section)

                section.articles?.forEach { article ->
                    list += ArticleItem(article)
                }
            }


            if (list.isEmpty()) {
                list += NoDataItem()
            }
        } else {
            list += LoadingItem()
        }
        // Also stored in currentItems, so the filter and callers can read the list built last.
        currentItems = list
        return list
    }

    fun showContent() {
        loading = false
        mListRef = buildItems()
    }

    fun showLoading() {
        loading = true
        mListRef = buildItems()
    }

    /**
     * The enum ordinal is the view type number, which onCreateViewHolder turns back into an enum.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.viewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each case needs both the item subclass and the holder class to match. Any other pair is
        // logged, and the row stays unbound.
        when {
            item is SectionItem && holder is FaqSectionViewHolder -> {
                holder.bind(item.section)
            }
            item is ArticleItem && holder is FaqArticleViewHolder -> {
                holder.bind(item.article, onClickListener = {
                    onArticleClickListener(item.article)
                })
            }
            item is SearchedData && holder is SearchResultViewHolder -> {
                holder.bind(item.article, item.searchQuery, onClickListener = {
                    onArticleClickListener(item.article)
                })
            }

            item is LoadingItem && holder is LoadingViewHolder -> {
            }
            item is NoDataItem && holder is NoDataViewHolder -> {
            }
            item is NoSearchedDataItem && holder is NoSearchedDataViewHolder -> {
            }
            else -> Logger.log("Unmatched viewholder with: type '${item::class.java}', " +
                    "holderClass '${holder::class.java}'")
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Looks up the enum by ordinal. A number outside the enum gives null and falls through to
        // the fallback holder.
        return when (FaqListItem.ViewType.values().firstOrNull { viewType == it.ordinal }) {
            FaqListItem.ViewType.SECTION -> FaqSectionViewHolder.create(parent)
            FaqListItem.ViewType.ARTICLE -> FaqArticleViewHolder.create(parent)
            FaqListItem.ViewType.SEARCHED_DATA -> SearchResultViewHolder.create(parent)
            FaqListItem.ViewType.LOADING -> LoadingViewHolder.create(parent)
            FaqListItem.ViewType.NO_DATA -> NoDataViewHolder.create(parent)
            FaqListItem.ViewType.NO_SEARCHED_DATA -> NoSearchedDataViewHolder.create(parent)
            else -> {
                Logger.log("Unsupported view type '$viewType'")
                EmptyViewHolder.create(parent)
            }
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Under the Filter contract this runs off the main thread, and its result reaches
             * publishResults through FilterResults.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterPattern = constraint.toString().lowercase(Locale.getDefault()).trim()

                // A blank or whitespace-only query restores the unfiltered list.
                if (filterPattern.isEmpty()) {
                    currentItems = mListRef
                } else {
                    val list = mutableListOf<FaqListItem>()
                    // Only SectionItem entries are read, and the articles come from each section's
                    // own list. ArticleItem and placeholder entries are skipped, so a search while
                    // loading finds nothing.
                    mListRef.forEach { item ->
                        if (item is SectionItem) {
                            // The first pass only decides whether the header goes in, which puts
                            // it before its matches. For example, the query "wifi" against a
                            // section whose three articles include two matching titles gives one
                            // SectionItem, then two SearchedData items.
                            var isFound = false
                            item.section.articles?.forEach {
                                // Title and contents match by case-insensitive substring, and tags
                                // are checked with matchesAnyIgnoreCase.
                                if (it.title?.contains(filterPattern, true) == true
                                    || it.contents?.contains(filterPattern, true) == true
                                    || filterPattern.matchesAnyIgnoreCase(it.tags)) {
                                    isFound = true
                                }
                            }
                            if (isFound) {
                                list.add(SectionItem(item.section))
                            }
                            item.section.articles?.forEach {
                                if (it.title?.contains(filterPattern, true) == true
                                    || it.contents?.contains(filterPattern, true) == true
                                    || filterPattern.matchesAnyIgnoreCase(it.tags)) {
                                    // The item keeps the query so SearchResultViewHolder can use
                                    // it when binding.
                                    list.add(SearchedData(it, filterPattern))
                                }
                            }
                        }
                    }
                    if (list.isEmpty()) {
                        list.add(NoSearchedDataItem())
                    }
                    currentItems = list
                }

                val filterResults = FilterResults()
                filterResults.values = currentItems
                return filterResults
            }

            /**
             * Runs on the main thread and submits the filtered list directly. mListRef is left
             * untouched, so clearing the query can restore it.
             */
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                currentItems = results?.values as List<FaqListItem>
                submitList(currentItems)
            }

        }

    }



    companion object {
        /**
         * Two items count as the same when they are equal, and as having the same contents when
         * their itemId values match.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FaqListItem>() {
            override fun areItemsTheSame(oldItem: FaqListItem, newItem: FaqListItem) = oldItem == newItem
            override fun areContentsTheSame(oldItem: FaqListItem, newItem: FaqListItem) =
                    oldItem.itemId == newItem.itemId
        }
    }
}
