/*
 * RecyclerView holder for `R.layout.item_empty` rows. The Factory inflates the layout against the
 * parent without attaching it, so the RecyclerView adds the view itself.
 */
package app.search.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class EmptyViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {

    companion object Factory {
        fun create(
              parent: ViewGroup
        ): EmptyViewHolder {
            val view = LayoutInflater.from(parent.context) 
                  .inflate(R.layout.item_empty, parent, false)

            return EmptyViewHolder(view)
        }
    }
}
