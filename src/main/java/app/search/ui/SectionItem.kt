package app.search.ui

import com.wb.brainiac.model.KnowledgeBaseSection

/**
 * Row of a section header; its articles follow it as [ArticleItem] rows.
 */
data class SectionItem(val section: KnowledgeBaseSection) : FaqListItem()
