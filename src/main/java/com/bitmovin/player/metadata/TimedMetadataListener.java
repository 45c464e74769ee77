package com.bitmovin.player.metadata;

public interface TimedMetadataListener {
    /**
     * Receives each metadata item together with its timestamp as a double.
     */
    void onTimedMetadata(v4.a_2 metadata, double timestamp);
}
