/*
 * Screen view event carrying title, resolution and viewport size with language and app version,
 * leaving operatingSystem at ANDROID.
 */
package com.wb.analytics.model

class ViewEvent(
    val language: String,
    val appVersion: String,
    val resolution: String,
    val title: String,
    val viewportSize: String,
) : Event(language, appVersion)
