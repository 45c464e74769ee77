/*
 * Tracks live playback against the live edge, steers latency toward a target by changing the
 * playback rate or time shifting, and emits TimeChanged and DvrWindowExceeded events. Player
 * events start and stop two timer tasks. A 25 ms loop runs while playing; it reports time and, for
 * live streams, adjusts the latency correction and checks the DVR window. A 100 ms loop runs while
 * paused or stalled; it tracks the current latency and stops itself once the DVR window is
 * exceeded. The shared state is latencyCorrection, where a negative value means use the configured
 * target; user time shifts, the paused loop and off-speed playback all rewrite it.
 * setPlaybackController must be called before any event or getter that checks isLive, and Active,
 * Inactive and PlaylistTransition events reload the config and clear the captured live edge.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.TweaksConfig;
import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.live.LowLatencyConfig;
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig;
import com.bitmovin.player.buffer.BufferReadiness;
import com.bitmovin.player.core.PlaybackEngine;
import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.core.state.PlayerStateStore2;
import com.bitmovin.player.core.state.playback.PlaybackStateKt;
import com.bitmovin.player.timer.TimerProvider;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.exoplayer.WindowUtils;
import com.bitmovin.player.util.TimeProvider;
import com.bitmovin.player.util.TimeUnitsKt;
import com.google.android.exoplayer2.Timeline;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Calculates and controls LIVE latency aspects.
 */
public class LiveLatencyController implements LatencyController {
    private PlayerStateStore2 playerStore;
    private EventEmitter2 eventEmitter;
    private PlaylistState playerConfigHolder;
    private BufferReadiness catchupGate;
    private PlayerEngine playerAdapter;
    /**
     * Taken once from the TimerProvider; both periodic tasks run on it, so their bodies execute on
     * the timer's thread, not the caller's.
     */
    private Timer timer;
    private TimeProvider clock;

    private LowLatencyConfig lowLatencyConfig;
    private TimerTask timeUpdateTask;
    private TimerTask dvrCheckTask;
    /**
     * Last time in seconds reported through TimeChanged; reset() returns it to 0.
     */
    private double lastReportedTime = 0.0;
    /**
     * Minimum change in seconds before another TimeChanged is emitted; reset() replaces it from
     * the tweaks config.
     */
    private double timeChangeThreshold = 0.2; // seconds
    /**
     * Set just before the correction issues its own timeShift, so the TimeShift event that follows
     * does not overwrite latencyCorrection.
     */
    private boolean seekPending = false;
    /**
     * Live edge captured on the first offset computation; null after reset() so the next
     * computation captures it again.
     */
    private TimeShiftContext timeShiftContext;

    /**
     * Stays null until setPlaybackController is called; isLive() and the correction paths
     * dereference it.
     */
    private PlaybackEngine playbackController;
    /**
     * Latency in seconds to steer toward; any negative value, -1 by default, makes
     * applyLatencyCorrection use the configured target latency.
     */
    public double latencyCorrection = -1;
    /**
     * Clock reading from the previous updateSyncOffset call, compared there as milliseconds.
     */
    private long lastSyncTime = -1;

    /**
     * Set by dispose(); every listener checks it first, so events already in flight do nothing
     * afterwards.
     */
    private boolean disposed = false;

    public LiveLatencyController(
            PlayerStateStore2 playerStore,
            EventEmitter2 eventEmitter,
            PlaylistState playerConfigHolder,
            BufferReadiness catchupGate,
            PlayerEngine playerAdapter,
            TimerProvider timerProvider,
            TimeProvider clock
    ) {
        this.playerStore = playerStore;
        this.eventEmitter = eventEmitter;
        this.playerConfigHolder = playerConfigHolder;
        this.catchupGate = catchupGate;
        this.playerAdapter = playerAdapter;
        this.timer = timerProvider.getTimer();
        this.clock = clock;

        // Listener fields are initialized before this constructor body runs, so they are non-null
        // when registered here.
        this.registerListeners();
    }


    private boolean isLive() {
        return playbackController.isLive();
    }

