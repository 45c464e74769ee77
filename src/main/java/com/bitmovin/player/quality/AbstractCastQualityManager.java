/*
 * Keeps a list of qualities of one kind in step with a cast receiver. Once registerListeners has
 * been called, it requests qualities by sending a remote call named after the type, both when the
 * remote player first reports ready and each time a source is loaded. updateQualities, which is
 * left for subclasses to call, compares an incoming array with the stored list by id, relabels new
 * entries through the default source's config, and emits PlayerEvent.Ready when anything changed.
 * Stopping the cast or unloading a source resets the list, sets the current quality back to the
 * auto quality and clears the ready flag, so the next ready report triggers a fresh request.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.Quality;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.casting.CastManager;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.core.SourceDisposable;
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

import qe.d_2;

public abstract class AbstractCastQualityManager<E extends Quality> implements SourceDisposable {

    /**
     * Name sent as the remote call that requests this kind of quality.
     */
    private final String typeName;
    protected CastManager castManager;
    protected EventEmitter2 eventBus;
    protected SourceRegistry sourceProvider;
    protected List<E> qualities;
    protected E currentQuality;
    /**
     * Returned for the id "auto" and restored as the current quality on every reset; it is held
     * apart from the qualities list.
     */
    private final E autoQuality;
    protected PlayerState currentState;
    /**
     * Limits the ready request to one per ready transition; reset clears it.
     */
    protected boolean playerReady = false;

    private final EventListener<PlayerEvent.CastStopped> castStoppedListener = this::onCastStopped;
    private void onCastStopped(PlayerEvent.CastStopped castStopped) {
        reset();
    }

    private final CastEventListener<PrivateCastEvent.PlayerState> playerStateListener = new CastEventListener<PrivateCastEvent.PlayerState>() {
        @Override
        public void onEvent(PrivateCastEvent.PlayerState event) {
            PlayerState state = event.getPlayerState();
            if (state == null) {
                return;
            }
            currentState = state;
            // Only the first ready report after construction or a reset sends the request.
            // Example: three ready states in a row send a single call.
            if (!playerReady && state.isReady()) {
                playerReady = true;
                castManager.sendRemoteCall(typeName);
            }
        }
    };

    private final CastEventListener<PrivateMediaEvent.SourceLoaded> trackChangeListener = new CastEventListener<PrivateMediaEvent.SourceLoaded>() {
        @Override
        public void onEvent(PrivateMediaEvent.SourceLoaded event) {
            // Sent on every source load, whatever the value of playerReady.
            castManager.sendRemoteCall(typeName);
        }
    };

    private final EventListener<SourceEvent.Unloaded> unloadedListener = this::onSourceUnloaded;
    private void onSourceUnloaded(SourceEvent.Unloaded sourceUnloaded) {
        reset();
    }

    protected void registerListeners() {
        castManager.subscribeTo(PrivateCastEvent.PlayerState.class, playerStateListener);
        castManager.subscribeTo(PrivateMediaEvent.SourceLoaded.class, trackChangeListener);
        eventBus.on(PlayerEvent.CastStopped.class, castStoppedListener);
        eventBus.on(SourceEvent.Unloaded.class, unloadedListener);
    }

    @Override
    public void dispose() {
        castManager.unsubscribe(playerStateListener);
        castManager.unsubscribe(trackChangeListener);
        eventBus.off(castStoppedListener);
        eventBus.off(unloadedListener);
    }

    /**
     * Empties the existing list instance rather than replacing it.
     */
    protected void reset() {
        qualities.clear();
        currentQuality = autoQuality;
        playerReady = false;
        currentState = null;
    }

    /**
     * Listeners are not attached here; registerListeners has to be called separately.
     */
    public AbstractCastQualityManager(String type, E autoQuality, CastManager castManager, EventEmitter2 eventBus, SourceRegistry sourceRegistry) {
        this.castManager = castManager;
        this.eventBus = eventBus;
        this.sourceProvider = sourceRegistry;
        d_2.a(type);
        d_2.a(autoQuality);
        typeName = type;
        this.autoQuality = autoQuality;

        // The list must exist before reset, because reset calls qualities.clear().
        qualities = new ArrayList<>();
        reset();
    }

    /**
     * Every stored quality starts out marked as removed, and each non-null incoming quality with a
     * matching id is struck from that mark list; the rest become new entries. Example: stored ids
     * {a, b} and incoming {b, c} leave removed {a} and new {c}, so the list becomes {b, c}. The
     * stored b keeps its old instance and label.
     */
    protected void updateQualities(E[] qualities) {
        ArrayList<E> removedQualities = new ArrayList<>(this.qualities);
        ArrayList<E> newQualities = new ArrayList<>();
        for (int i = 0; i < qualities.length; ++i) {
            if (qualities[i] != null && !removeMatchingQuality(removedQualities, qualities[i])) {
                Source source = sourceProvider.getDefaultSource();
                // Labels are resolved only for new qualities, using the default source's config,
                // or null when there is no default source.
                String correctLabel = TrackLabels.getLabel2(source != null ? source.getConfig() : null, qualities[i]);

                // apply the label resolved from the source config
                if (!correctLabel.equals(qualities[i].getLabel())) {
                    // The incoming array is updated in place with the subclass's relabelled copy.
                    qualities[i] = withLabel(qualities[i], correctLabel);
                }

                newQualities.add(qualities[i]);
            }
        }

        // Nothing is emitted when the incoming ids match the stored ones exactly.
        if (newQualities.size() == 0 && removedQualities.size() == 0) {
            return;
        }

        // The entries removed here are the stored instances themselves, so List.remove finds each
        // of them.
        for (Quality quality : removedQualities) {
            this.qualities.remove(quality);
        }

        for (Quality quality : newQualities) {
            this.qualities.add((E) quality);
        }

        // Emitted after the list has been updated, whether entries were added, removed or both.
        eventBus.emit(new PlayerEvent.Ready());
    }

    /**
     * The id "auto" maps to autoQuality; any other id is looked up in the stored list, with null
     * returned when nothing matches.
     */
    protected E findQualityById(String id) {
        if (PlayerUtils.equalsNullSafe(id, "auto")) {
            return autoQuality;
        }

        for (E quality : qualities) {
            if (PlayerUtils.equalsNullSafe(quality.getId(), id)) {
                return quality;
            }
        }

        return null;
    }

    protected abstract E withLabel(E quality, String correctLabel);

    /**
     * Removes only the first entry with the same id as the target, and reports whether one was
     * found.
     */
    protected static <T extends Quality> boolean removeMatchingQuality(List<T> qualities, T targetQuality) {
        Iterator<T> it = qualities.iterator();
        while (it.hasNext()) {
            Quality quality = it.next();
            if (PlayerUtils.equalsNullSafe(targetQuality.getId(), quality.getId())) {
                it.remove();
                return true;
            }
        }

        return false;
    }
}
