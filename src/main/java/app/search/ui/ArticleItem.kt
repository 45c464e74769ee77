package app.search.ui

import com.wb.brainiac.model.KnowledgeBaseArticle

/**
 * Row of one article under its section.
 */
data class ArticleItem(val article: KnowledgeBaseArticle) : FaqListItem()
