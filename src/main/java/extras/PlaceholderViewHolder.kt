package extras

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

/**
 * Inflates the placeholder row layout as a view holder with no binding logic.
 */
class PlaceholderViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {

    companion object {

        /**
         * Inflates without attaching to the parent, so the list itself can attach the row later.
         */
        fun create(parent: ViewGroup): PlaceholderViewHolder {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_title_extras_itemplaceholder, parent, false)

            return PlaceholderViewHolder(itemView)
        }
    }
}
