/*
 * Shows a styled message in a RecyclerView row through view binding. bind takes a Spanned rather
 * than a plain String, so any spans it carries reach the message view. create inflates without
 * attaching, because RecyclerView adds the row itself.
 */
package com.wb.wbfyc.domain.title.tv.episode_synopsis

import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.databinding.ItemTitleEpisodesSynopsisMessageBinding

/**
 * ViewBinding for the MessageViewHolder
 */
class MessageViewHolder(val binding: ItemTitleEpisodesSynopsisMessageBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(text: Spanned) {
        binding.message.text = text
    }

    companion object {
        fun create(
            parent: ViewGroup
        ): MessageViewHolder {
            val binding = ItemTitleEpisodesSynopsisMessageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false)
            return MessageViewHolder(binding)
        }
    }
}
