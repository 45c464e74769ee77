/*
 * Shows one knowledge base section's name as a RecyclerView row. create inflates
 * `item_settings_faq_section` against the parent without attaching it, and bind writes the name
 * into the `R.id.title` view.
 */
package app.search.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wb.brainiac.model.KnowledgeBaseSection
import com.wb.wbfyc.R

class FaqSectionViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    companion object Factory {
        fun create(
              parent: ViewGroup
        ): FaqSectionViewHolder {
            val view = LayoutInflater.from(parent.context) 
                  .inflate(R.layout.item_settings_faq_section, parent, false)

            return FaqSectionViewHolder(view)
        }
    }

    fun bind(section: KnowledgeBaseSection) {
        // A null name shows as empty text, because TextView treats null text as an empty string.
        itemView.findViewById<TextView>(R.id.title).text = section.name
    }
}
