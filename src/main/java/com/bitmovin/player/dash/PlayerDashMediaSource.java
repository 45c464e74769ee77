/*
 * Extends the DASH media source with UTC timing injection, a timeline that can move the default
 * start position, and manifest error filtering. The nested factory builds the source and then
 * hands it a UtcInjector. After each manifest load, if an injector is set but not enabled, a
 * UtcTiming element with the marker scheme is put into the manifest. When a timing element is
 * resolved, the injector's timestamp is used if the injector is enabled or the scheme is the
 * marker. Otherwise the base resolution runs. refreshSourceInfo wraps DASH timelines in
 * WindowAdjustingTimeline, and the injectUtcTiming flag chooses how that timeline computes its
 * default start position.
 */
package com.bitmovin.player.dash;

import com.bitmovin.player.deficiency.NetworkExceptionUtil;
import com.bitmovin.player.exoplayer.upstream.ManifestLoadable;
import com.google.android.exoplayer2.drm.t_2;
import com.google.android.exoplayer2.drm.v_2;
import com.google.android.exoplayer2.i2_2;
import com.google.android.exoplayer2.source.c0_2;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.manifest.n_2;
import com.google.android.exoplayer2.source.r_2;
import com.google.android.exoplayer2.source.u_2;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.b0_2;
import com.google.android.exoplayer2.upstream.k_2;
import com.google.android.exoplayer2.upstream.z_2;
import com.google.android.exoplayer2.w0_2;

import java.io.IOException;
import java.util.List;

public class PlayerDashMediaSource extends DashMediaSource {

    /**
     * Stays null until setUtcInjector is called; while it is null, no injection or timestamp
     * override takes place.
     */
    private UtcInjector utcInjector;
    /**
     * Passed to every WindowAdjustingTimeline built in refreshSourceInfo.
     */
    private boolean injectUtcTiming;

    public PlayerDashMediaSource(w0_2 mediaItem, com.google.android.exoplayer2.source.dash.manifest.b_2 manifest, k_2.a_2 manifestDataSourceFactory, b0_2.a_2<? extends com.google.android.exoplayer2.source.dash.manifest.b_2> manifestParser, com.google.android.exoplayer2.source.dash.a_2.a_3 chunkSourceFactory, com.google.android.exoplayer2.source.g_2 compositeSequenceableLoaderFactory, v_2 drmSessionManager, z_2 loadErrorHandlingPolicy, long livePresentationDelayMs, int notifyManifestIntervalMs, boolean injectUtcTiming) {
        super(mediaItem, manifest, manifestDataSourceFactory, manifestParser, chunkSourceFactory, compositeSequenceableLoaderFactory, drmSessionManager, loadErrorHandlingPolicy, livePresentationDelayMs);
        this.injectUtcTiming = injectUtcTiming;
        setNotifyManifestIntervalMs(notifyManifestIntervalMs);
    }

    public void setNotifyManifestIntervalMs(int notifyManifestIntervalMs) {
        DEFAULT_NOTIFY_MANIFEST_INTERVAL_MS = notifyManifestIntervalMs;
    }

    @Override
    public r_2 createPeriod(u_2.a_2 periodId, com.google.android.exoplayer2.upstream.b_2 allocator, long startPositionUs) {
        // Period ids count on from firstPeriodId, so with an id of 7 and firstPeriodId 5 this is
        // manifest period 2, and the new period gets id 5 + 2 = 7 again.
        int periodIndex = (Integer) periodId.a - firstPeriodId;
        c0_2.a_2 eventDispatcher = createEventDispatcher(periodId, this.manifest.d(periodIndex).b);
        t_2.a_2 drmEventDispatcher = createDrmEventDispatcher(periodId);
        BitmovinDashMediaPeriod period = new BitmovinDashMediaPeriod(firstPeriodId + periodIndex, manifest, periodIndex, chunkSourceFactory, mediaTransferListener, drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, eventDispatcher, elapsedRealtimeOffsetMs, manifestLoadErrorThrower, allocator, compositeSequenceableLoaderFactory, playerEmsgCallback);
        // The period is registered under its id in the inherited periodsById map.
        periodsById.put(period.id, period);
        return period;
    }

    @Override
    protected void onManifestLoadCompleted(b0_2<com.google.android.exoplayer2.source.dash.manifest.b_2> loadable, long elapsedRealtimeMs, long loadDurationMs) {
        // The injection runs before the superclass handles the load, so the superclass sees the
        // manifest that already holds the marker element.
        loadable = injectUtcTimingElement(loadable);
        super.onManifestLoadCompleted(loadable, elapsedRealtimeMs, loadDurationMs);
    }

