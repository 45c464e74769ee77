/*
 * Holds a placeholder row with no fields or bind logic. Its factory inflates the placeholder
 * layout without attaching it to the parent, which RecyclerView requires.
 */
package app.titlefeature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

internal class PlaceholderViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {

    companion object Factory {
        fun create(parent: ViewGroup): PlaceholderViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tv_title_feature_itemplaceholder, parent, false)
            return PlaceholderViewHolder(view)
        }
    }
}
