/*
 * Wraps an inflated message placeholder row that needs no binding. create inflates the layout with
 * the parent's context and attachToRoot false, leaving RecyclerView to attach the view.
 */
package norvafen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class MessagePlaceholderViewHolder(containerView: View) :
    RecyclerView.ViewHolder(containerView) {

    companion object Factory {
        fun create(parent: ViewGroup): MessagePlaceholderViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_title_synopsis_messageplaceholder, parent, false)

            return MessagePlaceholderViewHolder(view)
        }
    }
}
