/*
 * Holds an episode placeholder row for a RecyclerView, and is created through its Factory.
 */
package app.episodes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class EpisodePlaceholderViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {

    companion object Factory {
        /**
         * Uses parent for the layout parameters, but passes false so the view is not attached,
         * because the RecyclerView adds item views itself.
         */
        fun create(parent: ViewGroup): EpisodePlaceholderViewHolder {
            return EpisodePlaceholderViewHolder(
                LayoutInflater
                    .from(parent.context)
                    .inflate(
                        R.layout.item_title_episodes_itemplaceholder,
                        parent,
                        false
                    )
            )
        }
    }
}
