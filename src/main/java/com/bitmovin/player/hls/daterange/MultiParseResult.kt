/*
 * The outcome of parsing a whole playlist is either every date range or one failure reason.
 */
package com.bitmovin.player.hls.daterange

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata

internal sealed class MultiParseResult {
    data class Success(val result: List<DateRangeMetadata>) : MultiParseResult()
    data class Failure(val reason: String) : MultiParseResult()
}
