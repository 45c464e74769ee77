package info.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_title_h3_text.*

class TitleH3ViewHolder(override val containerView: View)
    : RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    // Strips only <h3> and </h3> and decodes &amp;. Other markup stays in the text, and null text
    // leaves the view empty.
    fun bind(text: String?) {
        title_h3_text.text = text?.replace("<h3>", "")?.replace("</h3>", "")?.replace("&amp;", "&")
    }

    companion object {
        fun create(parent: ViewGroup): TitleH3ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_title_h3_text, parent, false)
            return info.content.TitleH3ViewHolder(view)
        }
    }
}
