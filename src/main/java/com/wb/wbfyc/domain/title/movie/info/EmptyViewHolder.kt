/*
 * Holds an item_empty row, which the info list adapter creates for any view type it cannot map;
 * create inflates the row against the parent without attaching it, so RecyclerView adds it.
 */
package com.wb.wbfyc.domain.title.movie.info

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class EmptyViewHolder(
    val containerView: View
) : RecyclerView.ViewHolder(containerView)
{
    companion object {
        fun create(parent: ViewGroup): EmptyViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.item_empty, parent, false)
            return EmptyViewHolder(view)
        }
    }
}
