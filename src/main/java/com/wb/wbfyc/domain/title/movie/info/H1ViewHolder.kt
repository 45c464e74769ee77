package com.wb.wbfyc.domain.title.movie.info

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.databinding.ItemTitleH1TextBinding

class H1ViewHolder(
    val binding: ItemTitleH1TextBinding
) : RecyclerView.ViewHolder(binding.root)
{
    /**
     * Removes only <h1>, </h1>, <h2> and </h2> (the adapter binds h1 and h2 items here) and decodes
     * only &amp;. Any other tags or entities stay in the text, and a null role clears it.
     */
    fun bind(role: String?)
    {
        binding.h1Tag.text = role?.replace("<h1>", "")?.replace("</h1>", "")?.replace("<h2>", "")?.replace("</h2>", "")?.replace("&amp;","&")
    }

    companion object {
        fun create(parent: ViewGroup): H1ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding: ItemTitleH1TextBinding = ItemTitleH1TextBinding.inflate(layoutInflater, parent, false)
            return H1ViewHolder(binding)
        }
    }
}