    @Override
    protected void refreshSourceInfo(i2_2 timeline) {
        // Only DASH timelines are wrapped; any other timeline goes to the superclass unchanged.
        if (!(timeline instanceof DashMediaSource.b_2)) {
            super.refreshSourceInfo(timeline);
            return;
        }

        // A timeline that is already wrapped is reused, and the current flag is set on it in
        // either case.
        if (!(timeline instanceof WindowAdjustingTimeline)) {
            timeline = new WindowAdjustingTimeline((DashMediaSource.b_2) timeline);
        }

        ((WindowAdjustingTimeline) timeline).setInjectUtcTiming(injectUtcTiming);
        super.refreshSourceInfo(timeline);
    }

    @Override
    protected void resolveUtcTimingElement(n_2 timingElement) {
        // With an injector set, its timestamp is used whenever it is enabled, whatever the
        // element's scheme. When it is disabled, only the marker element injected by
        // injectUtcTimingElement takes this path.
        if (utcInjector != null && (utcInjector.isEnabled() || com.google.android.exoplayer2.util.c_2.c("bitmovin:utc:injection", timingElement.a))) {
            this.onUtcTimestampResolved(utcInjector.getUtcTimestampMs());
        } else {
            super.resolveUtcTimingElement(timingElement);
        }
    }

    @Override
    protected void startLoadingManifest() {
        // The manifest callback is replaced once; on later loads the instanceof check keeps the
        // existing filtering callback.
        if (!(this.manifestCallback instanceof ErrorFilteringManifestCallback)) {
            this.manifestCallback = new ErrorFilteringManifestCallback();
        }

        super.startLoadingManifest();
    }

    public void setUtcInjector(UtcInjector utcInjector) {
        this.utcInjector = utcInjector;
    }

    private b0_2<com.google.android.exoplayer2.source.dash.manifest.b_2> injectUtcTimingElement(b0_2<com.google.android.exoplayer2.source.dash.manifest.b_2> loadable) {
        // The manifest is rewritten only when an injector is set but disabled and the load
        // produced a manifest. In every other case the original loadable is returned as is.
        if (utcInjector != null && !utcInjector.isEnabled() && loadable.getResult() != null) {
            ManifestLoadable<com.google.android.exoplayer2.source.dash.manifest.b_2> loadableWithUtcInjection = new ManifestLoadable<>(loadable);
            // The marker scheme matches the check in resolveUtcTimingElement, and the value is
            // left empty.
            n_2 utcTiming = new n_2("bitmovin:utc:injection", "");
            com.google.android.exoplayer2.source.dash.manifest.b_2 manifestWithUtcTiming = UtcTimingElementInjector.inject(loadableWithUtcInjection.getResult(), utcTiming);
            loadableWithUtcInjection.setManifest(manifestWithUtcTiming);
            return loadableWithUtcInjection;
        }
        return loadable;
    }

