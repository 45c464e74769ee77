/*
 * Feeds a RecyclerView with FAQ rows. setSections stores the article rows without showing them,
 * loadingStarted shows one loading row, and loadingFinished shows every stored article. The filter
 * swaps in the matching articles, or one no-results row, through the same submitList path.
 */
package com.wb.wbfyc.domain.settings.faq

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.wb.brainiac.model.KnowledgeBaseArticle
import com.wb.brainiac.model.KnowledgeBaseSection
import com.wb.wbfyc.databinding.ItemSettingsFaqLoadingBinding
import com.wb.wbfyc.databinding.ItemSettingsFaqNoSearcheddataBinding

/**
 * The articles of the FAQ sections; the filter keeps those whose title or content holds the
 * search text.
 */
class FaqListAdapter(
    private val onArticleClickListener: (KnowledgeBaseArticle) -> Unit
) : ListAdapter<FaqListAdapterItem, RecyclerView.ViewHolder>(DIFF_CALLBACK), Filterable {

    /**
     * Every article of every section, in section order; both loadingFinished and the filter read
     * from here.
     */
    private var articles: List<Article> = emptyList()

    fun setSections(sections: List<KnowledgeBaseSection>) {
        // A section whose articles are null adds no rows.
        articles = sections.flatMap { it.articles.orEmpty() }.map { Article(it) }
    }

    fun loadingStarted() = submitList(listOf(FaqListAdapterItem.Loading))

    fun loadingFinished() = submitList(articles)

    /**
     * The view type is the ordinal of the row's kind and is turned back into the kind in
     * onCreateViewHolder, so both rely on the same enum order.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (FaqListAdapterItem.Type.values()[viewType]) {
            FaqListAdapterItem.Type.ARTICLE -> ArticleViewHolder.create(parent)
            // Loading and no-results rows carry no data, so their holders are bare and
            // onBindViewHolder skips them.
            FaqListAdapterItem.Type.LOADING ->
                object : RecyclerView.ViewHolder(ItemSettingsFaqLoadingBinding.inflate(inflater, parent, false).root) {}
            FaqListAdapterItem.Type.NO_SEARCHED_DATA ->
                object : RecyclerView.ViewHolder(ItemSettingsFaqNoSearcheddataBinding.inflate(inflater, parent, false).root) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item is Article && holder is ArticleViewHolder) {
            holder.bind(item.article) { onArticleClickListener(item.article) }
        }
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Surrounding spaces are dropped and a null or blank query keeps every article;
            // matching ignores case, so "wifi" finds a title "WiFi setup".
            val text = constraint?.toString()?.trim().orEmpty()
            val found = articles.filter {
                text.isEmpty() || it.article.title?.contains(text, true) == true ||
                        it.article.contents?.contains(text, true) == true
            }
            // No match yields the single no-results row instead of an empty list.
            return FilterResults().apply { values = found.ifEmpty { listOf(FaqListAdapterItem.NoSearchedData) } }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // While the articles are still loading, the loading row stays.
            if (articles.isNotEmpty()) submitList(results?.values as? List<FaqListAdapterItem>)
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FaqListAdapterItem>() {
            // Equality is both the identity and content check, so a changed row is treated as
            // removed and inserted.
            override fun areItemsTheSame(oldItem: FaqListAdapterItem, newItem: FaqListAdapterItem) =
                oldItem == newItem
            override fun areContentsTheSame(oldItem: FaqListAdapterItem, newItem: FaqListAdapterItem) =
                oldItem == newItem
        }
    }
}
