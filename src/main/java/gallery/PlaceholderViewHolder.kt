/*
 * Supplies a RecyclerView holder for a gallery placeholder row that binds nothing; create inflates
 * the placeholder layout without attaching it to the parent, because RecyclerView attaches holder
 * views itself.
 */
package gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R
import kotlinx.android.extensions.LayoutContainer

class PlaceholderViewHolder(
         override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    companion object {
        fun create(parent: ViewGroup): PlaceholderViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tv_title_gallery_itemplaceholder, parent, false)

            return PlaceholderViewHolder(itemView)
        }
    }
}