    public class ErrorFilteringManifestCallback extends DashMediaSource.e_2 {
        @Override
        public Loader.c_2 onLoadError(b0_2<com.google.android.exoplayer2.source.dash.manifest.b_2> loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
            // Errors that NetworkExceptionUtil classes as network errors return Loader.e at once,
            // so they never reach the superclass's error handling. All other errors are handled as
            // before.
            if (NetworkExceptionUtil.isNetworkError(error)) {
                return Loader.e;
            }
            return super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount);
        }
    }

    protected class WindowAdjustingTimeline extends DashMediaSource.b_2 {

        /**
         * Defaults to true, which keeps the superclass's computation until refreshSourceInfo sets
         * the source's flag.
         */
        private boolean injectUtcTiming = true;

        public WindowAdjustingTimeline(DashMediaSource.b_2 timeline) {
            this(timeline.presentationStartTimeMs, timeline.windowStartTimeMs, timeline.elapsedRealtimeEpochOffsetMs, timeline.firstPeriodId, timeline.offsetInFirstPeriodUs, timeline.windowDurationUs, timeline.windowDefaultStartPositionUs, timeline.manifest, timeline.mediaItem);
        }

        public void setInjectUtcTiming(boolean injectUtcTiming) {
            this.injectUtcTiming = injectUtcTiming;
        }

        @Override
        protected long getAdjustedWindowDefaultStartPositionUs(long defaultPositionUs) {
            long windowDefaultStartPosition;
            // When the flag is set, the superclass computation is used. Otherwise the requested
            // offset is added to the window's default position.
            if (injectUtcTiming) {
                windowDefaultStartPosition = super.getAdjustedWindowDefaultStartPositionUs(defaultPositionUs);
            } else {
                // offset the default start position, unset if it lies past the window
                windowDefaultStartPosition = this.windowDefaultStartPositionUs;
                // When manifest.d is false, the window default is returned without any offset.
                if (!this.manifest.d) {
                    return windowDefaultStartPosition;
                }
                // For example, a window default of 2 s plus a request of 3 s gives 5 s. In a 4 s
                // window that returns the unset value, while in a 6 s window it returns 5 s. A
                // request of zero or less leaves the default unchanged.
                if (defaultPositionUs > 0) {
                    windowDefaultStartPosition += defaultPositionUs;
                    if (windowDefaultStartPosition > this.windowDurationUs) {
                        return -9223372036854775807L;
                    }
                }
            }

            return windowDefaultStartPosition;
        }

        public WindowAdjustingTimeline(long presentationStartTimeMs, long windowStartTimeMs, long elapsedRealtimeEpochOffsetMs, int firstPeriodId, long offsetInFirstPeriodUs, long windowDurationUs, long windowDefaultStartPositionUs, com.google.android.exoplayer2.source.dash.manifest.b_2 manifest, w0_2 mediaItem) {
            // The media item's h field is passed to the superclass only when manifest.d is set,
            // and null otherwise.
            super(presentationStartTimeMs, windowStartTimeMs, elapsedRealtimeEpochOffsetMs, firstPeriodId, offsetInFirstPeriodUs, windowDurationUs, windowDefaultStartPositionUs, manifest, mediaItem, manifest.d ? mediaItem.h : null);
        }
    }

    public static final class PlayerDashMediaSourceFactory extends DashMediaSource.Factory {
        private UtcInjector utcInjector;
        private boolean injectUtcTiming;
        private int notifyManifestIntervalMs;

        public PlayerDashMediaSourceFactory(com.google.android.exoplayer2.source.dash.a_2.a_3 chunkSourceFactory, k_2.a_2 manifestDataSourceFactory) {
            super(chunkSourceFactory, manifestDataSourceFactory);
            // By default UTC timing injection is on and the interval is 5000 ms, unless the
            // setters change them before createMediaSource.
            this.injectUtcTiming = true;
            this.notifyManifestIntervalMs = 5000;
        }

        public void setInjectUtcTiming(boolean injectUtcTiming) {
            this.injectUtcTiming = injectUtcTiming;
        }

        public void setNotifyManifestIntervalMs(int notifyManifestIntervalMs) {
            this.notifyManifestIntervalMs = notifyManifestIntervalMs;
        }

        @Override
        public DashMediaSource createMediaSource(w0_2 mediaItem) {
            com.google.android.exoplayer2.util.a_2.e(mediaItem.g);
            b0_2.a_2 manifestParser = this.manifestParser;
            if (manifestParser == null) {
                manifestParser = new com.google.android.exoplayer2.source.dash.manifest.c_2();
            }

            // Stream keys on the media item win; the factory's own keys are used only when the
            // item has none. Any non-empty list wraps the parser.
            List streamKeys = mediaItem.g.e.isEmpty() ? this.streamKeys : mediaItem.g.e;
            // override manifest parser
            if (!streamKeys.isEmpty()) {
                manifestParser = new com.google.android.exoplayer2.offline.b0_2<>(manifestParser, streamKeys);
            }

            // The media item is rebuilt only when it lacks a tag, stream keys or target live
            // offset that the factory can supply. An item that already has all three is used as
            // given.
            boolean needsTag = mediaItem.g.h == null && this.tag != null;
            boolean needsStreamKeys = mediaItem.g.e.isEmpty() && !streamKeys.isEmpty();
            boolean needsTargetLiveOffset = mediaItem.h.f == -9223372036854775807L && targetLiveOffsetOverrideMs != -9223372036854775807L;

            if (needsTag || needsStreamKeys || needsTargetLiveOffset) {
                w0_2.c_2 builder = mediaItem.b();
                if (needsTag) {
                    builder.t(tag);
                }

                if (needsStreamKeys) {
                    builder.r(streamKeys);
                }

                if (needsTargetLiveOffset) {
                    builder.o(targetLiveOffsetOverrideMs);
                }

                mediaItem = builder.a();
            }

            // No preloaded manifest is given, and fallbackTargetLiveOffsetMs is passed as the live
            // presentation delay.
            PlayerDashMediaSource playerDashMediaSource = new PlayerDashMediaSource(mediaItem, null, manifestDataSourceFactory, manifestParser, chunkSourceFactory, compositeSequenceableLoaderFactory, drmSessionManagerProvider.a(mediaItem), loadErrorHandlingPolicy, fallbackTargetLiveOffsetMs, notifyManifestIntervalMs, injectUtcTiming);
            // The injector is read when the source is created, so setUtcInjector must be called
            // before createMediaSource for it to take effect.
            playerDashMediaSource.setUtcInjector(utcInjector);
            return playerDashMediaSource;
        }

        public void setUtcInjector(UtcInjector utcInjector) {
            this.utcInjector = utcInjector;
        }
    }

    /**
     * isEnabled chooses between always using getUtcTimestampMs and using it only for the injected
     * marker element.
     */
    public interface UtcInjector {
        boolean isEnabled();

        long getUtcTimestampMs();
    }
}
