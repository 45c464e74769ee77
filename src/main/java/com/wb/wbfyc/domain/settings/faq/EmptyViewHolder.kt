/*
 * Wraps the inflated empty-item layout as a list row. create inflates it against the parent
 * without attaching it, leaving RecyclerView to add it.
 */
package com.wb.wbfyc.domain.settings.faq

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wb.wbfyc.R

class EmptyViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    companion object {
        fun create(parent: ViewGroup): EmptyViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
            return EmptyViewHolder(v)
        }
    }
}
