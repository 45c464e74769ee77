package app.search.ui

import com.wb.brainiac.model.KnowledgeBaseArticle

/**
 * Model for a searched article and its search query
 */
data class SearchedData(
    val article: KnowledgeBaseArticle,
    val searchQuery: String
) : FaqListItem()
