/*
 * Holds the inflated placeholder row shown while loading. The adapter binds nothing into it.
 * Inflation leaves attaching to RecyclerView, as for the other holders.
 */
package extras2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class PlaceholderViewHolder constructor(
        containerView: View
) : RecyclerView.ViewHolder(containerView) {
    val viewCache = mutableMapOf<Int, View>()

    companion object Factory {
        fun create(parent: ViewGroup): PlaceholderViewHolder = PlaceholderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_title_extras_itemplaceholder, parent, false))
    }
}
