package com.wb.brainiac.model

import json.JsonNameAnnotation

/**
 * Every field may be null, including the lists and role; null lists differ from empty ones, and
 * equality compares lists element by element.
 */
data class AssignedTo(
    @field:JsonNameAnnotation(name = "name")
    val name: String? = null,
    @field:JsonNameAnnotation(name = "email")
    val email: String? = null,
    @field:JsonNameAnnotation(name = "active")
    val active: Boolean? = null,
    @field:JsonNameAnnotation(name = "categories")
    val categories: List<String>? = null,
    @field:JsonNameAnnotation(name = "permissions")
    val permissions: List<String>? = null,
    @field:JsonNameAnnotation(name = "id")
    val id: Int? = null,
    @field:JsonNameAnnotation(name = "role")
    val role: Role? = null,
    @field:JsonNameAnnotation(name = "isAccountAdmin")
    val isAccountAdmin: Boolean? = null
)
