/*
 * Moshi model of a knowledge base section that nests its articles and ticket categories.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

/**
 * Only id has no default. The lists stay null, not empty, when their keys are absent.
 */
data class KnowledgeBaseSection(
    @Json(name = "id") val id: Int,
    @Json(name = "articles") val articles: List<KnowledgeBaseArticle>? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "categories") val categories: List<TicketCategory>? = null,
    @Json(name = "description") val description: String? = null,
    )
