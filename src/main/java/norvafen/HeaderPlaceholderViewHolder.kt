/*
 * Wraps an inflated header placeholder row that needs no binding. create inflates the layout with
 * the parent's context and attachToRoot false, leaving RecyclerView to attach the view.
 */
package norvafen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class HeaderPlaceholderViewHolder(containerView: View) :
    RecyclerView.ViewHolder(containerView) {

    companion object Factory {
        fun create(parent: ViewGroup): HeaderPlaceholderViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_title_synopsis_headerplaceholder, parent, false)

            return HeaderPlaceholderViewHolder(view)
        }
    }
}
