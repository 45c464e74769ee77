/*
 * Keeps a local mirror of the cast receiver's audio track list and its current audio track, driven
 * entirely by cast messages. A SourceLoaded message, or the first ready player state after
 * construction or a cast stop, sends a "getAvailableAudio" remote call. The reply is compared with
 * the stored list by track id, and AudioRemoved and AudioAdded events are emitted for the
 * difference. Once initialized, each player state that carries an audio track may move the current
 * track and emit AudioChanged. setAudio only sends a remote call, so the local current track
 * changes only when a later player state reports the new track.
 */
package com.bitmovin.player.cast.audio;

import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.Track;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.casting.CastManager;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.core.time.LatencyController;
import com.bitmovin.player.event.CastEventListener;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.event.PrivateMediaEvent;
import com.bitmovin.player.util.support.PlayerUtils;
import com.bitmovin.player.util.support.TrackLabels;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CastAudioManager implements AudioTrackSelector {

    /**
     * Stays false until the first player state that reports ready. While false, player states only
     * trigger the track-list request. After that they report the current audio track instead.
     */
    private boolean initialized = false;

    private final CastEventListener<PrivateMediaEvent.SourceLoaded> requestAudioListener = loaded -> requestAvailableAudio(loaded);
    private final CastEventListener<PrivateCastEvent.GetAvailableAudio> audioTracksListener = audio -> onAvailableAudioReceived(audio);
    private final CastEventListener<PrivateMediaEvent.AudioAdded> audioAddedListener = new CastEventListener<PrivateMediaEvent.AudioAdded>() {
        @Override
        public void onEvent(PrivateMediaEvent.AudioAdded audioAdded) {

            // A message without a track is ignored.
            if (audioAdded.getAudioTrack() == null) {
                return;
            }

            AudioTrack track = audioAdded.getAudioTrack();

            // Tracks without an id, or whose id is already stored, are dropped, so a repeated add
            // emits nothing.
            if (track.getId() == null || findAudioById(track.getId()) != null) {
                return;
            }

            // The label is resolved against the default source's config, and a null config is
            // passed on when no source is set.
            Source source = sourceProvider.getDefaultSource();
            SourceConfig sourceConfig = source != null ? source.getConfig() : null;
            String label = TrackLabels.getLabel(sourceConfig, track);
            // AudioTrack is rebuilt, not mutated, when its label must change. Every other field is
            // copied over.
            if (!label.equals(track.getLabel())) {
                track = new AudioTrack(track.getUrl(), label, track.getId(), track.isDefault(), track.getLanguage(), track.getRoles());
            }

            availableAudioTracks.add(track);
            eventEmitter.emit(new SourceEvent.AudioAdded(track, getCurrentTime()));
        }
    };

    private final CastEventListener<PrivateMediaEvent.AudioRemoved> audioRemovedListener = new CastEventListener<PrivateMediaEvent.AudioRemoved>() {
        @Override
        public void onEvent(PrivateMediaEvent.AudioRemoved audioRemoved) {

            if (audioRemoved.getAudioTrack() == null) {
                return;
            }

            // The stored instance is looked up by id, because it may be a relabelled copy that is
            // not the same object as the one in the message.
            AudioTrack track = findAudioById(audioRemoved.getAudioTrack().getId());

            if (track == null) {
                return;
            }

            // The stored instance is removed and reported, so the event carries the track
            // listeners saw when it was added.
            availableAudioTracks.remove(track);
            eventEmitter.emit(new SourceEvent.AudioRemoved(track, getCurrentTime()));
        }
    };

    private final CastEventListener<PrivateCastEvent.PlayerState> playerStateListener = state -> onPlayerState(state);
    private final EventListener<PlayerEvent.CastStopped> castStoppedListener = stopped -> onCastStopped(stopped);

    private CastManager castSession;
    private EventEmitter2 eventEmitter;
    private SourceRegistry sourceProvider;
    private LatencyController playbackClock;

    private List<AudioTrack> availableAudioTracks;
    private AudioTrack currentAudioTrack;

    public CastAudioManager(CastManager castSession,
                            EventEmitter2 eventEmitter, SourceRegistry sourceProvider,
                            LatencyController playbackClock) {
        this.castSession = castSession;
        this.eventEmitter = eventEmitter;
        this.sourceProvider = sourceProvider;
        this.playbackClock = playbackClock;
        availableAudioTracks = new ArrayList<>();
        currentAudioTrack = null;

        // Listeners are attached as soon as the object is built, so events arrive from
        // construction until dispose.
        registerListeners();
    }

    private double getCurrentTime() {
        return playbackClock.getCurrentTime();
    }

    /**
     * Clears the state without emitting AudioRemoved events, and lets the next ready player state
     * request the list again.
     */
    private void reset() {
        availableAudioTracks.clear();
        currentAudioTrack = null;
        initialized = false;
    }

    @Override
    public void dispose() {
        // Only detaches listeners and leaves the stored tracks and current track in place.
        castSession.removeListener(audioTracksListener);
        castSession.removeListener(audioAddedListener);
        castSession.removeListener(audioRemovedListener);
        castSession.removeListener(playerStateListener);
        castSession.removeListener(requestAudioListener);
        this.eventEmitter.off(castStoppedListener);
    }

    // -- Public

    @Override
    public AudioTrack getAudio() {
        return currentAudioTrack;
    }

    @Override
    public List<AudioTrack> getAvailableAudio() {
        // A copy is returned so callers cannot change the stored list.
        return new ArrayList<>(availableAudioTracks);
    }

    @Override
    public void setAudio(String trackId) {
        AudioTrack trackToSet = findAudioById(trackId);

        // Nothing is sent for an unknown id, because the lookup gives null, or for the id that is
        // already current. currentAudioTrack is not updated here.
        if (isAudioChanged(currentAudioTrack, trackToSet)) {
            castSession.sendRemoteCall("setAudio", trackId);
        }
    }

    /**
     * Updates the current track and emits AudioChanged with the old and new tracks, but only when
     * isAudioChanged accepts the pair.
     */
    private void onAudioChanged(String trackId) {
        AudioTrack trackToSet = findAudioById(trackId);

        if (isAudioChanged(currentAudioTrack, trackToSet)) {
            AudioTrack oldTrack = currentAudioTrack;
            currentAudioTrack = trackToSet;
            eventEmitter.emit(new SourceEvent.AudioChanged(oldTrack, trackToSet));
        }
    }

    // -- Private

    private void registerListeners() {
        this.castSession.addListener(PrivateCastEvent.GetAvailableAudio.class, audioTracksListener);
        this.castSession.addListener(PrivateMediaEvent.AudioAdded.class, audioAddedListener);
        this.castSession.addListener(PrivateMediaEvent.AudioRemoved.class, audioRemovedListener);
        this.castSession.addListener(PrivateCastEvent.PlayerState.class, playerStateListener);
        this.castSession.addListener(PrivateMediaEvent.SourceLoaded.class, requestAudioListener);
        this.eventEmitter.on(PlayerEvent.CastStopped.class, castStoppedListener);
    }

    private void requestAvailableAudio(PrivateMediaEvent.SourceLoaded sourceLoaded) {
        castSession.sendRemoteCall("getAvailableAudio");
    }

    private void onAvailableAudioReceived(PrivateCastEvent.GetAvailableAudio message) {
        updateAvailableAudio(message.getAudioTracks());
    }

    private void onPlayerState(PrivateCastEvent.PlayerState message) {

        PlayerState state = message.getPlayerState();

        if (state == null) {
            return;
        }

        // Example: the state is not ready, so nothing happens. The state is ready, so the list is
        // requested once. Every later state reports its audio id to onAudioChanged.
        if (!initialized) {
            if (state.isReady()) {
                initialized = true;
                castSession.sendRemoteCall("getAvailableAudio");
            }
        } else {
            Track audio = state.getAudio();

            if (audio != null) {
                onAudioChanged(audio.getId());
            }
        }
    }

    private boolean isAudioChanged(AudioTrack one, AudioTrack two) {
        // A null target is never a change. Examples: current is null and target "a" gives true.
        // Current "a" and target "a" gives false. Current "a" and target "b" gives true.
        return two != null && (one == null || !PlayerUtils.equalsNullSafe(one.getId(), two.getId()));
    }

    private AudioTrack findAudioById(String audioId) {
        for (int i = 0; i < availableAudioTracks.size(); i++) {
            // A null id never matches, and the first track with an equal id is returned.
            if (audioId != null && audioId.equals(availableAudioTracks.get(i).getId())) {
                return availableAudioTracks.get(i);
            }
        }

        return null;
    }

    /**
     * The parameter shadows the field. Worked example: stored [A, B], incoming [B, C]. B is
     * matched and dropped from previousTracks, and C goes to newTracks. The result is
     * AudioRemoved(A), then AudioAdded(C). B keeps its stored instance and emits nothing.
     */
    private void updateAvailableAudio(AudioTrack[] availableAudioTracks) {
        ArrayList<AudioTrack> previousTracks = new ArrayList<>(this.availableAudioTracks);
        ArrayList<AudioTrack> newTracks = new ArrayList<>();

        for (int i = 0; i < availableAudioTracks.length; i++) {
            AudioTrack track = availableAudioTracks[i];
            // Null entries are skipped. Each match is removed from previousTracks, so what remains
            // there is the tracks the receiver no longer lists.
            if (track != null && !removeMatchingTrack(previousTracks, track)) {
                Source source = sourceProvider.getDefaultSource();
                SourceConfig sourceConfig = source != null ? source.getConfig() : null;
                String label = TrackLabels.getLabel(sourceConfig, track);
                if (!label.equals(track.getLabel())) {
                    track = new AudioTrack(track.getUrl(), label, track.getId(), track.isDefault(), track.getLanguage(), track.getRoles());
                    // The relabelled track is also written back into the caller's array.
                    availableAudioTracks[i] = track;
                }
                newTracks.add(track);
            }
        }

        // An empty incoming list with an empty stored list returns early.
        if (newTracks.size() == 0 && previousTracks.size() == 0) {
            return;
        }

        // All removals are emitted before any additions.
        for (AudioTrack track : previousTracks) {
            this.availableAudioTracks.remove(track);
            eventEmitter.emit(new SourceEvent.AudioRemoved(track, getCurrentTime()));
        }

        for (AudioTrack track : newTracks) {
            this.availableAudioTracks.add(track);
            eventEmitter.emit(new SourceEvent.AudioAdded(track, getCurrentTime()));
        }
    }

    /**
     * Removes at most one element, the first whose id compares equal through
     * PlayerUtils.equalsNullSafe, and returns whether one was removed.
     */
    private static <T extends Track> boolean removeMatchingTrack(List<T> tracks, T trackToRemove) {
        for (Iterator<T> it = tracks.iterator(); it.hasNext(); ) {
            if (PlayerUtils.equalsNullSafe(trackToRemove.getId(), it.next().getId())) {
                it.remove();

                return true;
            }
        }

        return false;
    }

    private void onCastStopped(PlayerEvent.CastStopped message) {
        // After a cast stop the manager forgets all tracks and waits for the next ready player
        // state.
        this.reset();
    }
}
