/*
 * Holds one FAQ article row. create inflates the row binding without attaching it to the parent,
 * and bind shows the article title and forwards row taps to the given lambda.
 */
package com.wb.wbfyc.domain.settings.faq

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wb.brainiac.model.KnowledgeBaseArticle
import com.wb.wbfyc.databinding.ItemSettingsFaqArticleBinding

class ArticleViewHolder(val binding: ItemSettingsFaqArticleBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): ArticleViewHolder {
            val binding = ItemSettingsFaqArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ArticleViewHolder(binding)
        }

        const val KnowledgeBasePrefixWBTVD = "WBTVD"
        const val KnowledgeBasePrefixWBFYC = "WBFYC"
    }

    fun bind(section: KnowledgeBaseArticle, onClickListener: () -> Unit) {
        binding.root.setOnClickListener { onClickListener() }

        // Removes a leading WBTVD and then a leading WBFYC, in that order. For example,
        // "WBFYCLogin help" becomes "Login help", while "WBFYCWBTVDx" keeps its WBTVD. A null
        // title shows "---".
        binding.displayName.text = section
            .title
            ?.removePrefix(KnowledgeBasePrefixWBTVD)
            ?.removePrefix(KnowledgeBasePrefixWBFYC)
            ?: "---"
    }
}
