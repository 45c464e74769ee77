/*
 * Mirrors the subtitle state of a cast receiver: it keeps a local list of tracks that starts with
 * the off track, plus the selected track, and updates both only from events arriving through
 * castApi. Selection and removal requests are sent as remote calls and change nothing locally
 * until the receiver answers with player-state or add/remove events. The full list is requested
 * after each source load and once the receiver first reports ready, and the answer is diffed
 * against the local list. CastStopped resets to the initial state, and dispose unregisters the
 * listeners the constructor registered.
 */
package com.bitmovin.player.subtitle;

import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.Track;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.event.CastEventListener;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.event.PrivateMediaEvent;
import com.bitmovin.player.util.support.PlayerUtils;
import com.bitmovin.player.util.support.TrackLabels;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CastSubtitleController implements SubtitleController2 {
    private com.bitmovin.player.casting.CastEventListener castApi;
    private EventEmitter2 eventEmitter;
    private SourceRegistry sourceProvider;
    /**
     * Local mirror of the receiver's tracks, edited only by receiver events or a reset;
     * getAvailableSubtitles hands out copies of it.
     */
    private List<SubtitleTrack> availableSubtitles;
    /**
     * Never null: it starts as the off track, reset restores that, and updateCurrentSubtitle
     * assigns only non-null tracks.
     */
    private SubtitleTrack currentSubtitle;

    /**
     * Stays false until a player-state event reports ready; while false, player-state events are
     * used only to detect readiness.
     */
    private boolean playerReady = false;

    /**
     * Restores the constructor's state so a new cast session begins with only the off track and
     * waits for readiness again.
     */
    private void reset() {
        availableSubtitles.clear();
        availableSubtitles.add(offTrack);
        currentSubtitle = offTrack;
        playerReady = false;
    }
    
    /**
     * The list arrives later, asynchronously, as a GetAvailableSubtitles event handled by
     * onAvailableSubtitlesEvent.
     */
    private final CastEventListener<PrivateMediaEvent.SourceLoaded> subtitleRequestListener = event -> 
            requestAvailableSubtitles(event);
    
    private final CastEventListener<PrivateCastEvent.GetAvailableSubtitles> getAvailableSubtitlesListener = subtitles ->
            onAvailableSubtitlesEvent(subtitles);

    private final CastEventListener<PrivateMediaEvent.SubtitleAdded> subtitleAddedListener = new CastEventListener<PrivateMediaEvent.SubtitleAdded>() {
        @Override
        public void onEvent(PrivateMediaEvent.SubtitleAdded event) {
            if (event.getSubtitleTrack() == null) {
                return;
            }
            SubtitleTrack track = event.getSubtitleTrack();
            // Tracks without an id, or whose id is already listed, are dropped, so a repeated add
            // event emits nothing.
            if (track.getId() != null && findSubtitleById(track.getId()) == null) {
                Source source = sourceProvider.getDefaultSource();
                String label = TrackLabels.getLabel2(source != null ? source.getConfig() : null, track);
                // When the computed label differs, a relabeled copy replaces the received track;
                // otherwise the received object is stored as is.
                if (!label.equals(track.getLabel())) {
                    track = new SubtitleTrack(track.getUrl(), label, track.getId(), track.isDefault(), track.getLanguage());
                }
                availableSubtitles.add(track);
                eventEmitter.emit(new SourceEvent.SubtitleAdded(track));
            }
        }
    };

    private final CastEventListener<PrivateMediaEvent.SubtitleRemoved> subtitleRemovedListener = new CastEventListener<PrivateMediaEvent.SubtitleRemoved>() {
        @Override
        public void onEvent(PrivateMediaEvent.SubtitleRemoved event) {
            if (event.getSubtitleTrack() == null) {
                return;
            }
            // Looks the track up by id so the locally stored instance, which may be a relabeled
            // copy, is the one removed and reported.
            SubtitleTrack track = findSubtitleById(event.getSubtitleTrack().getId());
            if (track == null) {
                return;
            }
            availableSubtitles.remove(track);
            eventEmitter.emit(new SourceEvent.SubtitleRemoved(track));
        }
    };

    private final CastEventListener<PrivateCastEvent.PlayerState> playerStateListener = state ->
            onPlayerStateEvent(state);

    private final EventListener<PlayerEvent.CastStopped> castStoppedListener = stopped -> 
            onCastStopped(stopped);

    public CastSubtitleController(com.bitmovin.player.casting.CastEventListener castApi, EventEmitter2 eventEmitter, SourceRegistry provider) {
        this.castApi = castApi;
        this.eventEmitter = eventEmitter;
        this.sourceProvider = provider;
        availableSubtitles = new ArrayList<>();
        availableSubtitles.add(offTrack);
        currentSubtitle = offTrack;
        registerListeners();
    }

    @Override
    public void dispose() {
        castApi.removeListener(getAvailableSubtitlesListener);
        castApi.removeListener(subtitleAddedListener);
        castApi.removeListener(subtitleRemovedListener);
        castApi.removeListener(playerStateListener);
        castApi.removeListener(subtitleRequestListener);
        eventEmitter.off(castStoppedListener);
    }

    @Override
    public List<SubtitleTrack> getAvailableSubtitles() {
        return new ArrayList<>(availableSubtitles);
    }

    @Override
    public SubtitleTrack getSubtitle() {
        return currentSubtitle;
    }

    @Override
    public void removeSubtitle(String subtitle) {
        // Nothing changes locally here; the list shrinks only when the receiver sends its
        // SubtitleRemoved event.
        castApi.sendRemoteCall("removeSubtitle", subtitle);
    }

    @Override
    public void setSubtitle(String subtitle) {
        // An unknown id gives null, and isDifferentTrack is then false, so unknown ids and the
        // current id send no call.
        SubtitleTrack track = findSubtitleById(subtitle);
        if (isDifferentTrack(currentSubtitle, track)) {
            castApi.sendRemoteCall("setSubtitle", subtitle);
        }
    }

    /**
     * Driven by receiver player state: unknown ids and the already selected id are ignored,
     * otherwise SubtitleChanged carries the old and new tracks.
     */
    private void updateCurrentSubtitle(String id) {
        SubtitleTrack subtitle = findSubtitleById(id);
        if (!isDifferentTrack(currentSubtitle, subtitle)) {
            return;
        }
        SubtitleTrack old = currentSubtitle;
        currentSubtitle = subtitle;
        eventEmitter.emit(new SourceEvent.SubtitleChanged(old, subtitle));
    }

    /**
     * The same listener instances are stored in final fields so that dispose can pass them to
     * removeListener.
     */
    private void registerListeners() {
        castApi.addListener(PrivateCastEvent.GetAvailableSubtitles.class, getAvailableSubtitlesListener);
        castApi.addListener(PrivateMediaEvent.SubtitleAdded.class, subtitleAddedListener);
        castApi.addListener(PrivateMediaEvent.SubtitleRemoved.class, subtitleRemovedListener);
        castApi.addListener(PrivateCastEvent.PlayerState.class, playerStateListener);
        castApi.addListener(PrivateMediaEvent.SourceLoaded.class, subtitleRequestListener);
        eventEmitter.on(PlayerEvent.CastStopped.class, castStoppedListener);
    }

    private void requestAvailableSubtitles(PrivateMediaEvent.SourceLoaded event) {
        this.castApi.sendRemoteCall("getAvailableSubtitles");
    }

    private void onAvailableSubtitlesEvent(PrivateCastEvent.GetAvailableSubtitles subtitles) {
        updateAvailableSubtitles(subtitles.getSubtitleTracks());
    }

    private void onPlayerStateEvent(PrivateCastEvent.PlayerState state) {
        PlayerState playerState = state.getPlayerState();
        if (playerState == null) return;
        if (!playerReady) {
            // Until the receiver reports ready, only wait for readiness and then request the subtitle list
            playerReady = (playerState.isReady());
            if (playerReady) {
                this.castApi.sendRemoteCall("getAvailableSubtitles");
            }
            return;
        }
        // After readiness, a state without a subtitle leaves the current selection unchanged.
        Track subtitle = playerState.getSubtitle();
        if (subtitle == null) return;
        updateCurrentSubtitle(subtitle.getId());
    }

    /**
     * Diffs the receiver's list against the local one by id. For example, local [off, A] and
     * receiver [off, B] leave toRemove [A] and toAdd [B]. A is then removed and reported before B
     * is added and reported, while the matched off track keeps its local instance.
     */
    private void updateAvailableSubtitles(SubtitleTrack[] subtitles) {
        // An empty answer is ignored, so it never clears the local list.
        if (subtitles.length == 0) return;
        ArrayList<SubtitleTrack> toRemove = new ArrayList<>(this.availableSubtitles);
        ArrayList<SubtitleTrack> toAdd = new ArrayList<>();
        for (int i = 0; i < subtitles.length; i++) {
            if (subtitles[i] == null) continue;
            if (!removeMatchingTrack(toRemove, subtitles[i])) {
                Source source = sourceProvider.getDefaultSource();
                String label = TrackLabels.getLabel2(source != null ? source.getConfig() : null, subtitles[i]);
                if (!label.equals(subtitles[i].getLabel())) {
                    // The relabeled copy is also written back into the event's array.
                    subtitles[i] = new SubtitleTrack(subtitles[i].getUrl(), label, subtitles[i].getId(), subtitles[i].isDefault(), subtitles[i].getLanguage());
                }
                toAdd.add(subtitles[i]);
            }
        }
        // Identical id sets emit nothing.
        if (toAdd.size() == 0 && toRemove.size() == 0)
            return;

        // Whatever is left unmatched is removed, including the off track when the receiver's list
        // lacks its id.
        for (SubtitleTrack removing : toRemove) {
            this.availableSubtitles.remove(removing);
            eventEmitter.emit(new SourceEvent.SubtitleRemoved(removing));
        }
        for (SubtitleTrack adding : toAdd) {
            this.availableSubtitles.add(adding);
            eventEmitter.emit(new SourceEvent.SubtitleAdded(adding));
        }
    }

    /**
     * Returns true only when newTrack is non-null and its id differs from current's, compared
     * null-safely; a null current counts as different.
     */
    private boolean isDifferentTrack(SubtitleTrack current, SubtitleTrack newTrack) {
        return newTrack != null && (current == null || !PlayerUtils.equalsNullSafe(current.getId(), newTrack.getId()));
    }

    /**
     * Linear search that returns the first track with an equal id; a null id matches a track whose
     * id is null.
     */
    private SubtitleTrack findSubtitleById(String id) {
        for (int i = 0; i < availableSubtitles.size(); i++) {
            if (PlayerUtils.equalsNullSafe(id, availableSubtitles.get(i).getId())) {
                return availableSubtitles.get(i);
            }
        }
        return null;
    }

    private void onCastStopped(PlayerEvent.CastStopped event) {
        reset();
    }

    /**
     * Consumes at most one entry per call, so a second receiver track with an already consumed id
     * finds no match and is treated as new.
     */
    private static <T extends Track> boolean removeMatchingTrack(List<T> tracks, T newTrack) {
        for (Iterator<T> iterator = tracks.iterator(); iterator.hasNext(); ) {
            T availableTrack = iterator.next();
            if (PlayerUtils.equalsNullSafe(newTrack.getId(), availableTrack.getId())) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }
}
