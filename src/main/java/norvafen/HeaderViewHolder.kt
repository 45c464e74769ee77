/*
 * Shows a title header row. create inflates the header layout without attaching it, and bind
 * writes the given text into the row's header TextView.
 */
package norvafen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R
import ids.ViewIds

class HeaderViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {


    /**
     * Looks the TextView up on every bind, so the layout must contain the view ViewIds.headerText
     * or findViewById returns null and the assignment fails.
     */
    fun bind(text: String) {
        containerView.findViewById<TextView>(ViewIds.headerText).text = text
    }

    companion object Factory {
        fun create(parent: ViewGroup): HeaderViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_title_synopsis_header, parent, false)

            return HeaderViewHolder(view)
        }
    }
}