    private boolean isPlaying() {
        return PlaybackStateKt.isPlaybackActive(playerStore.getConnection().getPlayback().getValue());
    }

    private double computeLatency() {
        if (!this.isLive()) {
            return 0;
        }

        Timeline timeline = this.playerAdapter.getCurrentTimeline();
        if (timeline.getWindowCount() > 0) {
            Timeline.Window window = new Timeline.Window();
            timeline.getWindow(0, window);

            // Position minus the live-edge offset, in ms; differences under 3 s become 0, e.g.
            // 2500 ms gives 0 s while 4200 ms gives 4.2 s.
            long latency = this.playerAdapter.getCurrentPosition() - this.computePeriodOffset(window);
            return TimeUnitsKt.millisToSeconds(this.ignoreSmallOffset(latency));
        } else {
            return 0;
        }
    }

    private boolean checkDvrWindowExceeded() {
        if (this.isBeyondDvrWindow()) {
            // Emitted on every check that finds the window exceeded, so the 25 ms loop can emit it
            // repeatedly.
            this.eventEmitter.emit(new PlayerEvent.DvrWindowExceeded());
            return true;
        }
        return false;
    }

    private boolean isBeyondDvrWindow() {
        Timeline timeline = this.playerAdapter.getCurrentTimeline();
        if (timeline.getWindowCount() > 0) {
            Timeline.Window window = new Timeline.Window();
            timeline.getWindow(0, window);

            double endTime = window.getDurationMs() / 1000.0;
            double timeshift = this.playerConfigHolder.getMaxTimeShift();
            double currentTime = this.playerAdapter.getCurrentPosition() / 1000.0;

            // All values are in seconds, e.g. position 10 plus a holder value of 0 against a 60 s
            // window plus this controller's -60 gives 10 < 0, false, so not exceeded.
            return currentTime + timeshift < endTime + this.getMaxTimeShift();
        } else {
            // With no window at all the DVR window counts as exceeded.
            return true;
        }
    }


    private void applyLatencyCorrection() {
        if (this.lowLatencyConfig == null) {
            return;
        }

        double latency = this.getLatency();
        // Worked: target 3 s, no stored correction and getLatency() 5 s give -2, a catchup;
        // getLatency() 1 s gives +2, a fallback.
        double latencyBasedOnInit = this.latencyCorrection < 0 ?
                this.lowLatencyConfig.getTargetLatency() :
                this.latencyCorrection;

        boolean isApplied = applyCorrection(latencyBasedOnInit - latency, this.lowLatencyConfig);
        // When no action is taken, including an exact match or a catchup blocked by a short
        // buffer, the rate 0 is passed to the playback controller.
        if (!isApplied) {
            this.playbackController.setPlaybackRate(0);
        }
    }

    private LowLatencyConfig loadLowLatencyConfig() {
        PlayerConfig playerConfig = this.playerConfigHolder.getConfig();
        if (playerConfig == null) {
            // A null config disables applyLatencyCorrection and makes the catchup, fallback and
            // target getters return null or -1.
            return null;
        } else {
            return playerConfig.getLiveConfig().getLowLatencyConfig();
        }
    }

    private double getTimeChangedThreshold() {
        PlayerConfig playerConfig = this.playerConfigHolder.getConfig();
        if (playerConfig == null) {
            return 0.2;
        } else {
            TweaksConfig tweaksConfig = playerConfig.getTweaksConfig();
            if (tweaksConfig == null) {
                return 0.2;
            } else {
                double threshold = tweaksConfig.getTimeChangedInterval();
                // Clamped to at least 0.025 s, the update period, e.g. 0.01 becomes 0.025 while
                // 0.5 stays.
                return LiveLatencyController.minInterval(threshold);
            }
        }
    }

    private void reset() {
        // purge() only drops cancelled tasks from the timer queue; scheduled tasks keep running.
        this.timer.purge();
        this.lastReportedTime = 0.0;
        // Reloading discards values set through the setters below.
        this.lowLatencyConfig = this.loadLowLatencyConfig();
        this.timeChangeThreshold = this.getTimeChangedThreshold();
        this.timeShiftContext = null;
    }

