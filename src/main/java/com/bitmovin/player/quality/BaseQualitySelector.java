package com.bitmovin.player.quality;

import android.os.Handler;
import android.util.Pair;

import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.media.Quality;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.core.SourceDisposable;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.trackselection.AdaptiveTrackSelector;
import com.bitmovin.player.exoplayer.trackselection.OverridableTrackSelection;
import com.bitmovin.player.util.support.PlayerUtils;
import com.bitmovin.player.util.support.TrackLabels;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.decoder.e_2;
import com.google.android.exoplayer2.l1_2;
import com.google.android.exoplayer2.m1_2;
import com.google.android.exoplayer2.p0_2;
import com.google.android.exoplayer2.source.a1_2;
import com.google.android.exoplayer2.source.c0_2;
import com.google.android.exoplayer2.source.m_2;
import com.google.android.exoplayer2.source.u_2;
import com.google.android.exoplayer2.source.v_2;
import com.google.android.exoplayer2.source.z0_2;
import com.google.android.exoplayer2.trackselection.f_2;
import com.google.android.exoplayer2.trackselection.h_2;
import com.google.android.exoplayer2.trackselection.j_2;
import com.google.android.exoplayer2.trackselection.l_2;
import com.google.android.exoplayer2.video.y_2;
import com.google.android.exoplayer2.w0_2;

import f4.e1_2;
import f4.f1_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Tracks the qualities of one renderer type. currentQuality follows explicit selection,
 * pendingQuality follows the renderer's input format, and downstream format changes drive
 * notifyQualitySelected.
 */
