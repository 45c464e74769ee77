/*
 * Enumerates media track roles, each paired with the lowercase string that both getValue and
 * toString return, such as "forced_subtitle" for ForcedSubtitle.
 */
package com.bitmovin.player.quality;

/**
 *  Describes the role of a media track.
 */
public enum TrackRole {

    Main("main"),
    Alternate("alternate"),
    Supplementary("supplementary"),
    Commentary("commentary"),
    Dub("dub"),
    Emergency("emergency"),
    Caption("caption"),
    Subtitle("subtitle"),
    Sign("sign"),
    Description("description"),
    ForcedSubtitle("forced_subtitle"),
    /**
     * The only value whose string uses hyphens rather than underscores between words.
     */
    EnhancedAudioIntelligibility("enhanced-audio-intelligibility");

    private final String value;

    private TrackRole(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
