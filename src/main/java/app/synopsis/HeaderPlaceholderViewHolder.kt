/*
 * Holds the inflated layout for a header placeholder row, which the adapter creates via create and
 * never binds with data.
 */
package app.synopsis

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class HeaderPlaceholderViewHolder(containerView: View) :
    RecyclerView.ViewHolder(containerView) {

    companion object {
        fun create(parent: ViewGroup): HeaderPlaceholderViewHolder {
            // Inflating with attachToRoot false lets RecyclerView attach the view itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_title_episodes_synopsis_headerplaceholder,
                    parent,
                    false
                )
            return HeaderPlaceholderViewHolder(view)
        }
    }
}
