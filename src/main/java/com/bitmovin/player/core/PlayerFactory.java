/*
 * Builds a RemoteCastPlayer from twenty-one injected dependencies spanning state stores, cast
 * session handling, playback, tracks, latency and the playlist. The constructor and create only
 * store the providers. Each get() then resolves every provider once, in field order, and hands the
 * values to createInstance. createInstance passes them in the same order to the RemoteCastPlayer
 * constructor. Every get() returns a new RemoteCastPlayer; whether its dependencies are shared
 * depends on how each Provider is scoped.
 */
package com.bitmovin.player.core;

import android.os.Handler;

import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.casting.CastController;
import com.bitmovin.player.casting.CastEventListener;
import com.bitmovin.player.casting.CastMediaLoader;
import com.bitmovin.player.casting.CastPlaybackController;
import com.bitmovin.player.casting.CastSessionListener;
import com.bitmovin.player.casting.CastSessionStateListener;
import com.bitmovin.player.core.state.PlayerStateStore2;
import com.bitmovin.player.core.time.LatencyController;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.playlist.Playlist;
import com.bitmovin.player.cast.audio.AudioTrackSelector;
import com.bitmovin.player.cast.audio.quality.AudioQualityController;
import com.bitmovin.player.subtitle.SubtitleController2;
import com.bitmovin.player.framerate.VideoQualityControl;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PlayerFactory implements Factory<RemoteCastPlayer> {
    /**
     * Supplies the PlayerStateStore2, the first RemoteCastPlayer argument. Here and below, field
     * names do not match the types they provide, so rely on each Provider's type argument when
     * wiring.
     */
    private final Provider<PlayerStateStore2> sourceProvider;
    private final Provider<Handler> handlerProvider;
    /**
     * Supplies the a_2 value, which is passed third, right after the Handler.
     */
    private final Provider<com.google.android.gms.cast.framework.a_2> castContextProvider;
    private final Provider<CastEventListener> castSessionProvider;
    private final Provider<EventEmitter2> eventProvider;
    /**
     * coreProvider supplies the SourceRegistry and configProvider supplies the PlaylistState, the
     * same pairing these field names have in CastPlayerFactory.
     */
    private final Provider<SourceRegistry> coreProvider;
    private final Provider<PlaylistState> configProvider;
    /**
     * Supplies the LatencyController. The next field supplies the PlaybackEngine, the contract for
     * play, pause, seek, time shift and volume calls.
     */
    private final Provider<LatencyController> streamProvider;
    private final Provider<PlaybackEngine> playerProvider;
    /**
     * textTrackProvider supplies the SubtitleController2, adaptiveProvider the AudioTrackSelector,
     * mediaProvider the VideoQualityControl and drmProvider the AudioQualityController.
     */
    private final Provider<SubtitleController2> textTrackProvider;
    private final Provider<AudioTrackSelector> adaptiveProvider;
    private final Provider<VideoQualityControl> mediaProvider;
    private final Provider<AudioQualityController> drmProvider;
    /**
     * lowLatencyProvider and vrProvider supply LowLatencyApi and VrApi. analyticsProvider supplies
     * the Playlist.
     */
    private final Provider<LowLatencyApi> lowLatencyProvider;
    private final Provider<VrApi> vrProvider;
    private final Provider<Playlist> analyticsProvider;
    /**
     * The last five providers cover casting. castManagerProvider gives the CastMediaLoader,
     * castQueueProvider the CastSessionStateListener, castStateProvider the CastSessionListener,
     * castMediaProvider the CastPlaybackController and castHelperProvider the CastController.
     */
    private final Provider<CastMediaLoader> castManagerProvider;
    private final Provider<CastSessionStateListener> castQueueProvider;
    private final Provider<CastSessionListener> castStateProvider;
    private final Provider<CastPlaybackController> castMediaProvider;
    private final Provider<CastController> castHelperProvider;

    /**
     * Stores each provider without calling get(), so building the factory never creates a
     * dependency. A null provider fails only once get() dereferences it.
     */
    public PlayerFactory(Provider<PlayerStateStore2> sourceProvider, Provider<Handler> handlerProvider, Provider<com.google.android.gms.cast.framework.a_2> castContextProvider, Provider<CastEventListener> castSessionProvider, Provider<EventEmitter2> eventProvider, Provider<SourceRegistry> coreProvider, Provider<PlaylistState> configProvider, Provider<LatencyController> streamProvider, Provider<PlaybackEngine> playerProvider, Provider<SubtitleController2> textTrackProvider, Provider<AudioTrackSelector> adaptiveProvider, Provider<VideoQualityControl> mediaProvider, Provider<AudioQualityController> drmProvider, Provider<LowLatencyApi> lowLatencyProvider, Provider<VrApi> vrProvider, Provider<Playlist> analyticsProvider, Provider<CastMediaLoader> castManagerProvider, Provider<CastSessionStateListener> castQueueProvider, Provider<CastSessionListener> castStateProvider, Provider<CastPlaybackController> castMediaProvider, Provider<CastController> castHelperProvider) {
        this.sourceProvider = sourceProvider;
        this.handlerProvider = handlerProvider;
        this.castContextProvider = castContextProvider;
        this.castSessionProvider = castSessionProvider;
        this.eventProvider = eventProvider;
        this.coreProvider = coreProvider;
        this.configProvider = configProvider;
        this.streamProvider = streamProvider;
        this.playerProvider = playerProvider;
        this.textTrackProvider = textTrackProvider;
        this.adaptiveProvider = adaptiveProvider;
        this.mediaProvider = mediaProvider;
        this.drmProvider = drmProvider;
        this.lowLatencyProvider = lowLatencyProvider;
        this.vrProvider = vrProvider;
        this.analyticsProvider = analyticsProvider;
        this.castManagerProvider = castManagerProvider;
        this.castQueueProvider = castQueueProvider;
        this.castStateProvider = castStateProvider;
        this.castMediaProvider = castMediaProvider;
        this.castHelperProvider = castHelperProvider;
    }

    @Override
    public RemoteCastPlayer get() {
        // Resolves all twenty-one providers left to right, as Java evaluates arguments, so any
        // provider whose get() has side effects runs in this order. The order must match the
        // createInstance parameter list.
        return createInstance(this.sourceProvider.get(), this.handlerProvider.get(), this.castContextProvider.get(), this.castSessionProvider.get(), this.eventProvider.get(), this.coreProvider.get(), this.configProvider.get(), this.streamProvider.get(), this.playerProvider.get(), this.textTrackProvider.get(), this.adaptiveProvider.get(), this.mediaProvider.get(), this.drmProvider.get(), this.lowLatencyProvider.get(), this.vrProvider.get(), this.analyticsProvider.get(), this.castManagerProvider.get(), this.castQueueProvider.get(), this.castStateProvider.get(), this.castMediaProvider.get(), this.castHelperProvider.get());
    }

    /**
     * Static alternative to the constructor with the same parameters, so it likewise resolves
     * nothing.
     */
    public static PlayerFactory create(Provider<PlayerStateStore2> sourceProvider, Provider<Handler> handlerProvider, Provider<com.google.android.gms.cast.framework.a_2> castContextProvider, Provider<CastEventListener> castSessionProvider, Provider<EventEmitter2> eventProvider, Provider<SourceRegistry> coreProvider, Provider<PlaylistState> configProvider, Provider<LatencyController> streamProvider, Provider<PlaybackEngine> playerProvider, Provider<SubtitleController2> textTrackProvider, Provider<AudioTrackSelector> adaptiveProvider, Provider<VideoQualityControl> mediaProvider, Provider<AudioQualityController> drmProvider, Provider<LowLatencyApi> lowLatencyProvider, Provider<VrApi> vrProvider, Provider<Playlist> analyticsProvider, Provider<CastMediaLoader> castManagerProvider, Provider<CastSessionStateListener> castQueueProvider, Provider<CastSessionListener> castStateProvider, Provider<CastPlaybackController> castMediaProvider, Provider<CastController> castHelperProvider) {
        return new PlayerFactory(sourceProvider, handlerProvider, castContextProvider, castSessionProvider, eventProvider, coreProvider, configProvider, streamProvider, playerProvider, textTrackProvider, adaptiveProvider, mediaProvider, drmProvider, lowLatencyProvider, vrProvider, analyticsProvider, castManagerProvider, castQueueProvider, castStateProvider, castMediaProvider, castHelperProvider);
    }

    /**
     * Lets callers build a RemoteCastPlayer from objects they have already resolved, bypassing the
     * providers. The arguments are forwarded unchanged and in the same order to the constructor.
     */
    public static RemoteCastPlayer createInstance(PlayerStateStore2 playerStateStore2, Handler handler, com.google.android.gms.cast.framework.a_2 castContext, CastEventListener castEventListener, EventEmitter2 eventEmitter2, SourceRegistry sourceRegistry, PlaylistState playlistState, LatencyController latencyController, PlaybackEngine playbackEngine, SubtitleController2 subtitleController2, AudioTrackSelector audioTrackSelector, VideoQualityControl videoQualityControl, AudioQualityController audioQualityController, LowLatencyApi lowLatencyApi, VrApi vrApi, Playlist playlist, CastMediaLoader castMediaLoader, CastSessionStateListener castSessionStateListener, CastSessionListener castSessionListener, CastPlaybackController castPlaybackController, CastController castController) {
        return new RemoteCastPlayer(playerStateStore2, handler, castContext, castEventListener, eventEmitter2, sourceRegistry, playlistState, latencyController, playbackEngine, subtitleController2, audioTrackSelector, videoQualityControl, audioQualityController, lowLatencyApi, vrApi, playlist, castMediaLoader, castSessionStateListener, castSessionListener, castPlaybackController, castController);
    }
}
