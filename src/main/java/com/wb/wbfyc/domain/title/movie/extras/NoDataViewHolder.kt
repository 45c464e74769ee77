/*
 * Provides the holder for the no-data row; create inflates its layout with the parent's context
 * without attaching it, leaving RecyclerView to add the view.
 */
package com.wb.wbfyc.domain.title.movie.extras

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class NoDataViewHolder(
    val containerView: View
) : RecyclerView.ViewHolder(containerView) {

    companion object {
        fun create(parent: ViewGroup): NoDataViewHolder {
            return LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_tv_title_extra_nodata, parent, false)
                .let { NoDataViewHolder(it) }
        }
    }
}
