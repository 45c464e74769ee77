/*
 * Holds a separator row inflated from item_title_synopsis_separator, not attached to the parent so
 * that RecyclerView attaches it itself; it binds no data.
 */
package com.wb.wbfyc.domain.title.movie.title_synopsis

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wb.wbfyc.R

class SeparatorViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
    companion object {
        fun create(parent: ViewGroup): SeparatorViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_title_synopsis_separator, parent, false)
            return SeparatorViewHolder(view)
        }
    }
}
