/*
 * Callback that receives ExoPlayer Metadata paired with a timestamp given as a double.
 */
package com.bitmovin.player.metadata;

public interface TimedMetadataListener {
    void onTimedMetadata(com.google.android.exoplayer2.metadata.Metadata metadata, double timestamp);
}
