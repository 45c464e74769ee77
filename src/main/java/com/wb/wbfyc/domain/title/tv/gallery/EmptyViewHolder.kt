/*
 * Holds a row view inflated from item_empty for a RecyclerView; create inflates against the parent
 * for layout params without attaching, since RecyclerView attaches rows itself.
 */
package com.wb.wbfyc.domain.title.tv.gallery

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
