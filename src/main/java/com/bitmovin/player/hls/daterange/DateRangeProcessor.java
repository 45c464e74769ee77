/*
 * Contract that maps a list of DateRangeMetadata to another list of DateRangeMetadata.
 */
package com.bitmovin.player.hls.daterange;

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata;

import java.util.List;

public interface DateRangeProcessor {
    List<DateRangeMetadata> process(List<DateRangeMetadata> list);
}