public abstract class BaseQualitySelector<E extends Quality> implements SourceDisposable {
    /**
     * Set only as the last step of dispose(); the listeners check it so that callbacks arriving
     * late leave the state untouched.
     */
    private boolean disposed = false;
    protected z0_2 currentTrackGroup;
    protected p0_2 currentFormat;
    protected p0_2 pendingFormat;
    private final E defaultQuality;
    protected E currentQuality;
    protected E pendingQuality;
    protected List<E> qualities;
    protected OverridableTrackSelection.OverrideResolver trackNameResolver;
    protected DeficiencyService deficiencyService;
    protected SourceRegistry sourceHolder;
    protected PlaylistState playlistState;
    protected AdaptiveTrackSelector trackSelector;
    protected PlayerEngine playerEngine;
    protected h_2.b_2 trackSelectionFactory;
    protected EventEmitter2 eventBus;
    /**
     * Compared with the b field of load data and with the fixed values in the analytics callbacks:
     * 2 goes with video input changes and 1 with audio.
     */
    private final int rendererType;
    private Handler handler;
    private final EventListener<PlayerEvent.Active> activeListener = active -> onPlayerActive(active);
    private final c0_2 downstreamListener = new c0_2() {
        @Override
        public void onDownstreamFormatChanged(int windowIndex, u_2.a_2 mediaPeriodId, com.google.android.exoplayer2.source.p_2 mediaLoadData) {
            // Load data for other track types, or any that arrives after dispose, must not move
            // currentFormat.
            if (BaseQualitySelector.this.disposed || mediaLoadData.b != BaseQualitySelector.this.rendererType) {
                return;
            }
            BaseQualitySelector.this.updateCurrentFormat(mediaLoadData.c);
        }

        // The remaining media source callbacks only delegate to v_2 and take no part in quality
        // tracking.
        @Override
        public void onLoadStarted(int windowIndex, u_2.a_2 mediaPeriodId, m_2 loadEventInfo, com.google.android.exoplayer2.source.p_2 mediaLoadData) {
            v_2.d(this, windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
        }

        @Override
        public void onLoadCompleted(int windowIndex, u_2.a_2 mediaPeriodId, m_2 loadEventInfo, com.google.android.exoplayer2.source.p_2 mediaLoadData) {
            v_2.b(this, windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
        }

        @Override
        public void onLoadCanceled(int windowIndex, u_2.a_2 mediaPeriodId, m_2 loadEventInfo, com.google.android.exoplayer2.source.p_2 mediaLoadData) {
            v_2.a(this, windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
        }

        @Override
        public void onLoadError(int windowIndex, u_2.a_2 mediaPeriodId, m_2 loadEventInfo, com.google.android.exoplayer2.source.p_2 mediaLoadData, IOException iOException, boolean wasCanceled) {
            v_2.c(this, windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData, iOException, wasCanceled);
        }

        @Override
        public void onUpstreamDiscarded(int windowIndex, u_2.a_2 mediaPeriodId, com.google.android.exoplayer2.source.p_2 mediaLoadData) {
            v_2.e(this, windowIndex, mediaPeriodId, mediaLoadData);
        }
    };
    private final EventListener<PlayerEvent.PlaylistTransition> transitionListener = playlistTransition -> onPlaylistTransition(playlistTransition);
    private final f1_2 audioVideoListener = new f1_2() {
        @Override
        public void onVideoInputFormatChanged(f1_2.a_2 eventTime, p0_2 format) {
            // Only a selector built with renderer type 2 reacts to video input formats.
            if (BaseQualitySelector.this.rendererType != 2 || BaseQualitySelector.this.disposed) {
                return;
            }
            BaseQualitySelector.this.onRendererFormatChanged(eventTime, format);
        }

        @Override
        public void onAudioInputFormatChanged(f1_2.a_2 eventTime, p0_2 format) {
            // Only a selector built with renderer type 1 reacts to audio input formats.
            if (BaseQualitySelector.this.rendererType != 1 || BaseQualitySelector.this.disposed) {
                return;
            }
            BaseQualitySelector.this.onRendererFormatChanged(eventTime, format);
        }

        @Override
        public void onTracksChanged(f1_2.a_2 eventTime, a1_2 trackGroups, l_2 trackSelections) {
            // No disposed check is needed here because onTracksChanged2 performs it.
            BaseQualitySelector.this.onTracksChanged2(trackSelections);
        }

        // From here on every callback only delegates to e1_2 and touches no selector state.
        @Override
        public void onEvents(m1_2 player, f1_2.b_2 events) {
            e1_2.B(this, player, events);
        }

        @Override
        public void onMediaItemTransition(f1_2.a_2 eventTime, w0_2 mediaItem, int reason) {
            e1_2.J(this, eventTime, mediaItem, reason);
        }

        @Override
        public void onTimelineChanged(f1_2.a_2 eventTime, int reason) {
            e1_2.d0(this, eventTime, reason);
        }

        @Override
        public void onStaticMetadataChanged(f1_2.a_2 eventTime, List<v4.a_2> metadataList) {
            e1_2.b0(this, eventTime, metadataList);
        }

        @Override
        public void onIsLoadingChanged(f1_2.a_2 eventTime, boolean isLoading) {
            e1_2.C(this, eventTime, isLoading);
        }

        @Override
        @Deprecated
        public void onLoadingChanged(f1_2.a_2 eventTime, boolean isLoading) {
            e1_2.I(this, eventTime, isLoading);
        }

        @Override
        @Deprecated
        public void onPlayerStateChanged(f1_2.a_2 eventTime, boolean playWhenReady, int state) {
            e1_2.S(this, eventTime, playWhenReady, state);
        }

        @Override
        public void onPlaybackStateChanged(f1_2.a_2 eventTime, int state) {
            e1_2.O(this, eventTime, state);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(f1_2.a_2 eventTime, int reason) {
            e1_2.P(this, eventTime, reason);
        }

        @Override
        public void onIsPlayingChanged(f1_2.a_2 eventTime, boolean isPlaying) {
            e1_2.D(this, eventTime, isPlaying);
        }

        public void onRepeatModeChanged(f1_2.a_2 eventTime, int repeatMode) {
            e1_2.W(this, eventTime, repeatMode);
        }

        public void onShuffleModeChanged(f1_2.a_2 eventTime, boolean shuffleModeEnabled) {
            e1_2.Z(this, eventTime, shuffleModeEnabled);
        }

        @Override
        public void onPlayerError(f1_2.a_2 eventTime, ExoPlaybackException exoPlaybackException) {
            e1_2.Q(this, eventTime, exoPlaybackException);
        }

        @Override
        @Deprecated
        public void onPositionDiscontinuity(f1_2.a_2 eventTime, int reason) {
            e1_2.T(this, eventTime, reason);
        }

        @Override
        public void onPositionDiscontinuity(f1_2.a_2 eventTime, m1_2.f_2 oldPosition, m1_2.f_2 newPosition, int reason) {
            e1_2.U(this, eventTime, oldPosition, newPosition, reason);
        }

        @Override
        @Deprecated
        public void onSeekStarted(f1_2.a_2 eventTime) {
            e1_2.Y(this, eventTime);
        }

        @Override
        @Deprecated
        public void onSeekProcessed(f1_2.a_2 eventTime) {
            e1_2.X(this, eventTime);
        }

        @Override
        public void onPlaybackParametersChanged(f1_2.a_2 eventTime, l1_2 playbackParameters) {
            e1_2.N(this, eventTime, playbackParameters);
        }

        @Override
        public void onSkipSilenceEnabledChanged(f1_2.a_2 eventTime, boolean skipSilenceEnabled) {
            e1_2.a0(this, eventTime, skipSilenceEnabled);
        }

        public void onAudioSessionIdChanged(f1_2.a_2 eventTime, int audioSessionId) {
            e1_2.k(this, eventTime, audioSessionId);
        }

        public void onAudioAttributesChanged(f1_2.a_2 eventTime, g4.d_2 audioAttributes) {
            e1_2.a(this, eventTime, audioAttributes);
        }

        @Override
        public void onVolumeChanged(f1_2.a_2 eventTime, float volume) {
            e1_2.r0(this, eventTime, volume);
        }

        @Override
        @Deprecated
        public void onDecoderEnabled(f1_2.a_2 eventTime, int trackType, com.google.android.exoplayer2.decoder.d_2 counters) {
            e1_2.p(this, eventTime, trackType, counters);
        }

        @Override
        @Deprecated
        public void onDecoderInitialized(f1_2.a_2 eventTime, int trackType, String decoderName, long initializationDurationMs) {
            e1_2.q(this, eventTime, trackType, decoderName, initializationDurationMs);
        }

        @Override
        @Deprecated
        public void onDecoderInputFormatChanged(f1_2.a_2 eventTime, int trackType, p0_2 format) {
            e1_2.r(this, eventTime, trackType, format);
        }

        @Override
        @Deprecated
        public void onDecoderDisabled(f1_2.a_2 eventTime, int trackType, com.google.android.exoplayer2.decoder.d_2 counters) {
            e1_2.o(this, eventTime, trackType, counters);
        }

        @Override
        public void onAudioEnabled(f1_2.a_2 eventTime, com.google.android.exoplayer2.decoder.d_2 counters) {
            e1_2.g(this, eventTime, counters);
        }

        @Override
        @Deprecated
        public void onAudioDecoderInitialized(f1_2.a_2 eventTime, String decoderName, long initializationDurationMs) {
            e1_2.c(this, eventTime, decoderName, initializationDurationMs);
        }

        @Override
        public void onAudioDecoderInitialized(f1_2.a_2 eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            e1_2.d(this, eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
        }

        @Override
        public void onAudioInputFormatChanged(f1_2.a_2 eventTime, p0_2 format, e_2 reuseEvaluation) {
            e1_2.i(this, eventTime, format, reuseEvaluation);
        }

        @Override
        public void onAudioPositionAdvancing(f1_2.a_2 eventTime, long playoutStartSystemTimeMs) {
            e1_2.j(this, eventTime, playoutStartSystemTimeMs);
        }

        @Override
        public void onAudioUnderrun(f1_2.a_2 eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
            e1_2.m(this, eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
        }

        @Override
        public void onAudioDecoderReleased(f1_2.a_2 eventTime, String decoderName) {
            e1_2.e(this, eventTime, decoderName);
        }

        @Override
        public void onAudioDisabled(f1_2.a_2 eventTime, com.google.android.exoplayer2.decoder.d_2 counters) {
            e1_2.f(this, eventTime, counters);
        }

        @Override
        public void onAudioSinkError(f1_2.a_2 eventTime, Exception exc) {
            e1_2.l(this, eventTime, exc);
        }

        @Override
        public void onVideoEnabled(f1_2.a_2 eventTime, com.google.android.exoplayer2.decoder.d_2 counters) {
            e1_2.l0(this, eventTime, counters);
        }

        @Override
        @Deprecated
        public void onVideoDecoderInitialized(f1_2.a_2 eventTime, String decoderName, long initializationDurationMs) {
            e1_2.h0(this, eventTime, decoderName, initializationDurationMs);
        }

        @Override
        public void onVideoDecoderInitialized(f1_2.a_2 eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            e1_2.i0(this, eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
        }

        @Override
        public void onVideoInputFormatChanged(f1_2.a_2 eventTime, p0_2 format, e_2 reuseEvaluation) {
            e1_2.o0(this, eventTime, format, reuseEvaluation);
        }

        @Override
        public void onDroppedVideoFrames(f1_2.a_2 eventTime, int droppedFrames, long elapsedMs) {
            e1_2.A(this, eventTime, droppedFrames, elapsedMs);
        }

        @Override
        public void onVideoSizeChanged(f1_2.a_2 eventTime, y_2 videoSize) {
            e1_2.q0(this, eventTime, videoSize);
        }

        @Override
        @Deprecated
        public void onVideoSizeChanged(f1_2.a_2 eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            e1_2.p0(this, eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }

        @Override
        public void onSurfaceSizeChanged(f1_2.a_2 eventTime, int width, int height) {
            e1_2.c0(this, eventTime, width, height);
        }

        @Override
        public void onRenderedFirstFrame(f1_2.a_2 eventTime, Object output, long renderTimeMs) {
            e1_2.V(this, eventTime, output, renderTimeMs);
        }

        @Override
        public void onVideoDecoderReleased(f1_2.a_2 eventTime, String decoderName) {
            e1_2.j0(this, eventTime, decoderName);
        }

        @Override
        public void onVideoDisabled(f1_2.a_2 eventTime, com.google.android.exoplayer2.decoder.d_2 counters) {
            e1_2.k0(this, eventTime, counters);
        }

        @Override
        public void onVideoFrameProcessingOffset(f1_2.a_2 eventTime, long totalProcessingOffsetUs, int frameCount) {
            e1_2.m0(this, eventTime, totalProcessingOffsetUs, frameCount);
        }

        @Override
        @Deprecated
        public void onDrmSessionAcquired(f1_2.a_2 eventTime) {
            e1_2.w(this, eventTime);
        }

        @Override
        public void onDrmSessionAcquired(f1_2.a_2 eventTime, int state) {
            e1_2.x(this, eventTime, state);
        }

        @Override
        public void onDrmKeysLoaded(f1_2.a_2 eventTime) {
            e1_2.t(this, eventTime);
        }

        @Override
        public void onDrmSessionManagerError(f1_2.a_2 eventTime, Exception exc) {
            e1_2.y(this, eventTime, exc);
        }

        @Override
        public void onDrmKeysRestored(f1_2.a_2 eventTime) {
            e1_2.v(this, eventTime);
        }

        @Override
        public void onDrmKeysRemoved(f1_2.a_2 eventTime) {
            e1_2.u(this, eventTime);
        }

        @Override
        public void onDrmSessionReleased(f1_2.a_2 eventTime) {
            e1_2.z(this, eventTime);
        }

        @Override
        public void onLoadCanceled(f1_2.a_2 eventTime, m_2 loadEventInfo, com.google.android.exoplayer2.source.p_2 mediaLoadData) {
            e1_2.E(this, eventTime, loadEventInfo, mediaLoadData);
        }

        @Override
        public void onLoadCompleted(f1_2.a_2 eventTime, m_2 loadEventInfo, com.google.android.exoplayer2.source.p_2 mediaLoadData) {
            e1_2.F(this, eventTime, loadEventInfo, mediaLoadData);
        }

        @Override
        public void onLoadError(f1_2.a_2 eventTime, m_2 loadEventInfo, com.google.android.exoplayer2.source.p_2 mediaLoadData, IOException iOException, boolean wasCanceled) {
            e1_2.G(this, eventTime, loadEventInfo, mediaLoadData, iOException, wasCanceled);
        }

        @Override
        public void onLoadStarted(f1_2.a_2 eventTime, m_2 loadEventInfo, com.google.android.exoplayer2.source.p_2 mediaLoadData) {
            e1_2.H(this, eventTime, loadEventInfo, mediaLoadData);
        }

        @Override
        public void onDownstreamFormatChanged(f1_2.a_2 eventTime, com.google.android.exoplayer2.source.p_2 mediaLoadData) {
            e1_2.s(this, eventTime, mediaLoadData);
        }

        @Override
        public void onUpstreamDiscarded(f1_2.a_2 eventTime, com.google.android.exoplayer2.source.p_2 mediaLoadData) {
            e1_2.f0(this, eventTime, mediaLoadData);
        }

        @Override
        public void onMetadata(f1_2.a_2 eventTime, v4.a_2 metadata) {
            e1_2.L(this, eventTime, metadata);
        }

        @Override
        public void onVideoCodecError(f1_2.a_2 eventTime, Exception exc) {
            e1_2.g0(this, eventTime, exc);
        }

        @Override
        public void onAudioCodecError(f1_2.a_2 eventTime, Exception exc) {
            e1_2.b(this, eventTime, exc);
        }

        @Override
        public void onPlayerReleased(f1_2.a_2 eventTime) {
            e1_2.R(this, eventTime);
        }

        @Override
        public void onBandwidthEstimate(f1_2.a_2 eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
            e1_2.n(this, eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
        }

        @Override
        public void onMediaMetadataChanged(f1_2.a_2 eventTime, com.google.android.exoplayer2.a1_2 mediaMetadata) {
            e1_2.K(this, eventTime, mediaMetadata);
        }

        @Override
        public void onPlayWhenReadyChanged(f1_2.a_2 eventTime, boolean playWhenReady, int reason) {
            e1_2.M(this, eventTime, playWhenReady, reason);
        }
    };

    protected abstract E buildQuality(p0_2 format);

    protected abstract p0_2 getCurrentFormat();

    /**
     * Returning true hands the format to onQualityAdded instead of adding a built quality to the
     * list in updateTrackGroup.
     */
    protected abstract boolean isFormatSelectable(z0_2 trackGroup, int index, p0_2 format);

    protected abstract boolean isReady();

    /**
     * Receives the q field of a selected format; the first track selection that passes this check
     * is treated as this selector's own.
     */
    protected abstract boolean isSupportedId(String str);

    /**
     * All three notify hooks take the old value first and the new value second.
     */
    protected abstract void notifyCurrentQualityChanged(E e, E e2);

    protected abstract void notifyPendingQualityChanged(E e, E e2);

    protected abstract void notifyQualitySelected(E e, E e2);

    protected abstract void onQualityAdded(p0_2 format);

    /**
     * Returning null, or the same id, means the resolver makes no remapping.
     */
    protected abstract String resolveLabel(String str);

    protected abstract E withLabel(E e, String str);

    public BaseQualitySelector(int i, E e, EventEmitter2 eventEmitter2, SourceRegistry sourceRegistry, DeficiencyService deficiencyService, PlaylistState playlistState, PlayerEngine playerEngine, AdaptiveTrackSelector adaptiveTrackSelector, h_2.b_2 factory, Handler handler) {
        // Every refusal path returns -1, which is also what indexOfFormat gives when the resolved
        // label matches no format id.
        this.trackNameResolver = new OverridableTrackSelection.OverrideResolver() {
            @Override
            public int resolveOverride(z0_2 trackGroup, int currentIndex, int candidateIndex) {
                if (BaseQualitySelector.this.disposed) {
                    return -1;
                }
                if (!BaseQualitySelector.this.isReady()) {
                    return -1;
                }
                // The candidate's f field is the id used to look up qualities, so only formats
                // already turned into qualities can be remapped.
                String str = trackGroup.a(candidateIndex).f;
                if (BaseQualitySelector.this.findQualityById(str) == null) {
                    return -1;
                }
                String resolvedLabel = BaseQualitySelector.this.resolveLabel(str);
                if (resolvedLabel == null || resolvedLabel.equals(str)) {
                    return -1;
                }
                return BaseQualitySelector.indexOfFormat(trackGroup, resolvedLabel);
            }
        };
        qe.d_2.a(e);
        qe.d_2.a(playerEngine);
        qe.d_2.a(adaptiveTrackSelector);
        qe.d_2.a(factory);
        this.rendererType = i;
        this.defaultQuality = e;
        this.eventBus = eventEmitter2;
        this.sourceHolder = sourceRegistry;
        this.deficiencyService = deficiencyService;
        this.playlistState = playlistState;
        this.playerEngine = playerEngine;
        this.trackSelector = adaptiveTrackSelector;
        this.trackSelectionFactory = factory;
        this.handler = handler;
        // qualities must exist before reset(), which clears it in place.
        this.qualities = new ArrayList<>();
        reset();
        // init() runs inside this constructor, before any subclass field initializers, so
        // overrides cannot rely on subclass fields yet.
        init();
    }

    protected void init() {
    }

    /**
     * Each call returns a new random UUID string.
     */
    protected static String generateId() {
        return UUID.randomUUID().toString();
    }

    /**
     * The field is assigned before the notification so listeners that read pendingQuality see the
     * new value.
     */
    private void updatePendingQuality(E e, E e2) {
        this.pendingQuality = e2;
        notifyPendingQualityChanged(e, e2);
    }

    /**
     * Null-safe equality suppresses repeat notifications for the same format. The previous quality
     * is looked up before currentFormat is overwritten, and it is null if that id is no longer in
     * qualities.
     */
    private void updateCurrentFormat(p0_2 format) {
        if (PlayerUtils.equalsNullSafe(format, this.currentFormat)) {
            return;
        }
        E newQuality = format == null ? null : findQualityById(format.f);
        p0_2 previousFormat = this.currentFormat;
        E previousQuality = previousFormat != null ? findQualityById(previousFormat.f) : null;
        this.currentFormat = format;
        notifyQualitySelected(previousQuality, newQuality);
    }

    /**
     * The old value passed on is the stored pendingQuality rather than one derived from the old
     * format, so the two can differ after qualities is replaced.
     */
    protected void updatePendingFormat(p0_2 format) {
        if (PlayerUtils.equalsNullSafe(format, this.pendingFormat)) {
            return;
        }
        E newQuality = format == null ? null : findQualityById(format.f);
        E e = this.pendingQuality;
        this.pendingFormat = format;
        updatePendingQuality(e, newQuality);
    }

    /**
     * reset() runs after attaching the listeners so that tracking starts from the default state.
     */
    protected void register() {
        this.playerEngine.addMediaSourceEventListener(this.downstreamListener);
        this.playerEngine.addAnalyticsListener(this.audioVideoListener);
        this.eventBus.on(PlayerEvent.Active.class, this.activeListener);
        this.eventBus.on(PlayerEvent.PlaylistTransition.class, this.transitionListener);
        reset();
    }

    /**
     * Listeners are detached before the state is reset, and the disposed flag is set last.
     */
    @Override
    public void dispose() {
        this.playerEngine.removeMediaSourceEventListener(this.downstreamListener);
        this.playerEngine.removeAnalyticsListener(this.audioVideoListener);
        this.eventBus.off(this.activeListener);
        this.eventBus.off(this.transitionListener);
        reset();
        this.disposed = true;
    }

    /**
     * currentQuality falls back to the default quality rather than null, while pendingQuality is
     * cleared to null.
     */
    protected void reset() {
        this.currentFormat = null;
        this.pendingFormat = null;
        this.currentTrackGroup = null;
        this.currentQuality = this.defaultQuality;
        this.pendingQuality = null;
        this.qualities.clear();
    }

    /**
     * A null id is ignored. "auto", matched case-insensitively, restores the default quality; any
     * other id must exist in qualities.
     */
    protected void selectQualityById(String str) {
        if (str == null) {
            return;
        }
        // Uses the first renderer whose type equals rendererType.
        int rendererIndex = indexOfTrack(this.playerEngine, this.rendererType);
        j_2.a_2 currentMappedTrackInfo = this.trackSelector.getCurrentMappedTrackInfo();
        if (currentMappedTrackInfo == null) {
            return;
        }
        a1_2 trackGroups = currentMappedTrackInfo.e(rendererIndex);
        if (!str.equalsIgnoreCase("auto")) {
            E quality = findQualityById(str);
            if (quality == null) {
                return;
            }
            E e = this.currentQuality;
            // This compares ids rather than objects, so a quality rebuilt with the same id counts
            // as already selected.
            if (e != null && quality.getId().equals(e.getId())) {
                return;
            }
            // Returns without changes if the id is not among the currently mapped track groups,
            // even though it is known in qualities.
            Pair<Integer, Integer> qualityIndex = findQualityIndex(trackGroups, str);
            if (qualityIndex == null) {
                return;
            }
            f_2.e_2 parametersBuilder = this.trackSelector.buildUponParameters();
            // The override targets the group index and the format index found above, for example
            // (1, 3) for the fourth format of the second group.
            parametersBuilder.l(rendererIndex, trackGroups, new f_2.f_3(qualityIndex.first.intValue(), qualityIndex.second.intValue()));
            this.trackSelector.setParameters(parametersBuilder);
            // currentQuality changes only after the new parameters have been set.
            setCurrentQuality(quality);
            return;
        }
        // The existing override for this renderer and these groups is passed to
        // applyTrackSelectionOverride only if validateTrackOverride returns non-null.
        f_2.d_2 parameters = this.trackSelector.getParameters();
        f_2.e_2 parametersBuilder = parameters.p();
        f_2.f_3 override = PlayerUtils.validateTrackOverride(parameters.u(rendererIndex, trackGroups), trackGroups);
        if (override != null) {
            parametersBuilder = PlayerUtils.applyTrackSelectionOverride(parametersBuilder, trackGroups, rendererIndex, override);
        }
        this.trackSelector.setParameters(parametersBuilder);
        setCurrentQuality(this.defaultQuality);
    }

    /**
     * Linear scan where the first match wins for duplicate ids. A null or unknown id yields null,
     * and each quality's getId() must be non-null.
     */
    protected E findQualityById(String str) {
        for (E e : this.qualities) {
            if (e.getId().equals(str)) {
                return e;
            }
        }
        return null;
    }

    /**
     * The label comes from the default source's config, or from a null config if there is no
     * default source. withLabel is called only when that label differs from the built one.
     */
    protected E createQuality(p0_2 format) {
        E quality = buildQuality(format);
        Source defaultSource = this.sourceHolder.getDefaultSource();
        String label2 = TrackLabels.getLabel2(defaultSource != null ? defaultSource.getConfig() : null, quality);
        return !PlayerUtils.equalsNullSafe(label2, quality.getLabel()) ? withLabel(quality, label2) : quality;
    }

    /**
     * Null entries and selections without a selected format are skipped. Returns null when no
     * selection passes isSupportedId.
     */
    private com.google.android.exoplayer2.trackselection.k_2 findActiveTrackSelection(l_2 trackSelections) {
        for (int i = 0; i < trackSelections.a; i++) {
            h_2 trackSelection = (h_2) trackSelections.a(i);
            if (trackSelection != null) {
                p0_2 selectedFormat = trackSelection.getSelectedFormat();
                if (selectedFormat != null && isSupportedId(selectedFormat.q)) {
                    return trackSelection;
                }
            }
        }
        return null;
    }

    private void applyFormat(p0_2 format) {
        updatePendingFormat(format);
    }

    /**
     * Does nothing, including notifying, when the quality is equal under null-safe comparison.
     */
    private void setCurrentQuality(E e) {
        if (PlayerUtils.equalsNullSafe(this.currentQuality, e)) {
            return;
        }
        E e2 = this.currentQuality;
        this.currentQuality = e;
        notifyCurrentQualityChanged(e2, e);
    }

    /**
     * An Active event discards all tracked formats and qualities.
     */
    private void onPlayerActive(PlayerEvent.Active active) {
        if (this.disposed) {
            return;
        }
        reset();
    }

    /**
     * This does nothing unless the engine's current selections contain one this selector accepts.
     */
    private void onPlaylistTransition(PlayerEvent.PlaylistTransition playlistTransition) {
        l_2 currentTrackSelections = this.playerEngine.getCurrentTrackSelections();
        if (findActiveTrackSelection(currentTrackSelections) == null) {
            return;
        }
        onTracksChanged2(currentTrackSelections);
        // The format is captured now so that the posted task applies the value seen at transition
        // time.
        p0_2 format = getCurrentFormat();
        // Posting defers the pending-format update to the handler's thread instead of running it
        // inside this event.
        this.handler.post(() -> applyFormat(format));
    }

    // Only formats of the currently playing period update the pending format.
    private void onRendererFormatChanged(f1_2.a_2 eventTime, p0_2 format) {
        if (eventTime.g != eventTime.c) {
            return;
        }
        updatePendingFormat(format);
    }

    /**
     * Groups are scanned in order and the first group containing the id wins. The pair holds
     * (group index, format index), or is null when the id is absent.
     */
    public static Pair<Integer, Integer> findQualityIndex(a1_2 trackGroups, String str) {
        for (int i = 0; i < trackGroups.f; i++) {
            int formatIndex = indexOfFormat(trackGroups.a(i), str);
            if (formatIndex >= 0) {
                return new Pair<>(Integer.valueOf(i), Integer.valueOf(formatIndex));
            }
        }
        return null;
    }

    private void onTracksChanged2(l_2 trackSelections) {
        if (this.disposed) {
            return;
        }
        com.google.android.exoplayer2.trackselection.k_2 activeTrackSelection = findActiveTrackSelection(trackSelections);
        z0_2 trackGroup = activeTrackSelection != null ? activeTrackSelection.getTrackGroup() : null;
        // Rebuilding happens only when the group changes, so repeated track callbacks for the same
        // group keep the existing quality objects.
        if (PlayerUtils.equalsNullSafe(this.currentTrackGroup, trackGroup)) {
            return;
        }
        this.currentTrackGroup = trackGroup;
        updateTrackGroup(trackGroup);
    }

    /**
     * A new list replaces qualities instead of mutating the old one. A null group leaves qualities
     * empty.
     */
    protected void updateTrackGroup(z0_2 trackGroup) {
        List<E> list = new ArrayList<>();
        if (trackGroup == null) {
            this.qualities = list;
            return;
        }
        for (int i = 0; i < trackGroup.f; i++) {
            p0_2 format = trackGroup.a(i);
            if (isFormatSelectable(trackGroup, i, format)) {
                onQualityAdded(format);
            } else {
                list.add(createQuality(format));
            }
        }
        this.qualities = list;
    }

    /**
     * Formats with a null f field never match. Returns the first matching index, or -1.
     */
    protected static int indexOfFormat(z0_2 trackGroup, String str) {
        for (int i = 0; i < trackGroup.f; i++) {
            String str2 = trackGroup.a(i).f;
            if (str2 != null && str2.equals(str)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index of the first renderer of the given type, or -1 if there is none.
     */
    protected static int indexOfTrack(PlayerEngine playerEngine, int i) {
        for (int i2 = 0; i2 < playerEngine.getRendererCount(); i2++) {
            if (playerEngine.getRendererType(i2) == i) {
                return i2;
            }
        }
        return -1;
    }
}
