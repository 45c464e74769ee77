/*
 * The outcome of parsing one date range tag is either the metadata or a failure reason.
 */
package com.bitmovin.player.hls.daterange

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata

internal sealed class SingleParseResult {
    data class Success(val result: DateRangeMetadata) : SingleParseResult()
    data class Failure(val reason: String) : SingleParseResult()
}
