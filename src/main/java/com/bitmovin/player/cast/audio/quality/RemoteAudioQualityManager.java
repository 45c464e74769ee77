/*
 * Cast-receiver counterpart of the audio quality controller, built on AbstractCastQualityManager.
 * The quality list arrives in GetAvailableAudioQualities messages. The current quality changes
 * only when a RemoteAudioQualityChanged message names a known target. setAudioQuality just sends a
 * remote call, and playback data is read from the last player state the base class holds.
 */
package com.bitmovin.player.cast.audio.quality;

import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.quality.AbstractCastQualityManager;
import com.bitmovin.player.casting.CastManager;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.event.CastEventListener;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.event.PrivateCastEvent;

import java.util.ArrayList;
import java.util.List;

public class RemoteAudioQualityManager extends AbstractCastQualityManager<AudioQuality> implements AudioQualityController {

    private final CastEventListener<PrivateCastEvent.GetAvailableAudioQualities> qualitiesListener = new CastEventListener<PrivateCastEvent.GetAvailableAudioQualities>() {
        @Override
        public void onEvent(PrivateCastEvent.GetAvailableAudioQualities qualities) {
            onAvailableQualities(qualities);
        }
    };

    private final CastEventListener<PrivateCastEvent.RemoteAudioQualityChanged> qualityChangedListener = new CastEventListener<PrivateCastEvent.RemoteAudioQualityChanged>() {
        @Override
        public void onEvent(PrivateCastEvent.RemoteAudioQualityChanged qualityChanged) {
            onRemoteQualityChanged(qualityChanged);
        }
    };

    public RemoteAudioQualityManager(CastManager castSession, EventEmitter2 eventEmitter, SourceRegistry sourceProvider) {
        // Passes the base class the remote call name used to fetch qualities, together with the
        // shared "auto" default.
        super("getAvailableAudioQualities", AudioQualityController.DEFAULT_AUDIO_QUALITY, castSession, eventEmitter, sourceProvider);
        registerListeners();
    }

    @Override
    protected void registerListeners() {
        // The base listeners are registered before this class's two listeners.
        super.registerListeners();

        this.castManager.addListener(PrivateCastEvent.GetAvailableAudioQualities.class, qualitiesListener);
        this.castManager.addListener(PrivateCastEvent.RemoteAudioQualityChanged.class, qualityChangedListener);
    }

    @Override
    public void dispose() {
        // This class's listeners are detached before the base class disposes.
        this.castManager.removeListener(qualitiesListener);
        this.castManager.removeListener(qualityChangedListener);
        super.dispose();
    }

    // -- Public

    @Override
    public void rememberAudioQuality() {
    }

    @Override
    public AudioQuality getAudioQuality() {
        return this.currentQuality;
    }

    @Override
    public List<AudioQuality> getAvailableAudioQualities() {
        // A copy is returned so callers cannot change the stored list.
        return new ArrayList<>(this.qualities);
    }

    @Override
    public AudioQuality getPlaybackAudioData() {
        PlayerState state = this.currentState;
        // Null until a player state has been received.
        return (state != null) ? state.getPlaybackAudioData() : null;
    }

    @Override
    public void setAudioQuality(String targetQualityId) {
        // Leaves currentQuality unchanged. The receiver's later RemoteAudioQualityChanged message
        // updates it.
        this.castManager.sendRemoteCall("setAudioQuality", targetQualityId);
    }

    // -- Protected

    @Override
    protected AudioQuality copyWithLabel(AudioQuality quality, String updatedLabel) {
        // Copies the quality with only the label replaced.
        return new AudioQuality(quality.getId(), updatedLabel, quality.getBitrate(), quality.getCodec());
    }

    // -- Private

    private void onAvailableQualities(PrivateCastEvent.GetAvailableAudioQualities message) {
        this.updateQualities(message.getAudioQualities());
    }

    private void onRemoteQualityChanged(PrivateCastEvent.RemoteAudioQualityChanged message) {
        // A message without a target id is ignored.
        if (message.getTargetQualityId() == null) {
            return;
        }

        AudioQuality targetQuality = findQualityById(message.getTargetQualityId());
        AudioQuality sourceQuality = findQualityById(message.getSourceQualityId());

        // Compares by identity among stored qualities. Example: source "a" and target "b", both
        // known, make "b" current and emit ("a", "b"). An unknown source still switches and emits
        // with a null from-quality. An unknown target does nothing.
        if (targetQuality != null && targetQuality != sourceQuality) {
            this.currentQuality = targetQuality;
            eventBus.emit(new SourceEvent.AudioQualityChanged(sourceQuality, targetQuality));
        }
    }
}
