/*
 * Holds a row inflated from the item_empty layout with no bind step, so the row shows only what
 * that layout defines; create inflates it unattached.
 */
package com.wb.wbfyc.domain.title.movie.title_synopsis

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class EmptyViewHolder(val containerView: View) :
    RecyclerView.ViewHolder(containerView) {

    companion object {
        fun create(parent: ViewGroup): EmptyViewHolder {
            return EmptyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_empty, parent, false)
            )
        }
    }

}
