/*
 * Holds a list row inflated from item_empty. create inflates it against the parent RecyclerView
 * with attachToRoot false, so the RecyclerView, not the inflater, attaches the view.
 */
package app.synopsis

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class TitleEmptyViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {

    companion object {
        fun create(parent: ViewGroup): TitleEmptyViewHolder {
            return TitleEmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_empty,
                    parent,
                    false)
            )
        }
    }

}
