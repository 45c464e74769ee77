package com.bitmovin.player.api.media;

/**
 * Holds the suggested quality as a string. There is no setter, so it never changes after
 * construction.
 */
public class AdaptationData {
    private String suggested;

    public AdaptationData(String suggested) {
        this.suggested = suggested;
    }

    /**
     * The suggested quality.
     *
     * @return the suggested quality.
     */
    public String getSuggested() {
        return this.suggested;
    }
}
