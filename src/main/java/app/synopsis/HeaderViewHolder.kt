/*
 * Shows the title's display name as the list header: the adapter inflates the row through create,
 * then calls bind with the header item's text on each bind.
 */
package app.synopsis

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_title_episodes_synopsis_header.*

class HeaderViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    companion object {
        fun create(parent: ViewGroup): HeaderViewHolder {
            // Passing parent with attachToRoot false keeps the parent's layout params without
            // attaching the view.
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_title_episodes_synopsis_header,
                    parent,
                    false
                )
            return HeaderViewHolder(view)
        }
    }

    fun bind(text: String) {
        text_view_header.text = text
    }
}
