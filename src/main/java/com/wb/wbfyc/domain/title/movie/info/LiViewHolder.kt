package com.wb.wbfyc.domain.title.movie.info

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.databinding.ItemTitleLiTextBinding

class LiViewHolder(
    val binding: ItemTitleLiTextBinding
) : RecyclerView.ViewHolder(binding.root)
{
    /**
     * Removes only <li> and </li> and decodes only &amp;. Any other tags or entities stay in the
     * text, and a null role clears it.
     */
    fun bind(role: String?)
    {
        binding.liTag.text = role?.replace("<li>", "")?.replace("</li>", "")?.replace("&amp;","&")
    }

    companion object {
        fun create(parent: ViewGroup): LiViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding: ItemTitleLiTextBinding = ItemTitleLiTextBinding.inflate(layoutInflater, parent, false)
            return LiViewHolder(binding)
        }
    }
}
