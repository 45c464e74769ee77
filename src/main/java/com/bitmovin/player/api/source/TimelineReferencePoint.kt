package com.bitmovin.player.api.source

/**
 * A point of the timeline a start offset is counted from.
 */
enum class TimelineReferencePoint {
    Start,
    End,
}
