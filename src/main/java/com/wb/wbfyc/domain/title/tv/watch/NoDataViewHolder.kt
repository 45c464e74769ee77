/*
 * Holds the inflated placeholder row for NoData items, and callers build it through create rather
 * than the constructor.
 */
package com.wb.wbfyc.domain.title.tv.watch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wb.wbfyc.R

/**
 * View Holder for a [NoData] RecyclerView list item.
 */
class NoDataViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    companion object {

        fun create(parent: ViewGroup): NoDataViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_title_watch_nodata, parent, false)
            return NoDataViewHolder(view)
        }
    }

}