    private boolean applyCorrection(double correction, LowLatencyConfig config) {
        if (correction < 0) { // negative correction - Catchup
            // Catchup needs a sufficient forward buffer; otherwise the caller treats the
            // correction as not applied.
            if (!this.catchupGate.isForwardBufferSufficient()) {
                return false;
            }
            return this.applyCorrectionWith(correction, config.getCatchupConfig(), config);
        } else if (correction > 0) { // positive correction - Fallback
            return this.applyCorrectionWith(correction, config.getFallbackConfig(), config);
        }
        return false;
    }

    private boolean applyCorrectionWith(
            double correction,
            LowLatencySynchronizationConfig latencyConfig,
            LowLatencyConfig config
    ) {
        double absCorrection = Math.abs(correction);
        // Both thresholds are strict and the seek check wins, e.g. seek threshold 4 and rate
        // threshold 0.5: |correction| 5 seeks, 2 changes rate, 0.3 does nothing.
        boolean shouldChangePlaybackSpeed = latencyConfig.getPlaybackRateThreshold() < absCorrection;
        boolean shouldSeek = latencyConfig.getSeekThreshold() < absCorrection;

        if (shouldSeek) {
            seekPending = true;
            // Shifts to the negated target latency, e.g. a 3 s target shifts to -3.
            this.playbackController.timeShift(-config.getTargetLatency());
            return true;
        } else if (shouldChangePlaybackSpeed) {
            this.playbackController.setPlaybackRate(latencyConfig.getPlaybackRate());
            return true;
        }
        return false;
    }

    private long ignoreSmallOffset(long offset) {
        return Math.abs(offset) < 3000 ? 0 : offset;
    }

    private long computePeriodOffset(Timeline.Window window) {
        long capturedAt = window.getCurrentUnixTimeMs();
        long windowPosition = this.getWindowPositionMs(window);
        if (this.timeShiftContext == null) {
            // First capture: live edge is window duration plus window position, e.g. 30000 + 1000
            // = 31000 ms.
            long liveEdge = window.getDurationMs() + windowPosition;
            this.timeShiftContext = new TimeShiftContext(liveEdge, capturedAt);
        }
        // The stored context is converted for this window's capture time; the result minus the
        // window position is the offset in ms.
        long liveEdge = WindowPositionKt.toWindowPosition(this.timeShiftContext, capturedAt);
        return liveEdge - windowPosition;
    }

    private long getWindowPositionMs(Timeline.Window window) {
        // Uses windowStartTimeMs, or the position in the first period when that start is unset.
        long defaultPositionMs = window.windowStartTimeMs;
        // -9223372036854775807L marks an unset time
        return defaultPositionMs == -9223372036854775807L ? window.getPositionInFirstPeriodMs() : defaultPositionMs;
    }

    private static double minInterval(double interval) {
        return Math.max(0.025, interval);
    }

    @Override
    public void dispose() {
        // After Timer.cancel() nothing can be scheduled on this timer again, so a disposed
        // controller cannot restart its loops.
        this.timer.cancel();
        // Removes each of the eight listeners added in registerListeners.
        this.eventEmitter.off(this.playListener);
        this.eventEmitter.off(this.pausedListener);
        this.eventEmitter.off(this.stallStartedListener);
        this.eventEmitter.off(this.stallEndedListener);
        this.eventEmitter.off(this.timeShiftListener);
        this.eventEmitter.off(this.activeListener);
        this.eventEmitter.off(this.inactiveListener);
        this.eventEmitter.off(this.playlistTransitionListener);
        this.disposed = true;
    }

    @Override
    public com.bitmovin.player.api.live.LowLatencySynchronizationConfig getCatchupConfig() {
        if (this.lowLatencyConfig == null) return null;
        return this.lowLatencyConfig.getCatchupConfig();
    }

