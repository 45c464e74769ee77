/*
 * Holds the static empty-list row and binds no data; create inflates item_title_feature_nodata
 * against the parent without attaching it, so RecyclerView adds the view itself.
 */
package com.wb.wbfyc.domain.title.movie.watch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

/**
 * ViewHolder showing the empty-list layout.
 */
class NoDataViewHolder(val containerView: View) :
    RecyclerView.ViewHolder(containerView) {

    companion object {
        fun create(parent: ViewGroup): NoDataViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_title_feature_nodata, parent, false)
            return NoDataViewHolder(view)
        }
    }
}
