/*
 * Supplies a RecyclerView holder for an empty row that binds no data; create inflates item_empty
 * without attaching it to the parent, because RecyclerView attaches holder views itself.
 */
package gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R
import kotlinx.android.extensions.LayoutContainer

class EmptyViewHolder(
        override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    companion object {
        fun create(parent: ViewGroup): EmptyViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_empty, parent, false)

            return EmptyViewHolder(itemView)
        }
    }
}
