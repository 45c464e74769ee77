/*
 * Shows a header string in a RecyclerView row through view binding. create inflates the binding
 * against the parent without attaching it, since RecyclerView adds the row. bind only replaces the
 * header text, so that text is the only state a recycled row carries.
 */
package com.wb.wbfyc.domain.title.tv.episode_synopsis

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.databinding.ItemTitleEpisodesSynopsisHeaderBinding

/**
 * ViewBinding for the HeaderViewHolder
 */
class HeaderViewHolder(val binding: ItemTitleEpisodesSynopsisHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(text: String) {
        binding.header.text = text
    }

    companion object {
        fun create(
            parent: ViewGroup
        ): HeaderViewHolder {
            val binding = ItemTitleEpisodesSynopsisHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false)
            return HeaderViewHolder(binding)
        }
    }
}
