/*
 * Long-polls a session service for chat notifications and hands each new one to the widget
 * listener as an event. longPoll loads the stored session token into a SessionClient and fetches
 * notifications from the last stored count. On success it processes them and polls again; errors
 * go to handleError, which re-polls for temporary, status and transport failures. Each re-poll
 * passes pollIfActive, which continues only while the app is foregrounded, the widget is hidden
 * and the visitor is not passive. startSession stores a new token and zeroes the count, endSession
 * deactivates then closes, and reset drops the singleton.
 */
package widget;

import android.content.Context;

import app.model.AbstractMedia;
import app.model.AbstractTrack;
import app.model.FileEntryData;
import app.model.MediaDetail;
import app.model.MediaLabel;
import app.model.MediaQueue;
import app.model.MediaRating;
import app.model.MediaReference;
import app.model.MediaScore;
import app.model.MediaTag;
import app.model.PlaylistEntries;
import app.model.TrackLink;

import api.Callback;
import api.ServiceError;
import api.SessionClient;
import api.VisitorSessionRequest;

import com.dranorex.hfcvsdk.utils.WidgetPreferences;
import com.dranorex.hfcvsdk.utils.WidgetUtils;

import events.AgentMessageEvent;
import events.BodyMessageEvent;
import events.ChatEndedEvent;
import events.FileMessageEvent;
import events.TextMessageEvent;
import events.TypingEvent;
import events.VisitorMessageEvent;
import listener.WidgetListener;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class MessagePoller {

    /**
     * Per-session count handed to each accepted notification; startSession and reset set it back
     * to zero.
     */
    public Long sessionCounter = 0L;
    /**
     * Rebuilt from the stored token by each call that loads it. It keeps its previous value,
     * possibly null, when the stored token is blank.
     */
    private SessionClient sessionClient;
    private static MessagePoller instance = null;

    /**
     * Accepts a notification only if its timestamp is newer than the stored one. It then saves
     * that timestamp and the current counter before incrementing it. For example, with 10.0 stored
     * and a counter of 3, timestamp 12.0 is accepted, saving 12.0 and 3 and leaving the counter at
     * 4. A second 12.0, or an 11.0, is rejected, which drops items a poll returns again.
     */
    private boolean checkAndIncrementQuota(Context context, Double timestamp) {
        WidgetPreferences preferences = new WidgetPreferences(context);
        if (Double.compare(preferences.getLastNotificationTimestamp(), timestamp) < 0) {
            preferences.setLastNotificationTimestamp(timestamp);
            preferences.setLatestNotificationCount(sessionCounter++);
            return true;
        }
        return false;
    }

    public static MessagePoller getInstance() {
        // After reset has cleared the field, this builds a new poller with a zero counter.
        if (instance == null) {
            instance = new MessagePoller();
        }
        return instance;
    }

    private MessagePoller() {
    }

    /**
     * Chooses from the error kind whether to keep polling. API errors re-poll only for the
     * temporary error message, status errors re-poll unless the message is 0, and transport errors
     * re-poll. Every re-poll goes through pollIfActive. A null error, as passed for a bad
     * response, ends the chain of polls.
     */
    private void handleError(final Context context, ServiceError error) {
        WidgetUtils.log("Handle Message Error : " + (error != null ? error.message : null));

        try {

            // After reset() clears the singleton, error callbacks from the old poller stop here
            // and do not restart polling, also once a new poller has taken its place.
            if (instance != this) {
                return;
            }

            if (error != null) {
                if (error.isApiError()) {
                    if (error.message != null && error.message.equals("temporary error")) {
                        pollIfActive(context);
                    } else if (error.message != null && error.message.equals("invalid session token")) {
                        // No action for an invalid session token
                    } else if (error.message != null && error.message.equals("invalid notification request")) {
                        // No action for an invalid notification request
                    } else if (error.message != null && error.message.equals("aborted")) {
                        WidgetUtils.log("Error-----> " + error.message);
                    } else {
                        WidgetUtils.log("Error-----> " + error.message);
                    }
                } else if (error.isStatusError()) {
                    // A status message of 0 ends the chain; any other status, including a null
                    // message, tries again.
                    if (error.message == null || !error.message.equals("0")) {
                        pollIfActive(context);
                    }
                } else if (error.isTransportError()) {
                    pollIfActive(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            WidgetUtils.log("Exception in handleMessagesError " + e.getMessage());
        }
    }

    /**
     * Walks the returned items. For each known media subtype whose timestamp passes the quota
     * check, it builds the matching event, raises the stored unread count and calls the widget
     * listener. Items of other types are skipped. A null argument re-polls directly, while an
     * empty list is only logged.
     */
    private void processMessages(final Context context, Object longPoll) {
        PlaylistEntries playlistEntries = (PlaylistEntries) longPoll;
        if (playlistEntries == null) {
            pollIfActive(context);
            return;
        }
        List items = playlistEntries.items;

        try {

            if (items != null && items.size() > 0) {

                // The listener is read once per batch, so a listener set during the loop applies
                // from the next poll.
                WidgetListener eventListener = DranoRexWidget.getInstance(context).getListener();
                WidgetPreferences preferences = new WidgetPreferences(context);
                for (int i = 0; i < items.size(); i++) {
                    final AbstractMedia media = (AbstractMedia) items.get(i);
                    if (media instanceof MediaTag) {
                        // This subtype is timed by its rating field; the detail and queue subtypes
                        // use score instead.
                        if (checkAndIncrementQuota(context, ((MediaTag) media).rating)) {
                            AgentMessageEvent event = new AgentMessageEvent();
                            String body = ((MediaTag) media).label;

                            if (eventListener != null) {
                                // The unread count grows only when a listener is present. Items
                                // accepted with no listener still advance the stored timestamp and
                                // counter, so they are not delivered by a later poll.
                                long lastMessageCount = preferences.getLatestUnreadCount();
                                preferences.setLatestUnreadCount(lastMessageCount + 1);
                                eventListener.onEvent(event);
                            }

                        }
                    } else if (media instanceof MediaScore) {
                        if (checkAndIncrementQuota(context, ((MediaScore) media).rating)) {
                            VisitorMessageEvent event = new VisitorMessageEvent();
                            String body = ((MediaScore) media).label;

                            if (eventListener != null) {
                                long lastMessageCount = preferences.getLatestUnreadCount();
                                preferences.setLatestUnreadCount(lastMessageCount + 1);
                                eventListener.onEvent(event);
                            }
                        }
                    } else if (media instanceof MediaLabel) {
                        if (checkAndIncrementQuota(context, ((MediaLabel) media).rating)) {
                            ChatEndedEvent event = new ChatEndedEvent();
                            String body = ((MediaLabel) media).label;

                            if (eventListener != null) {
                                long lastMessageCount = preferences.getLatestUnreadCount();
                                preferences.setLatestUnreadCount(lastMessageCount + 1);
                                eventListener.onEvent(event);
                            }

                        }
                    } else if (media instanceof MediaDetail) {
                        if (checkAndIncrementQuota(context, ((MediaDetail) media).score)) {
                            TextMessageEvent event = new TextMessageEvent();

                            String title = ((MediaDetail) media).label;
                            String body = ((MediaDetail) media).subtitle;

                            if (eventListener != null) {
                                long lastMessageCount = preferences.getLatestUnreadCount();
                                preferences.setLatestUnreadCount(lastMessageCount + 1);
                                eventListener.onEvent(event);
                            }

                        }
                    } else if (media instanceof MediaQueue) {
                        if (checkAndIncrementQuota(context, ((MediaQueue) media).score)) {
                            FileMessageEvent event = new FileMessageEvent();

                            String title = ((MediaQueue) media).label;
                            String body = ((MediaQueue) media).subtitle;

                            if (eventListener != null) {
                                long lastMessageCount = preferences.getLatestUnreadCount();
                                preferences.setLatestUnreadCount(lastMessageCount + 1);
                                eventListener.onEvent(event);
                            }

                        }
                    } else if (media instanceof MediaRating) {
                        if (checkAndIncrementQuota(context, ((MediaRating) media).rating)) {
                            TypingEvent event = new TypingEvent();

                            String title = ((MediaRating) media).label;

                            if (eventListener != null) {
                                long lastMessageCount = preferences.getLatestUnreadCount();
                                preferences.setLatestUnreadCount(lastMessageCount + 1);
                                eventListener.onEvent(event);
                            }

                        }
                    } else if (media instanceof MediaReference) {
                        // A reference item also ends the session: deactivate, then close, then on
                        // success wipe the preferences and reset this poller.
                        if (checkAndIncrementQuota(context, ((MediaReference) media).rating)) {
                            final AbstractTrack track = ((MediaReference) media).track;
                            // Only link tracks produce an event, but the session ends for any
                            // track type.
                            if (track instanceof TrackLink) {
                                BodyMessageEvent event = new BodyMessageEvent();

                                String title = ((TrackLink) track).label;
                                String body = ((TrackLink) track).subtitle;

                                if (eventListener != null) {
                                    long lastMessageCount = preferences.getLatestUnreadCount();
                                    preferences.setLatestUnreadCount(lastMessageCount + 1);
                                    eventListener.onEvent(event);
                                }
                            }

                            endSession(context, new Callback.Listener() {
                                @Override
                                public void onSuccess(Object response) {
                                    WidgetPreferences preferences = new WidgetPreferences(context);
                                    preferences.clear();
                                    // Once the singleton field is cleared, later error callbacks
                                    // from this poller stop at the identity check in handleError.
                                    MessagePoller.this.reset();
                                }

                                @Override
                                public void onError(ServiceError error) {
                                    // do nothing.
                                }
                            });
                        }
                    }
                }
            } else {
                WidgetUtils.log("Notification is null or empty");
            }
        } catch (Exception e) {
            e.printStackTrace();
            WidgetUtils.log("Exception in processLongPollingMessages " + e.getMessage());
        }
    }

    /**
     * All three conditions are read from stored preferences. If any one fails, the chain of polls
     * ends until longPoll is called again from outside.
     */
    private void pollIfActive(Context context) {
        WidgetPreferences preferences = new WidgetPreferences(context);
        if (preferences.isAppForeground()) {
            if (!preferences.isWidgetVisible()
                    && !preferences.getVisitorState().equals("passive")) {
                longPoll(context);
            }
        }
    }

    private void setMobileSession(final Context context) {
        loadSessionToken(context);
        sessionClient.setMobileSession(new Callback.Listener() {
            @Override
            public void onError(ServiceError error) {
                WidgetUtils.log("Current session could not be set as mobile session. Error : " + error.message);
            }

            @Override
            public void onSuccess(Object response) {
                WidgetUtils.log("Current session set as mobile session.");
            }
        });
    }

    private void loadSessionToken(Context context) {
        WidgetPreferences preferences = new WidgetPreferences(context);
        String sessionToken = preferences.getVisitorSessionToken();

        // The client is built from the token's UTF-8 bytes; a null or blank token leaves the
        // previous client in place.
        if (sessionToken != null && !sessionToken.trim().isEmpty()) {
            byte[] sessionTokenBytes = sessionToken.getBytes(StandardCharsets.UTF_8);
            this.sessionClient = new SessionClient(context, sessionTokenBytes);
        }
    }

    public void longPoll(final Context context) {
        loadSessionToken(context);
        WidgetPreferences preferences = new WidgetPreferences(context);
        // This is the counter value saved by the last accepted notification, passed to the fetch.
        long latestNotificationCount = preferences.getLatestNotificationCount();
        sessionClient.fetchNotifications(latestNotificationCount, new Callback.Listener() {
            @Override
            public void onError(ServiceError error) {

                MessagePoller.this.handleError(context, error);
            }

            @Override
            public void onSuccess(Object response) {
                // Anything other than a playlist, including null, is reported as an error with no
                // details, which ends polling.
                if (response != null && response instanceof PlaylistEntries) {
                    try {
                        MessagePoller.this.processMessages(context, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // After a processing failure, handleError with null does nothing, and
                        // pollIfActive below still continues the chain.
                        MessagePoller.this.handleError(context, null);
                    }
                    MessagePoller.this.pollIfActive(context);
                } else {
                    MessagePoller.this.handleError(context, null);
                }
            }
        });
    }

    public void reset() {
        sessionCounter = 0L;
        // Clears only the static field. This object stays alive for callbacks already in flight,
        // which handleError then ignores.
        instance = null;
        sessionClient = null;
    }

    public void closeSession(final Context context, final Callback.Listener listener) {
        // Reloads the token first, so the session currently stored is the one closed; results go
        // straight to the caller's listener.
        loadSessionToken(context);
        sessionClient.close(new Callback.Listener() {
            @Override
            public void onError(ServiceError error) {
                listener.onError(error);
            }

            @Override
            public void onSuccess(Object response) {
                WidgetUtils.log("Existing Session Closed");
                listener.onSuccess(response);
            }
        });
    }

    public void endSession(final Context context, final Callback.Listener listener) {
        loadSessionToken(context);
        // Deactivation must succeed before close runs. A deactivate error goes to the caller's
        // listener, and close is skipped.
        sessionClient.deactivate(new Callback.Listener() {
            @Override
            public void onSuccess(Object response) {
                closeSession(context, listener);
            }

            @Override
            public void onError(ServiceError error) {
                WidgetUtils.log("Unable to deactivate the user. Error : " + error);
                listener.onError(error);
            }
        });
    }

    public void startSession(final Context context, String visitorAccessToken, final Callback.Listener listener) {
        WidgetUtils.log("Visitor Access Token received in newSessionIfActive");
        VisitorSessionRequest sessionRequest = new VisitorSessionRequest(context);
        // A creation error is only logged; the caller's listener is not told.
        sessionRequest.createSession(visitorAccessToken, new Callback.Listener() {
            @Override
            public void onError(ServiceError error) {
                WidgetUtils.log("Visitor new session not created. Error : " + error.message);
            }

            @Override
            public void onSuccess(Object response) {
                FileEntryData data = (FileEntryData) response;
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String sessionToken = new String(data.data);

                WidgetUtils.log("New Current Session Token received");

                WidgetPreferences preferences = new WidgetPreferences(context);
                // The counter and the stored count restart at zero for the new session, before the
                // token is saved.
                sessionCounter = 0L;
                preferences.setLatestNotificationCount(sessionCounter);
                preferences.setVisitorSessionToken(sessionToken);
                // The session is registered as mobile before the caller hears of success;
                // setMobileSession first loads the token just saved.
                setMobileSession(context);

                listener.onSuccess(response);
            }
        });
    }
}
