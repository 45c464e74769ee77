/*
 * Holds the view for the extras row shown when there is no data, and create inflates that row's
 * layout.
 */
package com.wb.wbfyc.domain.title.tv.extra

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wb.wbfyc.R

class NoDataViewHolder(
    val containerView: View
) : RecyclerView.ViewHolder(containerView) {

    companion object {
        /**
         * Passing false keeps the inflated view unattached, because the RecyclerView adds it to
         * parent itself.
         */
        fun create(parent: ViewGroup) =
            NoDataViewHolder(
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_tv_title_extra_nodata, parent, false)
            )
    }
}
