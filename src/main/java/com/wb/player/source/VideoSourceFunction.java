/*
 * Holds a source provider, a context, rate-limit timeout and delay values, an offline listener and
 * flag, and mapper and fallback functions, and replays them on every call. invoke receives a
 * single video and passes it, together with all stored values, to SourceProvider.chainMfaCheck,
 * returning that result unchanged.
 */
package com.wb.player.source;

import functions.UnaryFunction;

import android.content.Context;

import com.bitmovin.player.api.offline.OfflineContentManagerListener;
import com.wb.brainiac.model.Video;

public final class VideoSourceFunction implements UnaryFunction {
    public final SourceProvider this$0;
    public final Context $this_videoSources;
    public final long $ratelimitTimeout;
    public final long $ratelimitDelay;
    public final OfflineContentManagerListener $offlineListener;
    public final boolean $offline;
    public final UnaryFunction $mapper;
    public final UnaryFunction $fallback;

    public VideoSourceFunction(SourceProvider sourceProvider, Context context, long ratelimitTimeout, long ratelimitDelay,
            OfflineContentManagerListener offlineListener, boolean offline, UnaryFunction mapper, UnaryFunction fallback) {
        this.this$0 = sourceProvider;
        this.$this_videoSources = context;
        this.$ratelimitTimeout = ratelimitTimeout;
        this.$ratelimitDelay = ratelimitDelay;
        this.$offlineListener = offlineListener;
        this.$offline = offline;
        this.$mapper = mapper;
        this.$fallback = fallback;
    }

    /**
     * The argument is cast to Video before forwarding, so any other type fails with
     * ClassCastException here rather than inside chainMfaCheck.
     */
    @Override
    public final Object invoke(Object video) {
        return SourceProvider.chainMfaCheck(this.this$0, this.$this_videoSources, this.$ratelimitTimeout, this.$ratelimitDelay,
                this.$offlineListener, this.$offline, this.$mapper, this.$fallback, (Video) video);
    }
}
