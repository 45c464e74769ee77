package info.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_title_li_text.*

class TitleLiViewHolder(override val containerView: View)
    : RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    // Strips only <li> and </li> and decodes &amp;. Other markup stays in the text, and null text
    // leaves the view empty.
    fun bind(text: String?) {
        title_li_text.text = text?.replace("<li>", "")?.replace("</li>", "")?.replace("&amp;", "&")
    }

    companion object {
        fun create(parent: ViewGroup): TitleLiViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_title_li_text, parent, false)
            return info.content.TitleLiViewHolder(view)
        }
    }
}