    /**
     * The current window index is used; an index or period id out of range
     * gives 0. The result is in seconds, relative to the period value.
     */
    @Override
    public double getCurrentTime() {
        Timeline timeline = this.playerAdapter.getCurrentTimeline();
        int playbackId = this.playerAdapter.getCurrentWindowIndex();
        if (playbackId < 0 || playbackId >= timeline.getWindowCount()) {
            return 0;
        }

        Timeline.Window window = new Timeline.Window();
        timeline.getWindow(playbackId, window);

        int periodId = window.firstPeriodIndex;
        Timeline.Period period = new Timeline.Period();
        if (periodId < 0 || periodId >= timeline.getPeriodCount()) {
            return 0;
        }
        timeline.getPeriod(periodId, period);

        // Worked: position 12500 ms with a period position in window of -2000 ms gives 14.5 s.
        long currentTimeMs = this.playerAdapter.getCurrentPosition() - period.getPositionInWindowMs();
        return currentTimeMs / 1000.0;
    }

    @Override
    public double getDuration() {
        // Live streams report infinite duration; otherwise an unset engine duration gives -1 and
        // any other is converted, e.g. 90500 ms gives 90.5 s.
        if (this.playbackController.isLive()) {
            return Double.POSITIVE_INFINITY;
        }

        // -9223372036854775807L marks an unset time
        if (this.playerAdapter.getDuration() == -9223372036854775807L) {
            return -1;
        }

        return this.playerAdapter.getDuration() / 1000.0;
    }

    @Override
    public com.bitmovin.player.api.live.LowLatencySynchronizationConfig getFallbackConfig() {
        if (this.lowLatencyConfig == null) return null;
        return this.lowLatencyConfig.getFallbackConfig();
    }

    @Override
    public double getLatency() {
        return -this.computeLatency();
    }

    @Override
    public double getMaxTimeShift() {
        // Reads getConfig() without a null check, so a player config must be present whenever the
        // stream is live.
        if (!this.isLive() || !this.playerConfigHolder.getConfig().getPlaybackConfig().isTimeShiftEnabled()) {
            return 0;
        }

        Timeline timeline = this.playerAdapter.getCurrentTimeline();
        Timeline.Window dynamicWindow = WindowUtils.getWindowAtOrNull(timeline, this.playerAdapter.getCurrentWindowIndex());

        if (dynamicWindow == null || !dynamicWindow.isDynamic) {
            return 0;
        }

        // Negative window length in seconds, e.g. a 120000 ms window gives -120, returned only
        // when not above the holder's current time.
        double windowStartTime = -dynamicWindow.getDurationMs() / 1000.0;
        if (windowStartTime > this.playerConfigHolder.getCurrentTime()) {
            return 0;
        }
        return windowStartTime;
    }

    @Override
    public double getTargetLatency() {
        if (this.lowLatencyConfig == null) {
            return -1;
        }
        return this.lowLatencyConfig.getTargetLatency();
    }

    @Override
    public double getTimeShift() {
        double latency = this.computeLatency();
        double maxTimeShift = this.getMaxTimeShift();
        // Clamps to the window start, e.g. computed -150 with a max of -120 gives -120.
        return Math.max(latency, maxTimeShift);
    }

    public void registerListeners() {
        // reset() comes first so config and threshold are loaded before any event arrives.
        this.reset();
        this.eventEmitter.on(PlayerEvent.Play.class, this.playListener);
        this.eventEmitter.on(PlayerEvent.Paused.class, this.pausedListener);
        this.eventEmitter.on(PlayerEvent.StallStarted.class, this.stallStartedListener);
        this.eventEmitter.on(PlayerEvent.StallEnded.class, this.stallEndedListener);
        this.eventEmitter.on(PlayerEvent.TimeShift.class, this.timeShiftListener);
        this.eventEmitter.on(PlayerEvent.Active.class, this.activeListener);
        this.eventEmitter.on(PlayerEvent.Inactive.class, this.inactiveListener);
        this.eventEmitter.on(PlayerEvent.PlaylistTransition.class, this.playlistTransitionListener);
    }

