/*
 * Base for analytics events; only operatingSystem, defaulting to ANDROID, is kept as a property.
 */
package com.wb.analytics.model

abstract class Event(
	language: String,
	appVersion: String,
	var operatingSystem: OperatingSystem = OperatingSystem.ANDROID
)
