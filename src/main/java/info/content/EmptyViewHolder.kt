/*
 * Fallback holder that inflates item_empty without attaching it to the parent, because
 * RecyclerView attaches row views itself; the adapter uses it for view types it does not
 * recognize.
 */
package info.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R
import kotlinx.android.extensions.LayoutContainer

class EmptyViewHolder(override val containerView: View)
    : RecyclerView.ViewHolder(containerView),
    LayoutContainer {
    companion object {
        fun create(parent: ViewGroup): EmptyViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
            return info.content.EmptyViewHolder(view)
        }
    }
}
