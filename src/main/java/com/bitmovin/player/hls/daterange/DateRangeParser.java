/*
 * Contract that turns one raw tag string into a SingleParseResult.
 */
package com.bitmovin.player.hls.daterange;

public interface DateRangeParser {
    SingleParseResult parse(String rawTag);
}
