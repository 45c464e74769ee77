/*
 * Holder for a gallery placeholder cell. Its companion create inflates the placeholder layout
 * against the parent without attaching it, so RecyclerView can add the row itself.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class PlaceholderViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
    companion object Factory {
        fun create(parent: ViewGroup): PlaceholderViewHolder {
            val containerView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_tv_title_gallery_itemplaceholder, parent, false)
            return PlaceholderViewHolder(
                containerView
            )
        }
    }
}
