/*
 * Renders one knowledge base article as a clickable list row. create inflates
 * `item_settings_faq_article` against the parent without attaching it, and bind sets the click
 * callback and the title text.
 */
package app.search.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.StringUtils
import app.ui.ViewIds
import com.wb.brainiac.model.KnowledgeBaseArticle
import com.wb.wbfyc.R

class FaqArticleViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    companion object Factory {
        fun create(
              parent: ViewGroup
        ): FaqArticleViewHolder {
            val view = LayoutInflater.from(parent.context) 
                  .inflate(R.layout.item_settings_faq_article, parent, false)

            return FaqArticleViewHolder(view)
        }
    }

    fun bind(section: KnowledgeBaseArticle, onClickListener: () -> Unit) {
        // This is set on every bind, which replaces the listener left by the previous item when
        // the row is recycled.
        itemView.setOnClickListener { onClickListener() }

        val name = itemView.findViewById<TextView>(ViewIds.title)
        val title: String? = section.title

        // A null title shows "---", as does a null result from either StringUtils.removeMarker
        // call. Otherwise the title passes through removeMarker with "WBTVD" and then "WBFYC".
        when (title == null) {
            true -> "---"

            else -> StringUtils
                  .removeMarker(title, "WBTVD")
                  ?.let { StringUtils.removeMarker(it, "WBFYC") } ?: "---"

        }.let { name.text = it }
    }
}
