/*
 * Wraps a knowledge base article so it can be a row in the FAQ list adapter.
 */
package com.wb.wbfyc.domain.settings.faq

import com.wb.brainiac.model.KnowledgeBaseArticle

data class Article(val article: KnowledgeBaseArticle): FaqListAdapterItem()