    @Override
    public void setCatchupConfig(com.bitmovin.player.api.live.LowLatencySynchronizationConfig config) {
        // Created lazily; reset() later replaces it with the player config's value.
        if (this.lowLatencyConfig == null) {
            this.lowLatencyConfig = new LowLatencyConfig();
        }
        this.lowLatencyConfig.setCatchupConfig(config);
    }

    @Override
    public void setFallbackConfig(com.bitmovin.player.api.live.LowLatencySynchronizationConfig config) {
        if (this.lowLatencyConfig == null) {
            this.lowLatencyConfig = new LowLatencyConfig();
        }
        this.lowLatencyConfig.setFallbackConfig(config);
    }

    @Override
    public void setTargetLatency(double targetLatency) {
        if (this.lowLatencyConfig == null) {
            this.lowLatencyConfig = new LowLatencyConfig(targetLatency);
        } else {
            this.lowLatencyConfig.setTargetLatency(targetLatency);
        }
    }

    @Override
    public double getLiveEdgeOffset() {
        if (!this.isLive()) {
            return 0;
        }

        Timeline timeline = this.playerAdapter.getCurrentTimeline();
        if (timeline.isEmpty()) {
            return 0;
        }

        Timeline.Window window = new Timeline.Window();
        timeline.getWindow(0, window);
        // Also captures the live-edge context if none exists since the last reset.
        return TimeUnitsKt.millisToSeconds(this.computePeriodOffset(window));
    }

    @Override
    public void setPlaybackController(PlaybackEngine playbackController) {
        this.playbackController = playbackController;
    }

    //region Event listeners
    private void updateSyncOffset() {
        long now = this.clock.getCurrentTime();
        long timeSinceLastUpdate = now - this.lastSyncTime;
        this.lastSyncTime = now;

        // Gaps above 75 ms, three 25 ms ticks, count as a jump and are not added; lastSyncTime was
        // already updated, so the next call measures from now.
        boolean timeJumped = timeSinceLastUpdate > (3 * 25); // three timer periods
        if (timeJumped) {
            return;
        }

        float playbackRate = this.playbackController.getPlaybackSpeed();
        boolean hasNormalSpeed = playbackRate == 1.0;
        // At normal speed latency does not drift, so nothing is added.
        if (hasNormalSpeed) {
            return;
        }

        double playbackRateUnit = 1000;
        double elapsed = timeSinceLastUpdate / playbackRateUnit;
        // Media advances by gap times rate while wall time advances by gap; the difference is
        // added, e.g. a 25 ms gap at 1.2 subtracts 0.005 s and at 0.8 adds 0.005 s.
        double rateCorrection = (timeSinceLastUpdate * playbackRate) / playbackRateUnit;

        // Synchronized because both timer tasks and the TimeShift listener write
        // latencyCorrection.
        synchronized (this) {
            this.setLatencyCorrection(this.latencyCorrection + elapsed - rateCorrection);
        }
    }

    private synchronized void setLatencyCorrection(double correction) {
        // An exact 0 is stored as -1, so setLatencyCorrection(0) means use the configured target.
        if (Double.compare(correction, 0) == 0) {
            this.latencyCorrection = -1;
        } else {
            this.latencyCorrection = correction;
        }
    }

    private void startTimeUpdates() {
        // Any previous update task is cancelled so only one runs.
        this.cancelTask(timeUpdateTask);
        this.timeUpdateTask = new TimerTask() {
            @Override
            public void run() {
                double time = getCurrentTime();
                double deviationFromLastReportedTime  = Math.abs(time - lastReportedTime);

                // Worked: last 10.0 s, threshold 0.2: 10.1 emits nothing, 10.25 emits and becomes
                // the new last value.
                if (deviationFromLastReportedTime >= timeChangeThreshold) {
                    lastReportedTime = time;
                    eventEmitter.emit(new PlayerEvent.TimeChanged(time));
                }

                // Order matters: the sync offset is updated before the correction reads it, then
                // the DVR window is checked.
                if (isLive()) {
                    updateSyncOffset();
                    applyLatencyCorrection();
                    checkDvrWindowExceeded();
                }
            }
        };
        // First run is immediate, then every 25 ms; the 75 ms jump limit in updateSyncOffset
        // assumes this period.
        this.timer.scheduleAtFixedRate(this.timeUpdateTask, 0, 25);
    }

