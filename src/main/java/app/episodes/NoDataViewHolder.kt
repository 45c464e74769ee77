/*
 * Holds the no-data row of the episode list; it binds nothing and exists only to inflate
 * item_title_watch_nodata through Factory.create.
 */
package app.episodes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wb.wbfyc.R

class NoDataViewHolder(
    containerView: View
) : RecyclerView.ViewHolder(containerView) {

    /**
     * The view is inflated unattached, and RecyclerView attaches it.
     */
    companion object Factory {
        fun create(parent: ViewGroup): NoDataViewHolder {
            return NoDataViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_title_watch_nodata,
                        parent,
                        false
                    )
            )
        }
    }
}
