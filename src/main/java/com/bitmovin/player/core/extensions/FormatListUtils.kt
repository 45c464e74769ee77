/*
 * Converts a media3 TrackGroup into a list holding its formats in track order.
 */
package com.bitmovin.player.core.extensions

import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.UnstableApi

@UnstableApi
internal fun TrackGroup.toFormatList(): List<Format> = List(length) { index -> getFormat(index) }