    private void startDvrChecks() {
        this.cancelTask(dvrCheckTask);
        this.dvrCheckTask = new TimerTask() {
            @Override
            public void run() {
                if (!isPlaying()) {
                    // While not playing, the correction follows the current latency, so playback
                    // resumes aiming at the latency it stopped at.
                    setLatencyCorrection(-computeLatency());
                }
                if (checkDvrWindowExceeded()) {
                    setLatencyCorrection(0);
                    // this is the TimerTask, so only this loop stops, after the correction is
                    // returned to the configured target.
                    this.cancel();
                }
            }
        };
        this.timer.scheduleAtFixedRate(this.dvrCheckTask, 0, 100);
    }

    private void cancelTask(TimerTask task) {
        if (task != null) {
            // Cancelled tasks stay in the timer queue until reset() purges them.
            task.cancel();
        }
    }

    private EventListener<PlayerEvent.Play> playListener = (PlayerEvent.Play ev) -> onPlay(ev);

    private EventListener<PlayerEvent.Paused> pausedListener = (PlayerEvent.Paused ev) -> onPaused(ev);

    private void onPlay(PlayerEvent.Play ev) {
        if (disposed) {
            return;
        }

        // Play replaces the DVR loop with the update loop.
        this.cancelTask(dvrCheckTask);
        this.startTimeUpdates();
    }

    private void onPaused(PlayerEvent.Paused ev) {
        if (disposed) {
            return;
        }

        // Time updates stop on pause; DVR checks start only for live streams.
        cancelTask(timeUpdateTask);
        if (isLive()) {
            startDvrChecks();
        }
    }

    private EventListener<PlayerEvent.StallStarted> stallStartedListener = (PlayerEvent.StallStarted ev) -> onStallStarted(ev);

    private void onStallStarted(PlayerEvent.StallStarted ev) {
        if (disposed) {
            return;
        }
        if (isLive()) {
            // The update loop keeps running during a stall; DVR checks run alongside it.
            startDvrChecks();
        }
    }

    private EventListener<PlayerEvent.StallEnded> stallEndedListener = (PlayerEvent.StallEnded ev) -> onStallEnded(ev);

    private void onStallEnded(PlayerEvent.StallEnded ev) {
        if (disposed) {
            return;
        }
        if (isLive() && this.isPlaying()) {
            // DVR checks stop only once playback is active again.
            cancelTask(dvrCheckTask);
        }
    }

    private EventListener<PlayerEvent.TimeShift> timeShiftListener = (PlayerEvent.TimeShift ev) -> onTimeShift(ev);

    private void onTimeShift(PlayerEvent.TimeShift ev) {
        if (disposed) {
            return;
        }

        // DVR checks restart on a time shift only while not playing; the update loop covers playback.
        if (!this.isPlaying()) {
            startDvrChecks();
        }

        if (seekPending) {
            seekPending = false;
            return; // this time shift was issued by the latency correction itself
        }

        // A user time shift to t sets the correction to -t, e.g. -10 makes 10 s the latency to
        // steer toward.
        this.setLatencyCorrection(-ev.getTarget());
    }

    private EventListener<PlayerEvent.Active> activeListener = (PlayerEvent.Active ev) -> onPlayerReset(ev);

    /**
     * Active, Inactive and PlaylistTransition only reset state; tasks, latencyCorrection and
     * seekPending are left as they are.
     */
    private void onPlayerReset(Event ev) {
        if (disposed) {
            return;
        }
        reset();
    }

    private EventListener<PlayerEvent.Inactive> inactiveListener = (PlayerEvent.Inactive ev) -> onPlayerReset(ev);

    private EventListener<PlayerEvent.PlaylistTransition> playlistTransitionListener = (PlayerEvent.PlaylistTransition ev) -> onPlayerReset(ev);

    //endregion
}
