/*
 * Inflates item_empty into a bare view holder, which the episode synopsis adapter returns for any
 * view type it does not recognise.
 */
package com.wb.wbfyc.domain.title.tv.episode_synopsis

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wb.wbfyc.R

class EmptyViewHolder(val containerView: View) :
    RecyclerView.ViewHolder(containerView) {

    companion object {

        fun create(parent: ViewGroup): EmptyViewHolder {
            // Not attached here, because RecyclerView adds the view itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_empty, parent, false)
            return EmptyViewHolder(view)
        }
    }
}
