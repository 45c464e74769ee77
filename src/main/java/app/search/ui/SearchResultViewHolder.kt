/*
 * Fills a search-result row for a knowledge base article. The title has two tags removed and is
 * highlighted when it contains the query. A content snippet is shown only when the contents
 * contain the query and the query has no space. The snippet is the contents' HTML turned into flat
 * text, cut by buildSnippet to a window of words around the first word that contains the query;
 * highlightMatches then puts a background span on each occurrence of the query. create inflates
 * the row, and bind runs for each article shown.
 */
package app.search.ui

import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wb.brainiac.model.KnowledgeBaseArticle
import com.wb.wbfyc.R
import strings.StringUtils
import views.ViewIds

/**
 * Search result view holder for found search results
 */
class SearchResultViewHolder(containerView: View) :
    RecyclerView.ViewHolder(containerView) {

    /**
     * The same view passed to the ViewHolder constructor; bind finds its child views and its
     * context through it.
     */
    val itemView = containerView

    /**
     * The view argument is unused; the row only invokes the listener given to bind.
     */
    private fun onItemClick(onClickListener: () -> Unit, view: View) {
        onClickListener.invoke()
    }

    private fun buildSnippet(text: String, searchQuery: String): SpannableStringBuilder {
        val wordSequence = StringUtils.split(text, arrayOf(" "), ignoreCase = false, limit = 0)
        val words = wordSequence.toMutableList()

        // Index of the first word containing the query, 0 when there is none
        var indexOfWord = 0

        for ((index, word) in words.withIndex()) {
            if (StringUtils.contains(word, searchQuery, ignoreCase = true)) {
                indexOfWord = index
                break
            }
        }

        var newText = ""
        // With the match among the first 12 words, the snippet runs from the start up to word
        // indexOfWord + 11 and ends with " ...". For example, a match at word 5 keeps words 0 to
        // 16.
        if (indexOfWord < 12) {

            words.forEachIndexed { x, word ->
                if (x < indexOfWord + 12) {
                    // Each word gets a leading space, so the built text starts with a space.
                    newText += " " + word
                }
            }

            newText = "$newText ..."
        } else {

            // Otherwise 12 words on each side are kept, from indexOfWord - 12 to indexOfWord + 11,
            // with "..." at both ends. For example, a match at word 20 keeps words 8 to 31.
            words.forEachIndexed { x, word ->
                if (!(x < indexOfWord - 12 || x >= indexOfWord + 12)) {
                    newText += " " + word
                }
            }

            newText = "... $newText ..."
        }

        return highlightMatches(newText, searchQuery)
    }

    private fun highlightMatches(text: String, searchQuery: String): SpannableStringBuilder {
        val highlightedText = SpannableStringBuilder()

        // Each match gets its own span. The next search starts one past the previous match's start
        // rather than at its end, so overlapping occurrences are covered too.
        var startIndexStringSearch = StringUtils.indexOf(text, searchQuery, 0, true)
        val spannableString = SpannableString(text)

        while (startIndexStringSearch >= 0) {

            spannableString.setSpan(
                BackgroundColorSpan(
                    itemView.context.resources.getColor(R.color.faqSearchedBackground)
                ),
                startIndexStringSearch,
                startIndexStringSearch + searchQuery.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            startIndexStringSearch++
            startIndexStringSearch =
                StringUtils.indexOf(text, searchQuery, startIndexStringSearch, true)
        }

        highlightedText.append(spannableString)
        return highlightedText
    }

    fun bind(section: KnowledgeBaseArticle, searchQuery: String, onClickListener: () -> Unit) {

        // Set on every bind, so a recycled row calls the listener for the article it now shows.
        itemView.setOnClickListener {
            onItemClick(onClickListener, it)
        }

        // Both branches remove the WBTVD and WBFYC tags and show "---" when the title or a
        // tag-removal result is null; only this branch adds highlighting.
        if (section.title?.let { StringUtils.contains(it, searchQuery, ignoreCase = true) } == true) {

            itemView.findViewById<TextView>(ViewIds.titleText).text =
                section.title?.let {
                    StringUtils.removeTag(it, "WBTVD")?.let {
                        StringUtils.removeTag(
                            it,
                            "WBFYC"
                        )
                    }?.let { highlightMatches(it, searchQuery) }
                }
                    ?: "---"
        } else {

            itemView.findViewById<TextView>(ViewIds.titleText).text =
                section.title?.let {
                    StringUtils.removeTag(it, "WBTVD")?.let {
                        StringUtils.removeTag(
                            it,
                            "WBFYC"
                        )
                    }
                }
                    ?: "---"
        }

        // A query that contains a space hides the snippet even when the contents contain it;
        // buildSnippet compares the query against single space-separated words.
        if (section.contents?.let {
                StringUtils.contains(
                    it,
                    searchQuery,
                    ignoreCase = true
                )
            } == true && !StringUtils.contains(searchQuery, " ", ignoreCase = true)
        ) {
            itemView.findViewById<TextView>(ViewIds.contentText).visibility = View.VISIBLE

            // Paragraph breaks become spaces before single line breaks are removed; in the other
            // order, the double breaks would already be gone. For example, "a\n\nb\nc" becomes "a
            // bc".
            itemView.findViewById<TextView>(ViewIds.contentText).text =
                buildSnippet(
                    StringUtils.replace(
                        StringUtils.replace(
                            Html.fromHtml(section.contents).toString(),
                            "\n\n",
                            " ",
                            ignoreCase = false
                        ),
                        "\n",
                        "",
                        ignoreCase = false
                    ),
                    searchQuery
                )
        } else {
            itemView.findViewById<TextView>(ViewIds.contentText).visibility = View.GONE
        }
    }

    companion object {
        fun create(parent: ViewGroup): SearchResultViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself, while parent
            // still supplies the layout params.
            val layout: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_settings_faq_search_article, parent, false)
            return SearchResultViewHolder(layout)
        }
    }

}
