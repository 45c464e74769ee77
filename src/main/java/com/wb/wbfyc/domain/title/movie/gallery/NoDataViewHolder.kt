/*
 * Holds the view for the gallery's empty-state row, inflated from item_gallerys_nodata.
 */
package com.wb.wbfyc.domain.title.movie.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class NoDataViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
    companion object {
        fun create(parent: ViewGroup): NoDataViewHolder {
            // Inflating against the parent with attachToRoot false gives correct layout params and
            // leaves attaching the view to the RecyclerView.
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_gallerys_nodata,
                parent,
                false
            )
            return NoDataViewHolder(
                view
            )
        }
    }
}
