package com.wb.wbfyc.domain.title.tv.info

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wb.wbfyc.databinding.ItemTitleLiTextBinding

class LiViewHolder(
    val binding: ItemTitleLiTextBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Removes only <li> and </li> and decodes &amp;. Other markup is kept. A null role gives null
     * text.
     */
    fun bind(role: String?) {
        binding.run {
            liTag.text = role?.replace("<li>", "")?.replace("</li>", "")
                ?.replace("&amp;", "&")
        }
    }

    companion object {
        fun create(
            parent: ViewGroup
        ): LiViewHolder {
            // attachToRoot is false because RecyclerView adds the root view itself.
            val binding = ItemTitleLiTextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return LiViewHolder(
                binding
            )
        }
    }
}
