package com.bitmovin.player.ui.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bitmovin.player.R;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent.Paused;
import com.bitmovin.player.api.event.PlayerEvent.Play;
import com.bitmovin.player.api.event.PlayerEvent.PlaybackFinished;
import com.bitmovin.player.api.event.PlayerEvent.Ready;
import com.bitmovin.player.api.event.SourceEvent.Load;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.ui.notification.CustomActionReceiver;
import com.bitmovin.player.api.ui.notification.MediaDescriptionAdapter;
import com.bitmovin.player.api.ui.notification.NotificationListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import notifications.NotificationChannels;

import resources.NotificationIcons;

/**
 * Posts a media-style notification for a Player and turns its action intents back into player
 * calls. started is true only while the notification is posted and the receiver is registered.
 */
public class PlayerNotificationManager {

    /**
     * Receives notification actions and dispatches internal actions and custom actions to the player.
     */
    private class MediaActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents can still arrive after the player is cleared or the notification stopped;
            // they are dropped.
            Player player = PlayerNotificationManager.this.player;
            if (player == null || !started) {
                return;
            }

            String action = intent.getAction();
            // Replay is handled exactly like play.
            if (ACTION_REPLAY.equals(action)) {
                action = ACTION_PLAY;
            }

            if (ACTION_PLAY.equals(action) || ACTION_PAUSE.equals(action)) {
                if (ACTION_PLAY.equals(action)) {
                    player.play();
                } else {
                    player.pause();
                }
            } else if (ACTION_FAST_FORWARD.equals(action) || ACTION_REWIND.equals(action)) {
                // Rewind is negated so one code path serves both directions. Increments are in
                // milliseconds, but the player takes seconds. A 15000 ms fast-forward adds 15.0 s;
                // a 5000 ms rewind subtracts 5.0 s.
                long increment = ACTION_FAST_FORWARD.equals(action) ? fastForwardIncrementMs : -rewindIncrementMs;

                // Live streams move the time shift instead of seeking. The target is not clamped
                // here.
                if (player.isLive()) {
                    player.timeShift(player.getTimeShift() + increment / 1000.0);
                } else {
                    player.seek(player.getCurrentTime() + increment / 1000.0);
                }
            } else if (ACTION_STOP.equals(action)) {
                // The player is unloaded first. stopNotification then cancels the notification and
                // unregisters this receiver.
                player.unload();
                stopNotification();
            } else if (customActionReceiver != null && customActions.containsKey(action)) {
                customActionReceiver.onCustomAction(player, action, intent);
            }
        }
    }

    /**
     * Used to receive the bitmap used for the large icon of the notification.
     *
     * <p>{@link #deliverBitmap(Bitmap)} can either be called from the main thread during
     * {@link MediaDescriptionAdapter#getCurrentLargeIcon(Player, BitmapCallback)} to provide a bitmap
     * synchronously, or any thread may call it later to provide the bitmap asynchronously.
     */
    public final class BitmapCallback {

        /**
         * Identifies the createNotification call that issued this callback.
         */
        private final int requestId;

        private BitmapCallback(int requestId) {
            this.requestId = requestId;
        }

        /**
         * Null bitmaps are ignored. Delivery is moved to the main thread. The bitmap is dropped if
         * a later build has asked for an icon since, or if the player is cleared or the
         * notification stopped. This keeps a stale poster from replacing the current one.
         */
        public void deliverBitmap(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (player != null && requestId == requestCounter && started) {
                        postNotification(bitmap);
                    }
                }
            });
        }
    }

    /**
     * The action which triggers a playback.
     */
    public static final String ACTION_PLAY = "com.bitmovin.player.play";
    /**
     * The action which triggers a pause.
     */
    public static final String ACTION_PAUSE = "com.bitmovin.player.pause";
    /**
     * The action which triggers a seek forward. The seek duration can be set by {@link
     * #setFastForwardIncrementMs(long)}.
     */
    public static final String ACTION_FAST_FORWARD = "com.bitmovin.player.ffwd";
    /**
     * The action which triggers a seek backward. The seek duration can be set by {@link
     * #setRewindIncrementMs(long)}.
     */
    public static final String ACTION_REWIND = "com.bitmovin.player.rewind";
    /**
     * The action which unloads the player and cancels the notification.
     */
    public static final String ACTION_STOP = "com.bitmovin.player.stop";


    /**
     * The action which triggers a replay. Same as ACTION_PLAY.
     */
    public static final String ACTION_REPLAY = "com.bitmovin.player.replay";

    /**
     * Defaults are 15 s forward and 5 s back.
     */
    public static final int DEFAULT_FAST_FORWARD_MS = 15000;

    public static final int DEFAULT_REWIND_MS = 5000;

    private final String channelId;
    private final int notificationId;
    private final Context context;
    private final MediaDescriptionAdapter descriptionAdapter;
    private final NotificationManagerCompat notificationManagerCompat;
    private final IntentFilter intentFilter;
    private final MediaActionReceiver receiver;
    private final CustomActionReceiver customActionReceiver;

    private final Handler mainHandler;
    private final Map<String, NotificationCompat.Action> defaultActions;
    private final Map<String, NotificationCompat.Action> customActions;
    private final EventListener<Load> loadListener;
    private final EventListener<Ready> readyListener;
    private final EventListener<Play> playListener;
    private final EventListener<Paused> pausedListener;
    private final EventListener<PlaybackFinished> finishedListener;

    private Player player;
    private boolean started;

    /**
     * Incremented for every large-icon request. Only the callback holding the latest value may
     * post.
     */
    private int requestCounter;

    private boolean usePlayPauseActions;
    private boolean ongoing;
    private boolean colorized;
    private boolean useChronometer;
    private int color;
    private int smallIcon;
    private int defaults;
    private int priority;
    private long fastForwardIncrementMs;
    private long rewindIncrementMs;
    private int badgeIconType;
    private int visibility;

    private NotificationListener notificationListener;
    private MediaSessionCompat.Token mediaSessionToken;
    private String stopAction;
    private PendingIntent stopPendingIntent;

    /**
     * Creates a notification manager.
     *
     * @param context                 The {@link Context}.
     * @param channelId               The id of the notification channel.
     * @param notificationId          The id of the notification.
     * @param mediaDescriptionAdapter The {@link MediaDescriptionAdapter} for the notification.
     */
    public PlayerNotificationManager(
            Context context,
            String channelId,
            int notificationId,
            MediaDescriptionAdapter mediaDescriptionAdapter) {
        this(context, channelId, notificationId, mediaDescriptionAdapter, null);
    }

    /**
     * Creates a notification manager.
     *
     * @param context                 The {@link Context}.
     * @param channelId               The id of the notification channel.
     * @param notificationId          The id of the notification.
     * @param mediaDescriptionAdapter The {@link MediaDescriptionAdapter} for the notification.
     * @param customActionReceiver    An optional receiver for custom actions.
     */
    public PlayerNotificationManager(
            Context context,
            String channelId,
            int notificationId,
            MediaDescriptionAdapter mediaDescriptionAdapter,
            CustomActionReceiver customActionReceiver
    ) {

        // Created once and kept in fields, so removeListeners passes off the same instances that
        // addListeners passed to on.
        loadListener = load -> onSourceLoad(load);
        readyListener = ready -> onPlayerReady(ready);
        playListener = play -> onPlay(play);
        pausedListener = paused -> onPaused(paused);
        finishedListener = finished -> onPlaybackFinished(finished);

        // The application context is kept rather than the given one. It is also used for
        // registering the receiver.
        this.context = context.getApplicationContext();
        this.channelId = channelId;
        this.notificationId = notificationId;
        // Without an adapter, posters are loaded by DefaultMediaDescriptor.
        this.descriptionAdapter = mediaDescriptionAdapter != null ? mediaDescriptionAdapter : new DefaultMediaDescriptor(this.context.getAssets());
        this.customActionReceiver = customActionReceiver;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.notificationManagerCompat = NotificationManagerCompat.from(context);
        this.receiver = new MediaActionReceiver();
        this.intentFilter = new IntentFilter();
        this.usePlayPauseActions = true;
        this.ongoing = true;
        this.colorized = true;
        this.useChronometer = true;
        this.color = Color.TRANSPARENT;
        this.smallIcon = NotificationIcons.smallIcon;
        this.defaults = 0;
        this.priority = NotificationCompat.PRIORITY_LOW;
        this.fastForwardIncrementMs = DEFAULT_FAST_FORWARD_MS;
        this.rewindIncrementMs = DEFAULT_REWIND_MS;
        this.stopAction = null;
        this.badgeIconType = NotificationCompat.BADGE_ICON_SMALL;
        this.visibility = NotificationCompat.VISIBILITY_PUBLIC;

        // Every default and custom action name is added to the filter. A name in neither map never
        // reaches the receiver.
        defaultActions = createDefaultActions(context);
        for (String action : defaultActions.keySet()) {
            intentFilter.addAction(action);
        }
        customActions = customActionReceiver != null
                ? customActionReceiver.createCustomActions(context)
                : Collections.<String, NotificationCompat.Action>emptyMap();
        for (String action : customActions.keySet()) {
            intentFilter.addAction(action);
        }
        // The stop intent is resolved now, but it is only attached once a stop action is set;
        // setStopAction replaces it.
        stopPendingIntent = Assertions.e(defaultActions.get(ACTION_STOP)).actionIntent;
    }

    /**
     * Creates an instance with a low importance notification channel with name {@code
     * channelName}.
     *
     * @param context                 The {@link Context}.
     * @param channelId               The id of the notification channel.
     * @param channelName             A string resource identifier for the user visible name of the
     *                                notification channel.
     * @param notificationId          The id of the notification.
     * @param mediaDescriptionAdapter The {@link MediaDescriptionAdapter} for the notification.
     * @return The {@link PlayerNotificationManager}.
     */
    public static PlayerNotificationManager createWithNotificationChannel(
            Context context,
            String channelId,
            @StringRes int channelName,
            @IntRange(from = 0) int notificationId,
            MediaDescriptionAdapter mediaDescriptionAdapter) {
        return createWithNotificationChannel(context, channelId, channelName, /* channelDescription= */ 0,
                notificationId, mediaDescriptionAdapter);
    }

    /**
     * Creates an instance with a low importance notification channel with name {@code
     * channelName}.
     *
     * @param context                 The {@link Context}.
     * @param channelId               The id of the notification channel.
     * @param channelName             A string resource identifier for the user visible name of the
     *                                notification channel.
     * @param channelDescription      A string resource identifier for the user visible description of
     *                                the notification channel, or 0 if no description is provided.
     * @param notificationId          The id of the notification.
     * @param mediaDescriptionAdapter The {@link MediaDescriptionAdapter} for the notification.
     * @return The {@link PlayerNotificationManager}.
     */
    public static PlayerNotificationManager createWithNotificationChannel(
            Context context,
            String channelId,
            @StringRes int channelName,
            @StringRes int channelDescription,
            @IntRange(from = 0) int notificationId,
            MediaDescriptionAdapter mediaDescriptionAdapter) {

        return createWithNotificationChannel(context, channelId, channelName, channelDescription,
                notificationId, mediaDescriptionAdapter, null);
    }

    /**
     * Creates an instance with a low importance notification channel with name {@code
     * channelName}.
     *
     * @param context                 The {@link Context}.
     * @param channelId               The id of the notification channel.
     * @param channelName             A string resource identifier for the user visible name of the
     *                                notification channel.
     * @param channelDescription      A string resource identifier for the user visible description of
     *                                the notification channel, or 0 if no description is provided.
     * @param notificationId          The id of the notification.
     * @param mediaDescriptionAdapter The {@link MediaDescriptionAdapter} for the notification.
     * @param customActionReceiver    An optional {@link CustomActionReceiver} to handle custom actions.
     * @return The {@link PlayerNotificationManager}.
     */
    public static PlayerNotificationManager createWithNotificationChannel(
            Context context,
            String channelId,
            @StringRes int channelName,
            @StringRes int channelDescription,
            @IntRange(from = 0) int notificationId,
            MediaDescriptionAdapter mediaDescriptionAdapter,
            CustomActionReceiver customActionReceiver) {
        NotificationChannels.create(context, channelId, channelName, channelDescription, /* importance= */ 2);
        return new PlayerNotificationManager(
                context, channelId, notificationId, mediaDescriptionAdapter, customActionReceiver);
    }

    /**
     * Creates the notification for the given player and optional {@link Bitmap largeIcon bitmap}.
     *
     * <p>May be overridden by extending classes to create customized notifications.
     *
     * @param player    The {@link Player} for which a notification is being built.
     * @param largeIcon The large icon of the notification or null.
     * @return The {@link Notification} for the given player.
     */
    protected Notification createNotification(Player player, Bitmap largeIcon) {
        boolean showStopAction = false;
        boolean isAd = player.isAd();

        NotificationCompat.Builder builder
                = new NotificationCompat.Builder(context, channelId);
        // Builder actions follow the order of getActions. Names with no Action in either map are
        // skipped, so the builder's positions then differ from the list's.
        List<String> actionNames = getActions(player);
        for (int i = 0; i < actionNames.size(); i++) {
            String actionName = actionNames.get(i);
            NotificationCompat.Action action =
                    defaultActions.containsKey(actionName)
                            ? defaultActions.get(actionName)
                            : customActions.get(actionName);

            if (action != null) {
                builder.b(action);
            }
        }

        androidx.media.app.NotificationCompat.MediaStyle mediaStyle =
                new androidx.media.app.NotificationCompat.MediaStyle();
        builder.setStyle(mediaStyle);

        if (mediaSessionToken != null) {
            mediaStyle.setMediaSession(mediaSessionToken);
        }

        mediaStyle.setShowActionsInCompactView(getActionIndicesForCompactView(player));
        // Ads never show the cancel button, even when a stop action is set.
        showStopAction = stopAction != null && !isAd;
        mediaStyle.setShowCancelButton(showStopAction);
        if (showStopAction) {
            if (stopPendingIntent != null) {
                builder.s(stopPendingIntent);
                mediaStyle.setCancelButtonIntent(stopPendingIntent);
            }
        }

        builder
                .k(badgeIconType)
                .w(ongoing)
                .m(color)
                .n(colorized)
                .A(smallIcon)
                .E(visibility)
                .x(priority)
                .r(defaults);

        // Used only for non-live content that is playing and not stalled. The value is wall-clock
        // milliseconds minus the playback position: at a position of 42.5 s and now = 1,000,000 ms
        // it is 957,500 ms.
        if (useChronometer && !player.isLive() && player.isPlaying() && !player.isStalled()) {
            builder.F(System.currentTimeMillis() - (long) (player.getCurrentTime() * 1000.0)).z(true)
                    .D(true);
        } else {
            builder.z(false).D(false);
        }


        Source source = player.getSource();
        SourceConfig sourceConfig = source != null ? source.getConfig() : null;
        builder.q(sourceConfig == null ? null : sourceConfig.getTitle());
        builder.p(sourceConfig == null ? null : sourceConfig.getDescription());

        // An adapter request is made only when no bitmap was handed in. A bitmap delivered through
        // the callback comes back here as largeIcon, so delivery does not trigger another request.
        // Each request bumps requestCounter, which invalidates earlier callbacks.
        if (largeIcon == null) {
            largeIcon =
                    descriptionAdapter.getCurrentLargeIcon(player, new BitmapCallback(++requestCounter));
        }
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }

        PendingIntent pendingIntent = descriptionAdapter.createCurrentContentIntent(player);
        if (pendingIntent != null) {
            builder.o(pendingIntent);
        }

        return builder.c();
    }

    /**
     * Get the indices of the actions to be shown in the compact notification view. The default
     * implementation returns the index of the play/pause action, if play/pause actions are used.
     *
     * <p>The returned indices index into the array returned by {@link #getActions(Player)}.
     *
     * @return The indices of the actions to be shown in the compact view.
     */
    protected int[] getActionIndicesForCompactView(Player player) {
        // Must stay in step with the order in getActions. During ads getActions is empty, so no
        // index is returned.
        if (usePlayPauseActions && !player.isAd()) {
            // The play/pause action follows the rewind action if that one is shown.
            return new int[]{rewindIncrementMs > 0 ? 1 : 0};
        } else {
            return new int[0];
        }
    }

    /**
     * Returns the list of action names for the given player.
     *
     * @return An ordered list of action names.
     */
    protected List<String> getActions(Player player) {

        List<String> stringActions = new ArrayList<>();
        boolean isAd = player.isAd();
        // Ads get no action buttons at all.
        if (isAd) {
            return stringActions;
        }
        // Fixed order: rewind, play/pause/replay, fast forward, custom actions, stop. A zero or
        // negative increment hides that button.
        if (rewindIncrementMs > 0) {
            stringActions.add(ACTION_REWIND);
        }
        if (usePlayPauseActions) {
            if (player.isPlaying()) {
                stringActions.add(ACTION_PAUSE);
            } else if (player.isPaused()) {
                stringActions.add(ACTION_PLAY);
            } else {

                // A player that is neither playing nor paused shows replay.
                stringActions.add(ACTION_REPLAY);
            }
        }
        if (fastForwardIncrementMs > 0) {
            stringActions.add(ACTION_FAST_FORWARD);
        }
        if (customActionReceiver != null) {
            stringActions.addAll(customActionReceiver.getCustomActions(player));
        }
        // Only the generic stop action is appended here. A custom stop name appears only if the
        // custom receiver lists it.
        if (ACTION_STOP.equals(stopAction)) {
            stringActions.add(stopAction);
        }
        return stringActions;
    }

    /**
     * Sets the badge icon type.
     *
     * @param badgeIconType the type of the badge icon, one of {@link
     *                      NotificationCompat#BADGE_ICON_NONE}, {@link NotificationCompat#BADGE_ICON_SMALL} and
     *                      {@link NotificationCompat#BADGE_ICON_LARGE}
     */
    public final void setBadgeIconType(int badgeIconType) {
        // Like the other setters, an unchanged value returns early, so the notification is not
        // rebuilt and no new icon request is made.
        if (this.badgeIconType == badgeIconType) {
            return;
        }
        if (badgeIconType == NotificationCompat.BADGE_ICON_NONE
                || badgeIconType == NotificationCompat.BADGE_ICON_LARGE
                || badgeIconType == NotificationCompat.BADGE_ICON_SMALL) {
            this.badgeIconType = badgeIconType;
            refreshNotification();
        } else {
            // Values outside the three badge types are rejected, and the state stays unchanged.
            throw new IllegalArgumentException();
        }
    }

    /**
     * Sets the color used as background or accent color of the notification.
     *
     * @param color The color.
     */
    public final void setColor(int color) {
        if (this.color == color) {
            return;
        }
        this.color = color;
        refreshNotification();
    }

    /**
     * Sets whether the notification should be colorized.
     *
     * @param colorized Whether to colorize.
     */
    public final void setColorized(boolean colorized) {
        if (this.colorized == colorized) {
            return;
        }
        this.colorized = colorized;
        refreshNotification();
    }

    /**
     * Sets the default notification options. It can be a bit mask composed of {@link
     * Notification#DEFAULT_SOUND}, {@link Notification#DEFAULT_VIBRATE}, {@link
     * Notification#DEFAULT_LIGHTS}.
     *
     * @param defaults The default notification options.
     */
    public final void setDefaults(int defaults) {
        if (this.defaults == defaults) {
            return;
        }
        this.defaults = defaults;
        refreshNotification();
    }

    /**
     * Sets the fast forward increment in milliseconds.
     *
     * <p>The actions are only showed if this value is positive.
     *
     * @param fastForwardIncrementMs The fast forward increment in milliseconds.
     */
    public final void setFastForwardIncrementMs(long fastForwardIncrementMs) {
        if (this.fastForwardIncrementMs == fastForwardIncrementMs) {
            return;
        }
        this.fastForwardIncrementMs = fastForwardIncrementMs;
        refreshNotification();
    }

    /**
     * Sets the media session token.
     *
     * @param token The session token.
     */
    public final void setMediaSessionToken(MediaSessionCompat.Token token) {
        if (Util.areEqual(this.mediaSessionToken, token)) {
            return;
        }
        this.mediaSessionToken = token;
        refreshNotification();
    }

    /**
     * Sets the {@link NotificationListener}.
     *
     * @param notificationListener The notification listener.
     */
    public final void setNotificationListener(NotificationListener notificationListener) {
        this.notificationListener = notificationListener;
    }

    /**
     * Sets whether the notification should be ongoing.
     *
     * @param ongoing Whether the notification should be ongoing.
     */
    public final void setOngoing(boolean ongoing) {
        if (this.ongoing == ongoing) {
            return;
        }
        this.ongoing = ongoing;
        refreshNotification();
    }

    /**
     * Sets the player. Can be {@code null} to clear the notification.
     *
     * @param player The player.
     */
    public final void setPlayer(@Nullable Player player) {
        if (this.player == player) {
            return;
        }
        // Listeners are moved off the old player first. The notification is stopped only when
        // clearing the player. When switching players it stays posted and is rebuilt once the new
        // player has a source or fires an event.
        if (this.player != null) {
            removeListeners(this.player);

            if (player == null) {
                stopNotification();
            }
        }
        this.player = player;
        if (this.player != null) {
            addListeners(this.player);


            // Without a source nothing is posted yet; a later Load or Ready event starts the
            // notification.
            if (this.player.getSource() != null) {
                startNotification();
            }
        }

    }

    /**
     * Sets the notification priority. Must be one of {@link NotificationCompat#PRIORITY_MAX}, {@link
     * NotificationCompat#PRIORITY_HIGH}, {@link NotificationCompat#PRIORITY_DEFAULT}, {@link
     * NotificationCompat#PRIORITY_LOW} or {@link NotificationCompat#PRIORITY_MIN}.
     *
     * @param priority The priority.
     */
    public final void setPriority(int priority) {
        if (this.priority == priority) {
            return;
        }
        if (priority == NotificationCompat.PRIORITY_DEFAULT
                || priority == NotificationCompat.PRIORITY_MAX
                || priority == NotificationCompat.PRIORITY_HIGH
                || priority == NotificationCompat.PRIORITY_LOW
                || priority == NotificationCompat.PRIORITY_MIN) {
            this.priority = priority;
            refreshNotification();
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Sets the rewind increment in milliseconds.
     *
     * <p>The actions are only shows if this value is positive.
     *
     * @param rewindIncrementMs The rewind increment in milliseconds.
     */
    public final void setRewindIncrementMs(long rewindIncrementMs) {
        if (this.rewindIncrementMs == rewindIncrementMs) {
            return;
        }
        this.rewindIncrementMs = rewindIncrementMs;
        refreshNotification();
    }

    /**
     * Sets the small icon.
     *
     * @param smallIcon A resource ID in the application's package of the drawable to use.
     */
    public final void setSmallIcon(int smallIcon) {
        if (this.smallIcon == smallIcon) {
            return;
        }
        this.smallIcon = smallIcon;
        refreshNotification();
    }

    /**
     * Sets which stop action should be shown.
     *
     * @param action {@link #ACTION_STOP} for the generic stop action, the name of a custom action,
     *               or {@code null} for no stop action.
     */
    public final void setStopAction(@Nullable String action) {
        if (Util.areEqual(action, stopAction)) {
            return;
        }
        stopAction = action;
        // The stop intent comes from whichever map owns the action name; null clears it.
        if (ACTION_STOP.equals(action)) {
            stopPendingIntent = Assertions.e(defaultActions.get(ACTION_STOP)).actionIntent;
        } else if (action != null) {
            stopPendingIntent = Assertions.e(customActions.get(action)).actionIntent;
        } else {
            stopPendingIntent = null;
        }
        refreshNotification();
    }

    /**
     * Sets whether a chronometer is shown.
     *
     * @param useChronometer Whether to show a chronometer.
     */
    public final void setUseChronometer(boolean useChronometer) {
        if (this.useChronometer == useChronometer) {
            return;
        }
        this.useChronometer = useChronometer;
        refreshNotification();
    }

    /**
     * Sets whether the play and pause actions should be included.
     *
     * @param usePlayPauseActions Whether the play and pause actions should be included.
     */
    public final void setUsePlayPauseActions(boolean usePlayPauseActions) {
        if (this.usePlayPauseActions == usePlayPauseActions) {
            return;
        }
        this.usePlayPauseActions = usePlayPauseActions;
        refreshNotification();
    }

    /**
     * Sets the visibility of the notification.
     *
     * @param visibility One of {@link NotificationCompat#VISIBILITY_PRIVATE}, {@link
     *                   NotificationCompat#VISIBILITY_PUBLIC} or {@link NotificationCompat#VISIBILITY_SECRET}.
     */
    public final void setVisibility(int visibility) {
        if (this.visibility == visibility) {
            return;
        }
        if (visibility == Notification.VISIBILITY_PRIVATE
                || visibility == Notification.VISIBILITY_PUBLIC
                || visibility == Notification.VISIBILITY_SECRET) {
            this.visibility = visibility;
            refreshNotification();
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Runs on every subscribed player event. Each call reposts the notification, but only the
     * first call after a stop registers the receiver and notifies the listener.
     */
    private void startNotification() {
        if (this.player == null) {
            return;
        }
        // Posted before the started check, so events during playback refresh the notification.
        Notification builder = postNotification((Bitmap) null);

        if (started) {
            return;
        }
        started = true;
        if (Util.SDK_INT >= 33) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }

        @Nullable NotificationListener listener = this.notificationListener;
        if (listener != null) {
            listener.onNotificationStarted(notificationId, builder);
        }
    }

    private void stopNotification() {
        // Guarded so the receiver is never unregistered twice; Android throws when unregistering a
        // receiver that is not registered.
        if (!started) {
            return;
        }
        started = false;
        notificationManagerCompat.cancel(notificationId);
        context.unregisterReceiver(receiver);
        @Nullable NotificationListener listener = this.notificationListener;
        if (listener != null) {
            listener.onNotificationCancelled(notificationId);
        }
    }

    private Notification postNotification(@Nullable Bitmap largeIcon) {
        // Uses the player field; every caller checks it for null first.
        Notification notification = createNotification(player, largeIcon);

        notificationManagerCompat.notify(notificationId, notification);

        return notification;
    }

    private void refreshNotification() {
        // Before start, setters only store values, which take effect on the next post.
        if (started && player != null) {
            postNotification((Bitmap) null);
        }
    }

    /**
     * Every intent targets this app's package and has its own action name, so the PendingIntents
     * stay distinct despite sharing request code 0. FLAG_CANCEL_CURRENT replaces any earlier
     * PendingIntent for the same intent.
     */
    private static Map<String, NotificationCompat.Action> createDefaultActions(Context context) {
        Map<String, NotificationCompat.Action> actions = new HashMap<>();
        Intent intent;
        intent = new Intent(ACTION_PAUSE).setPackage(context.getPackageName());
        actions.put(
                ACTION_PAUSE,
                new NotificationCompat.Action(
                        R.drawable.exo_notification_pause,
                        context.getString(R.string.exo_controls_pause_description),
                        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)));

        intent = new Intent(ACTION_PLAY).setPackage(context.getPackageName());
        actions.put(
                ACTION_PLAY,
                new NotificationCompat.Action(
                        R.drawable.exo_notification_play,
                        context.getString(R.string.exo_controls_play_description),
                        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)));

        intent = new Intent(ACTION_REPLAY).setPackage(context.getPackageName());
        actions.put(
                ACTION_REPLAY,
                new NotificationCompat.Action(
                        R.drawable.bitmovin_notification_replay,
                        context.getString(R.string.bitmovin_controls_replay_description),
                        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)));

        intent = new Intent(ACTION_STOP).setPackage(context.getPackageName());
        actions.put(
                ACTION_STOP,
                new NotificationCompat.Action(
                        R.drawable.exo_notification_stop,
                        context.getString(R.string.exo_controls_stop_description),
                        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)));

        intent = new Intent(ACTION_REWIND).setPackage(context.getPackageName());
        actions.put(
                ACTION_REWIND,
                new NotificationCompat.Action(
                        R.drawable.exo_notification_rewind,
                        context.getString(R.string.exo_controls_rewind_description),
                        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)));

        intent = new Intent(ACTION_FAST_FORWARD).setPackage(context.getPackageName());
        actions.put(
                ACTION_FAST_FORWARD,
                new NotificationCompat.Action(
                        R.drawable.exo_notification_fastforward,
                        context.getString(R.string.exo_controls_fastforward_description),
                        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)));

        return actions;
    }

    /**
     * Must mirror addListeners event for event.
     */
    private void removeListeners(Player player) {
        player.off(Play.class, playListener);
        player.off(Paused.class, pausedListener);
        player.off(Load.class, loadListener);
        player.off(Ready.class, readyListener);
        player.off(PlaybackFinished.class, finishedListener);
    }

    private void addListeners(Player player) {
        player.on(Play.class, playListener);
        player.on(Paused.class, pausedListener);
        player.on(Load.class, loadListener);
        player.on(Ready.class, readyListener);
        player.on(PlaybackFinished.class, finishedListener);
    }

    private void onSourceLoad(Load event) {
        startNotification();
    }

    private void onPlayerReady(Ready event) {
        startNotification();
    }

    private void onPlay(Play event) {
        startNotification();
    }

    private void onPaused(Paused event) {
        startNotification();
    }

    private void onPlaybackFinished(PlaybackFinished event) {
        startNotification();
    }
}
