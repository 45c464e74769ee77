/*
 * Holds a user's contact and postal address details, mapped by Moshi to and from JSON keys that
 * match the property names.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

/**
 * Every property is a nullable string that defaults to null, so any key missing from the JSON
 * leaves that property null.
 */
data class UserAccountInformation(
    @field:Json(name = "address")
    val address: String? = null,
    @field:Json(name = "city")
    val city: String? = null,
    @field:Json(name = "companyName")
    val companyName: String? = null,
    @field:Json(name = "country")
    val country: String? = null,
    @field:Json(name = "email")
    val email: String? = null,
    @field:Json(name = "name")
    val name: String? = null,
    @field:Json(name = "lastName")
    val lastName: String? = null,
    @field:Json(name = "dayPhone")
    val dayPhone: String? = null,
    @field:Json(name = "state")
    val state: String? = null,
    @field:Json(name = "zipCode")
    val zipCode: String? = null
)
