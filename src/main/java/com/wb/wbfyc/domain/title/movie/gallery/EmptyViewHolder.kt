/*
 * Inflates item_empty into a bare RecyclerView holder with nothing to bind; the gallery adapter
 * creates it for view types it cannot map.
 */
package com.wb.wbfyc.domain.title.movie.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class EmptyViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
    companion object {
        fun create(parent: ViewGroup): EmptyViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
            return EmptyViewHolder(view)
        }
    }
}
