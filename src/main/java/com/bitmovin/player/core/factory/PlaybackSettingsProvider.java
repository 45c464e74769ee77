/*
 * Reads PlaybackSettings out of a PlaybackHolder. get() delegates to the static unwrap, which
 * calls getPlaybackSettings each time and returns its value unchanged.
 */
package com.bitmovin.player.core.factory;

public final class PlaybackSettingsProvider implements injection.InstanceFactory {
    private final PlaybackHolder holder;

    public PlaybackSettingsProvider(PlaybackHolder holder) {
        this.holder = holder;
    }

    public static com.bitmovin.player.core.components.PlaybackSettings unwrap(PlaybackHolder holder) {
        return holder.getPlaybackSettings();
    }

    @Override
    public com.bitmovin.player.core.components.PlaybackSettings get() {
        return unwrap(holder);
    }

    /**
     * Equivalent to the constructor, for callers that build providers through static create
     * methods.
     */
    public static PlaybackSettingsProvider create(PlaybackHolder holder) {
        return new PlaybackSettingsProvider(holder);
    }
}
