/*
 * Moshi model of one knowledge base article, with each property bound to its JSON key through
 * @Json.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

/**
 * Only id has no default, so it is the one value the constructor always needs. Every other field
 * stays null when its key is absent. relatedArticles holds untyped entries, so callers must check
 * each entry's shape themselves.
 */
data class KnowledgeBaseArticle(
    @Json(name = "attachments")
    val attachments: List<Attachment>? = null,

    @Json(name = "language")
    val language: Language? = null,

    @Json(name = "views")
    val views: Int? = null,

    @Json(name = "lastUpdatedAt")
    val lastUpdatedAt: String? = null,

    @Json(name = "fullUrl")
    val fullUrl: String? = null,

    @Json(name = "tags")
    val tags: List<String>? = null,

    @Json(name = "relatedArticles")
    val relatedArticles: List<Any?>? = null,

    @Json(name = "id") val id: Int,

    @Json(name = "title")
    val title: String? = null,

    @Json(name = "slug")
    val slug: String? = null,

    @Json(name = "contents")
    val contents: String? = null,

    @Json(name = "sectionName")
    val sectionName: String? = null


)
