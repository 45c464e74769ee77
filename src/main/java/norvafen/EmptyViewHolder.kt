/*
 * Wraps an inflated item_empty row that is never bound. create inflates it with the parent's
 * context without attaching, so RecyclerView adds the view itself.
 */
package norvafen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class EmptyViewHolder(containerView: View) :
    RecyclerView.ViewHolder(containerView) {

    companion object Factory {
        fun create(parent: ViewGroup): EmptyViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_empty, parent, false)

            return EmptyViewHolder(view)
        }
    }
}
