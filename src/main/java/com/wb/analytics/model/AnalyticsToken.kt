/*
 * Holds a single analytics token string, with value equality from the data class.
 */
package com.wb.analytics.model

data class AnalyticsToken(
	val token: String,
)
