package com.wb.brainiac.model

import json.JsonNameAnnotation

/**
 * Every property defaults to null, so a missing JSON key leaves it null. Wire names come from the
 * annotations, so renaming a property leaves its JSON key unchanged.
 */
data class UserAccountInformation(
    @field:JsonNameAnnotation(name = "address")
    val address: String? = null,
    @field:JsonNameAnnotation(name = "city")
    val city: String? = null,
    @field:JsonNameAnnotation(name = "companyName")
    val companyName: String? = null,
    @field:JsonNameAnnotation(name = "country")
    val country: String? = null,
    @field:JsonNameAnnotation(name = "email")
    val email: String? = null,
    @field:JsonNameAnnotation(name = "name")
    val name: String? = null,
    @field:JsonNameAnnotation(name = "lastName")
    val lastName: String? = null,
    @field:JsonNameAnnotation(name = "dayPhone")
    val dayPhone: String? = null,
    @field:JsonNameAnnotation(name = "state")
    val state: String? = null,
    @field:JsonNameAnnotation(name = "zipCode")
    val zipCode: String? = null
)
