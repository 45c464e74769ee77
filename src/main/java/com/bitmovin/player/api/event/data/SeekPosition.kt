package com.bitmovin.player.api.event.data

import com.bitmovin.player.api.source.Source

/**
 * A position given by a source and a time within that source.
 */
data class SeekPosition(val source: Source, val time: Double)
