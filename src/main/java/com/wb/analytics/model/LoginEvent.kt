package com.wb.analytics.model

/**
 * The analytics event of a user's login.
 */
class LoginEvent(
    val language: String,
    val appVersion: String,
    val userId: Int,
) : Event(language, appVersion)
