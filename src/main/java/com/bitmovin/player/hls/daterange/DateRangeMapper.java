/*
 * Contract that turns an HLS media playlist into a MultiParseResult on each call.
 */
package com.bitmovin.player.hls.daterange;

public interface DateRangeMapper {
    MultiParseResult map(com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist mediaPlaylist);
}
