/*
 * Feeds a RecyclerView with a title's header and synopsis, or with two placeholder rows while
 * loading. Setting title, loadingStarted and loadingFinished each rebuild the whole list through
 * buildItems and pass it to submitList, where diffCallback works out the changes. Besides title,
 * the only state is the placeholder flag, which setting title clears. View types are Type
 * ordinals, produced in getItemViewType and mapped back to holders in onCreateViewHolder.
 */
package com.wb.wbfyc.domain.title.movie.title_synopsis

import android.text.Html
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.wb.brainiac.model.Title
import com.wb.wbfyc.domain.title.movie.title_synopsis.NorvaFenAdapterItem.Type
import kotlin.properties.Delegates
import timber.log.Timber

class NorvaFenAdapter :
    ListAdapter<NorvaFenAdapterItem, RecyclerView.ViewHolder>(diffCallback) {

    private var placeholder: Boolean = false

    /**
     * Any assignment, even of the same title, clears the placeholder and resubmits the list.
     */
    var title: Title? by Delegates.observable<Title?>(null) { property, oldValue, newValue ->
        placeholder = false
        submitList(buildItems())
    }

    fun loadingStarted() {
        placeholder = true
        submitList(buildItems())
    }

    fun loadingFinished() {
        placeholder = false
        submitList(buildItems())
    }

    /**
     * While loading, the list is exactly HeaderPlaceholder then MessagePlaceholder. Otherwise it
     * holds a Header only when displayName is non-null. The Message comes from shortSynopsis, or
     * from synopsis when shortSynopsis is blank, or is left out when both are blank. For example,
     * shortSynopsis "" and synopsis "<b>A</b>" give one Message parsed from the synopsis HTML. A
     * null title yields an empty list.
     */
    private fun buildItems(): MutableList<NorvaFenAdapterItem> {
        val synopis = mutableListOf<NorvaFenAdapterItem>()
        val safeTitle = title

        if (placeholder) {
            synopis.add(HeaderPlaceholder())
            synopis.add(MessagePlaceholder())
        } else {
            val header = safeTitle?.displayName?.let { name ->
                Header(name)
            }

            // the short synopsis is preferred over the full one
            val norvaFen = if (title?.shortSynopsis.isNullOrBlank()) {
                if (title?.synopsis.isNullOrBlank()) {
                    null
                } else {
                    Message(Html.fromHtml(title?.synopsis))
                }
            } else {
                Message(Html.fromHtml(title?.shortSynopsis))
            }

            header?.let { synopis.add(it) }
            norvaFen?.let { synopis.add(it) }
        }

        return synopis
    }

    /**
     * The item's type ordinal is the view type, and onCreateViewHolder must decode it with the
     * same enum.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    /**
     * Binding needs both the item class and the holder class to match. A mismatched pair is only
     * logged, and the holder keeps whatever it last showed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            item is Header && holder is HeaderViewHolder -> {
                holder.bind(item.header)
            }
            item is HeaderPlaceholder && holder is HeaderPlaceholderViewHolder -> {
                // placeholders need no binding
            }
            item is Message && holder is MessageViewHolder -> {
                holder.bind(item.message)
            }
            item is MessagePlaceholder && holder is MessagePlaceholderViewHolder -> {
                // placeholders need no binding
            }

            else -> {
                val type = item::class.java
                val holderClz = holder::class.java
                Timber.w("Unmatched viewholder with: type '$type', holderClass '$holderClz'")
            }
        }
    }

    /**
     * Also creates holders for SECTION_PLACEHOLDER and SEPARATOR, which buildItems never emits. An
     * ordinal with no matching Type gets an EmptyViewHolder and a warning.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val type = Type.values().find { it.ordinal == viewType }

        return when (type) {
            Type.HEADER -> {
                HeaderViewHolder.create(parent)
            }
            Type.HEADER_PLACEHOLDER -> {
                HeaderPlaceholderViewHolder.create(parent)
            }
            Type.MESSAGE -> {
                MessageViewHolder.create(parent)
            }
            Type.MESSAGE_PLACEHOLDER -> {
                MessagePlaceholderViewHolder.create(parent)
            }
            Type.SECTION_PLACEHOLDER -> {
                SectionPlaceholderViewHolder.create(parent)
            }
            Type.SEPARATOR -> {
                SeparatorViewHolder.create(parent)
            }
            else -> {
                Timber.w("Unsupported view type '$viewType'")
                EmptyViewHolder.create(parent)
            }
        }
    }

    companion object {
        /**
         * Rows count as the same item when their ids match and as unchanged when equals holds.
         * Both must agree for DiffUtil to animate updates instead of replacing rows.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<NorvaFenAdapterItem>() {
            override fun areContentsTheSame(
                oldItem: NorvaFenAdapterItem,
                newItem: NorvaFenAdapterItem
            ): Boolean = oldItem == newItem

            override fun areItemsTheSame(
                oldItem: NorvaFenAdapterItem,
                newItem: NorvaFenAdapterItem
            ): Boolean = oldItem.id == newItem.id
        }
    }
}
