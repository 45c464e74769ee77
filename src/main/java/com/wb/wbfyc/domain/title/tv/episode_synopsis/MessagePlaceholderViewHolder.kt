/*
 * Holds a view inflated from the message placeholder layout and has no bind method, so the layout
 * shows unchanged. create inflates with attachToRoot false because RecyclerView attaches item
 * views itself.
 */
package com.wb.wbfyc.domain.title.tv.episode_synopsis

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

/**
 * ViewHolder for the MessagePlaceholder
 */
class MessagePlaceholderViewHolder(val containerView: View) :
    RecyclerView.ViewHolder(containerView) {

    companion object {
        fun create(parent: ViewGroup) = MessagePlaceholderViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_title_episodes_synopsis_messageplaceholder,
                parent,
                false
            )
        )
    }
}
