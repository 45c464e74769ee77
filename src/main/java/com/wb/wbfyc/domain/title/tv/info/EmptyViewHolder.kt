/*
 * Fallback holder that TVInfoListAdapter creates for a view type it doesn't know. create inflates
 * item_empty against the parent without attaching it, because RecyclerView adds the view itself.
 */
package com.wb.wbfyc.domain.title.tv.info

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wb.wbfyc.R

class EmptyViewHolder(val containerView: View) :
    RecyclerView.ViewHolder(containerView) {

    companion object {
        fun create(
            parent: ViewGroup
        ): EmptyViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.item_empty, parent, false)
            return EmptyViewHolder(
                view
            )
        }
    }
}
