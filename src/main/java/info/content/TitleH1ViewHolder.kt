package info.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_title_h1_text.*

class TitleH1ViewHolder(override val containerView: View)
    : RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    // Strips only <h1>, </h1>, <h2> and </h2> and decodes &amp;. Other markup stays in the text,
    // and null text leaves the view empty.
    fun bind(text: String?) {
        title_h1_text.text = text?.replace("<h1>", "")?.replace("</h1>", "")?.replace("<h2>", "")?.replace("</h2>", "")?.replace("&amp;", "&")
    }

    companion object {
        fun create(parent: ViewGroup): TitleH1ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_title_h1_text, parent, false)
            return info.content.TitleH1ViewHolder(view)
        }
    }
}
