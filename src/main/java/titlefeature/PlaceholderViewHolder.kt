/*
 * Holds the inflated placeholder row layout and binds no data to it.
 */
package titlefeature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class PlaceholderViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {

    companion object {
        fun create(parent: ViewGroup): PlaceholderViewHolder {
            // Passing the parent with attachToRoot false applies the parent's layout params and
            // leaves attaching the view to RecyclerView.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_title_feature_itemplaceholder, parent, false)
            return PlaceholderViewHolder(view)
        }
    }
}
