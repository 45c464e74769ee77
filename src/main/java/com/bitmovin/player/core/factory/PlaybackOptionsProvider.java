/*
 * Reads PlaybackOptions out of a PlaybackHolder. get() delegates to the static unwrap, which calls
 * getPlaybackOptions on every request without caching.
 */
package com.bitmovin.player.core.factory;

public final class PlaybackOptionsProvider implements injection.InstanceFactory {
    private final PlaybackHolder holder;

    public PlaybackOptionsProvider(PlaybackHolder holder) {
        this.holder = holder;
    }

    public static com.bitmovin.player.core.components.PlaybackOptions unwrap(PlaybackHolder holder) {
        return holder.getPlaybackOptions();
    }

    @Override
    public com.bitmovin.player.core.components.PlaybackOptions get() {
        return unwrap(holder);
    }

    /**
     * Equivalent to the constructor; the holder is stored as given.
     */
    public static PlaybackOptionsProvider create(PlaybackHolder holder) {
        return new PlaybackOptionsProvider(holder);
    }
}
