package com.bitmovin.player.util

import com.bitmovin.player.api.source.SourceType

import java.util.regex.Pattern

/**
 * Picks a source type from a URL's file extension. Extensions are checked case-insensitively in
 * the order HLS, DASH, progressive, Smooth, and an IllegalArgumentException is thrown when none
 * matches.
 */
fun detectSourceType(url: String): SourceType {
    val hlsPattern = Pattern.compile("\\.m3u8($|\\?.*$)", Pattern.CASE_INSENSITIVE)
    val dashPattern = Pattern.compile("\\.mpd($|\\?.*$)", Pattern.CASE_INSENSITIVE)
    val progressivePattern = Pattern.compile("\\.(mp4|webm)($|\\?.*$)", Pattern.CASE_INSENSITIVE)
    // Accepts .ism or .ismc at the end, before a query, or followed by /Manifest, e.g.
    // "a.ism/Manifest?x=1" is Smooth.
    val smoothPattern = Pattern.compile("\\.(ism|ismc)($|(/Manifest($|\\?.*$)|\\?.*$))", Pattern.CASE_INSENSITIVE)

    return when {
        hlsPattern.matcher(url).find() -> SourceType.Hls
        dashPattern.matcher(url).find() -> SourceType.Dash
        progressivePattern.matcher(url).find() -> SourceType.Progressive
        smoothPattern.matcher(url).find() -> SourceType.Smooth
        else -> throw IllegalArgumentException("Could not detect source type of provided URL: $url")
    }
}
