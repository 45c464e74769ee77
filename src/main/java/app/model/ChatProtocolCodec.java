/*
 * Translates a chat protocol between org.json values and model objects, both ways. Incoming data
 * arrives as tagged arrays shaped [variantName, payloadObject]. Dispatchers such as
 * parseServerEvent, parseSessionResponse, parseVisitorEvent and parseVisitorEventEntry match the
 * tag and hand the payload to a per-variant parser, which reads keys in a fixed order through
 * small cast helpers. Outgoing requests go the other way: encodeRequestWrapper and encodeRequest
 * build [tag, payload] arrays, and encodeEnvelope adds a session token to a request. A
 * JSONException is logged and the method returns null or a partly filled object, while a cast
 * failure is not caught and reaches the caller.
 */
package app.model;

import android.util.Log;

import java.nio.charset.Charset;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class declares no fields, so no call depends on an earlier one and methods can be called in
 * any order on one instance. Every parser logs under the tag "ParseStructure" and every encoder
 * under "toStructure", which is how failures can be told apart in the log.
 */
public class ChatProtocolCodec {

    /**
     * Resolves the "changed_by" array of a department change. For example
     * ["AgentChangedDepartment", {"agent_id": 7}] goes to parseAgentChangedDepartment. An unknown
     * tag, a missing element or a malformed array all end in the same null return, so a caller
     * cannot tell them apart.
     */
    public AbstractArtist parseDepartmentChange(JSONArray data) {
        try {
            // A missing element 0 throws JSONException, so an empty array returns null through the
            // catch below.
            String variant = data.getString(0);
            // Element 1 must be a JSON object even for variants whose handler ignores its payload.
            // ["AdminChangedDepartment"] with no second element throws here and returns null,
            // while ["AdminChangedDepartment", {}] gives a new ArtistSummary. The same rule holds
            // for every dispatcher in this class.
            JSONObject value = data.getJSONObject(1);

            // Tags are compared case-sensitively with equals and checked top to bottom, so the
            // first match wins and "agentchangeddepartment" matches nothing.
            if (variant.equals("AgentChangedDepartment"))
                return parseAgentChangedDepartment(value);

            if (variant.equals("VisitorChangedDepartment"))
                return parseVisitorChangedDepartment(value);

            if (variant.equals("AdminChangedDepartment"))
                return parseAdminChangedDepartment(value);

        } catch (JSONException e) {
            // This log line is the only trace of the failure; the caller sees the same null as for
            // an unrecognised tag.
            Log.e("ParseStructure", e.getMessage());
        }

        return null;
    }

    /**
     * Reads message_type, text, message_id and timestamp in that order. A missing key throws
     * JSONException, skips the remaining reads and still returns the new MediaPlaceholder, so the
     * result is never null.
     */
    public MediaPlaceholder parseVisitorSentMessage(JSONObject data) {
        MediaPlaceholder result = new MediaPlaceholder();
        try {
            // asString is a bare cast, so a number or the JSON null sentinel under "message_type"
            // throws ClassCastException, which the JSONException catch does not handle and which
            // therefore leaves this method.
            asString(data.get("message_type"));
            asString(data.get("text"));
            // message_id goes through toStringValue, so both a string and a number are accepted,
            // e.g. 42 becomes "42" and "m-1" stays "m-1".
            toStringValue(data.get("message_id"));
            // The timestamp must already be a Double. An integral JSON number such as 1700 may be
            // held by org.json as Integer or Long, and then the cast throws ClassCastException.
            asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Reads agent_id, agent_name, message_type, text and message_id in order. The result is
     * created before the try, so a missing key still yields a non-null GenreCache.
     */
    public GenreCache parseAgentMessage(JSONObject data) {
        GenreCache result = new GenreCache();
        try {
            toStringValue(data.get("agent_id"));
            asString(data.get("agent_name"));
            asString(data.get("message_type"));
            asString(data.get("text"));
            toStringValue(data.get("message_id"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * getJSONArray throws when "message_values" is absent or is not an array; either way the
     * exception is logged and the new object is returned.
     */
    public WelcomeMessageAsArray parseAddedToQueue(JSONObject data) {
        WelcomeMessageAsArray result = new WelcomeMessageAsArray();
        try {
            asString(data.get("welcome_message"));
            // parseMessageValues catches its own JSONException, so problems inside the array never
            // reach this catch.
            parseMessageValues(data.getJSONArray("message_values"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * A missing "updated_by" key throws here, because getJSONArray runs on this payload. A
     * malformed array under that key is handled inside parseUpdatedBy and does not stop this
     * method.
     */
    public GenreCollection parseAgentNameUpdated(JSONObject data) {
        GenreCollection result = new GenreCollection();
        try {
            asString(data.get("name"));
            parseUpdatedBy(data.getJSONArray("updated_by"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Reads profile and department ids and names. The ids go through toStringValue, so numeric and
     * string ids are both accepted; the names must be strings.
     */
    public GenreQueue parseVisitorBecameActive(JSONObject data) {
        GenreQueue result = new GenreQueue();
        try {
            toStringValue(data.get("profile_id"));
            asString(data.get("profile_name"));
            toStringValue(data.get("department_id"));
            asString(data.get("department_name"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Ignores its payload, so any JSON object, including {}, yields a fresh TrackQueue. Several
     * other variant parsers in this class behave the same way.
     */
    public TrackQueue parseVisitorBannedBySelf(JSONObject data) {
        return new TrackQueue();
    }

    /**
     * Never returns null. String.valueOf gives "null" both for a Java null and for
     * JSONObject.NULL, whose toString is "null". Examples: 12 gives "12", 12.5 gives "12.5" and
     * "abc" gives "abc".
     */
    public String toStringValue(Object data) {
        return String.valueOf(data);
    }

    /**
     * Unlike toStringValue, the JSON null sentinel maps to a Java null here, so callers can tell
     * "absent value" from the text "null". Other values are stringified, e.g. 3 gives "3".
     */
    public String toStringOrNull(Object data) {
        if (data == JSONObject.NULL) return null;
        return String.valueOf(data);
    }

    /**
     * Only the JSON null sentinel and strings are accepted; a number or boolean throws
     * ClassCastException, which is not a JSONException.
     */
    public String asNullableString(Object data) {
        if (data == JSONObject.NULL) return null;
        return (String)data;
    }

    /**
     * Handles one element of an "events" array: a timestamp followed by a tagged "event" array
     * that parseVisitorEvent dispatches. Because it catches its own JSONException, a broken entry
     * does not stop parseServerEvents from moving to the next element.
     */
    public EventRecord parseEventEntry(JSONObject data) {
        EventRecord result = new EventRecord();
        try {
            // A missing or non-Double timestamp stops the entry before its event is parsed.
            asDouble(data.get("timestamp"));
            parseVisitorEvent(data.getJSONArray("event"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public MediaSync parseAgentsBecameFree(JSONObject data) {
        MediaSync result = new MediaSync();
        try {
            toStringValue(data.get("department_id"));
            asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Copies the array elements into a Vector unchanged: strings, numbers, nested JSONArray or
     * JSONObject values and the JSONObject.NULL sentinel all keep their org.json form. For example
     * ["a", 1] yields a Vector holding "a" and 1.
     */
    public Vector parseMessageValues(JSONArray data) {
        // Initial capacity 3, growing by 2 each time it fills: a fourth element grows it to 5 and
        // a sixth to 7.
        Vector result = new Vector(3, 2);
        try {
            // The bound is re-read from data.length() and every index below it exists, so get(i)
            // does not fail on a missing index here.
            for (int i = 0; i < data.length(); i++) {
                result.addElement(data.get(i));
            }
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Handles the "AgentJoined" tag inside parseVisitorEvent; the notification form with a
     * timestamp is parseAgentJoined, reached through parseVisitorEventEntry.
     */
    public GenreHistory parseAgentJoinedEvent(JSONObject data) {
        GenreHistory result = new GenreHistory();
        try {
            toStringValue(data.get("agent_id"));
            asString(data.get("agent_name"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Cast then encode. A number throws ClassCastException and a Java null throws
     * NullPointerException on getBytes; neither is caught by the parsers' JSONException handlers.
     * "abc" gives 3 bytes and "é" gives the two bytes 0xC3 0xA9. fromUtf8Bytes reverses this.
     */
    public byte[] toUtf8Bytes(Object data) {
        return ((String)data).getBytes(Charset.forName("UTF-8"));
    }

    /**
     * Same key order as parseAgentJoinedEvent: agent_id through toStringValue, then agent_name as
     * a string.
     */
    public GenreSource parseUnassignedVisitor(JSONObject data) {
        GenreSource result = new GenreSource();
        try {
            toStringValue(data.get("agent_id"));
            asString(data.get("agent_name"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * One of the few parsers that stores what it reads. A missing or non-array "notifications"
     * leaves items at whatever PlaylistEntries initialises it to.
     */
    public PlaylistEntries parseNotificationsReceived(JSONObject data) {
        PlaylistEntries result = new PlaylistEntries();
        try {
            // parseNotifications catches its own errors, so items can hold the elements parsed
            // before a bad one.
            result.items = parseNotifications(data.getJSONArray("notifications"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Reads six keys in order; original_message_id goes through toStringValue so it may be
     * numeric, while the language codes must be strings.
     */
    public GenreArchive parseAgentTranslatedMessage(JSONObject data) {
        GenreArchive result = new GenreArchive();
        try {
            toStringValue(data.get("agent_id"));
            asString(data.get("agent_name"));
            asString(data.get("text"));
            toStringValue(data.get("original_message_id"));
            asString(data.get("source_lang"));
            asString(data.get("destination_lang"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public PlaylistMeta parseActiveStatusUpdated(JSONObject data) {
        return new PlaylistMeta();
    }

    /**
     * A bare cast with no conversion. The JSON null sentinel and numbers both throw
     * ClassCastException; asNullableString accepts the sentinel and toStringValue accepts any
     * value.
     */
    public String asString(Object data) {
        return (String)data;
    }

    public TrackOffline parseVisitorEndedConversation(JSONObject data) {
        return new TrackOffline();
    }

    public GenreFlag parseVisitorWentOffline(JSONObject data) {
        return new GenreFlag();
    }

    /**
     * Only a real JSON boolean passes; the string "true" throws ClassCastException instead of
     * being converted.
     */
    public Boolean asBoolean(Object data) {
        return (Boolean)data;
    }

    /**
     * Handles the "VisitorChangedDepartment" tag inside a "changed_by" array, not the
     * "VisitorDepartmentChanged" visitor event.
     */
    public ArtistFavorite parseVisitorChangedDepartment(JSONObject data) {
        ArtistFavorite result = new ArtistFavorite();
        try {
            toStringValue(data.get("visitor_id"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public PlaylistLabel parseSessionClosed(JSONObject data) {
        return new PlaylistLabel();
    }

    /**
     * session_token is turned into UTF-8 bytes; a non-string token throws ClassCastException,
     * which escapes this method.
     */
    public GenreStatus parseVisitorSetLocation(JSONObject data) {
        GenreStatus result = new GenreStatus();
        try {
            toUtf8Bytes(data.get("session_token"));
            asString(data.get("location"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * A missing or non-array "conversation_ended_by" throws and is logged here; a bad array under
     * that key is handled inside parseConversationEnd.
     */
    public GenreOffline parseVisitorBecameInactive(JSONObject data) {
        GenreOffline result = new GenreOffline();
        try {
            parseConversationEnd(data.getJSONArray("conversation_ended_by"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * label is set first, then "updated_by" is parsed, then rating. A missing "updated_by" leaves
     * label set and rating at its default; a missing "name" leaves both unset.
     */
    public MediaTag parseVisitorNameUpdated(JSONObject data) {
        MediaTag result = new MediaTag();
        try {
            result.label = asString(data.get("name"));
            // parseUpdatedBy logs its own failures, so a malformed updated_by array does not stop
            // the timestamp from being read.
            parseUpdatedBy(data.getJSONArray("updated_by"));
            result.rating = asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public GenreSearch parseVisitorMetadata(JSONObject data) {
        GenreSearch result = new GenreSearch();
        try {
            asString(data.get("name"));
            asString(data.get("value"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public GenreLabel parseRemovedFromQueue(JSONObject data) {
        return new GenreLabel();
    }

    /**
     * Reads session_token as UTF-8 bytes and then ip_address; a missing token skips the address.
     */
    public GenreRating parseVisitorSessionBegan(JSONObject data) {
        GenreRating result = new GenreRating();
        try {
            toUtf8Bytes(data.get("session_token"));
            asString(data.get("ip_address"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Same shape as parseAgentNameUpdated with "email" instead of "name".
     */
    public GenreBookmark parseAgentEmailUpdated(JSONObject data) {
        GenreBookmark result = new GenreBookmark();
        try {
            asString(data.get("email"));
            parseUpdatedBy(data.getJSONArray("updated_by"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public GenreShare parseAgentLeftEvent(JSONObject data) {
        GenreShare result = new GenreShare();
        try {
            toStringValue(data.get("agent_id"));
            asString(data.get("agent_name"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Reached through the "StoppedTranslating" tag of parseVisitorEvent; the notification with a
     * timestamp is parseAgentStoppedTranslating.
     */
    public GenreDetail parseStoppedTranslating(JSONObject data) {
        GenreDetail result = new GenreDetail();
        try {
            toStringValue(data.get("agent_id"));
            asString(data.get("agent_name"));
            asString(data.get("source_lang"));
            asString(data.get("destination_lang"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public PlaylistOffline parseTypingNotified(JSONObject data) {
        return new PlaylistOffline();
    }

    /**
     * Like parseAgentTranslatedMessage but without the agent keys; original_message_id may be a
     * string or a number.
     */
    public GenreInfo parseVisitorTranslatedMessage(JSONObject data) {
        GenreInfo result = new GenreInfo();
        try {
            asString(data.get("text"));
            toStringValue(data.get("original_message_id"));
            asString(data.get("source_lang"));
            asString(data.get("destination_lang"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Dispatches the "updated_by" array shared by the name, email, phone and language updates.
     * Unknown tags and malformed arrays return null. ["UpdatedByServer", {}] still needs the empty
     * object because element 1 is fetched before the tag is checked.
     */
    public AbstractVideo parseUpdatedBy(JSONArray data) {
        try {
            String variant = data.getString(0);
            JSONObject value = data.getJSONObject(1);

            if (variant.equals("UpdatedByVisitor"))
                return parseUpdatedByVisitor(value);

            if (variant.equals("UpdatedByAgent"))
                return parseUpdatedByAgent(value);

            if (variant.equals("UpdatedByServer"))
                return parseUpdatedByServer(value);

        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }

        return null;
    }

    /**
     * Same element-for-element copy as parseMessageValues: session entries are kept as raw
     * org.json values.
     */
    public Vector parseSessions(JSONArray data) {
        Vector result = new Vector(3, 2);
        try {
            for (int i = 0; i < data.length(); i++) {
                result.addElement(data.get(i));
            }
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Reads message_type, text and message_id in that order; there is no timestamp here, unlike
     * parseVisitorSentMessage.
     */
    public GenreQueueItem parseVisitorMessage(JSONObject data) {
        GenreQueueItem result = new GenreQueueItem();
        try {
            asString(data.get("message_type"));
            asString(data.get("text"));
            toStringValue(data.get("message_id"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Same shape as the name and email updates, with "lang" as the updated value.
     */
    public GenreSnapshot parseLanguageUpdated(JSONObject data) {
        GenreSnapshot result = new GenreSnapshot();
        try {
            asString(data.get("lang"));
            parseUpdatedBy(data.getJSONArray("updated_by"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Only the timestamp is read, so an object without it is logged and still yields a
     * MediaArchive.
     */
    public MediaArchive parseVisitorIsTyping(JSONObject data) {
        MediaArchive result = new MediaArchive();
        try {
            asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Reads agent, profile and department ids and names in order. All three ids go through
     * toStringValue and all three names must be strings.
     */
    public GenrePending parseAutoAssignedVisitor(JSONObject data) {
        GenrePending result = new GenrePending();
        try {
            toStringValue(data.get("agent_id"));
            asString(data.get("agent_name"));
            toStringValue(data.get("profile_id"));
            asString(data.get("profile_name"));
            toStringValue(data.get("department_id"));
            asString(data.get("department_name"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public VideoQueue parseUpdatedByVisitor(JSONObject data) {
        VideoQueue result = new VideoQueue();
        try {
            toStringValue(data.get("visitor_id"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * track is null when the variant is unknown or its array is malformed. Timestamp
     * is still read afterwards in that case.
     */
    public MediaReference parseDeactivated(JSONObject data) {
        MediaReference result = new MediaReference();
        try {
            // parseConversationEnd catches its own JSONException, so only a missing or non-array
            // "conversation_ended_by" reaches this catch.
            result.track = parseConversationEnd(data.getJSONArray("conversation_ended_by"));
            result.rating = asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * label and subtitle are set before timestamp is read, so a missing timestamp leaves both
     * of them set.
     */
    public MediaDetail parseAgentJoined(JSONObject data) {
        MediaDetail result = new MediaDetail();
        try {
            // agent_id is stringified, so a numeric id 7 is stored in label as "7".
            result.label = toStringValue(data.get("agent_id"));
            result.subtitle = asString(data.get("agent_name"));
            result.score = asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public TrackMeta parseTimeoutEndedConversation(JSONObject data) {
        return new TrackMeta();
    }

    /**
     * Resolves why a conversation ended. Called from parseVisitorBecameInactive and
     * parseDeactivated. The ending kinds (agent, visitor, timeout and three ban sources) each have
     * their own handler. The tag is checked only after element 1 has been read as an object.
     */
    public AbstractTrack parseConversationEnd(JSONArray data) {
        try {
            String variant = data.getString(0);
            JSONObject value = data.getJSONObject(1);

            // Tags are checked top to bottom with exact, case-sensitive matches; only
            // AgentEndedTheConversation and VisitorBannedByAgent read anything from their payload.
            if (variant.equals("AgentEndedTheConversation"))
                return parseAgentEndedConversation(value);

            if (variant.equals("VisitorEndedTheConversation"))
                return parseVisitorEndedConversation(value);

            if (variant.equals("TimeoutEndedTheConversation"))
                return parseTimeoutEndedConversation(value);

            if (variant.equals("VisitorBannedByCompany"))
                return parseVisitorBannedByCompany(value);

            if (variant.equals("VisitorBannedByAgent"))
                return parseVisitorBannedByAgent(value);

            if (variant.equals("VisitorBannedBySelf"))
                return parseVisitorBannedBySelf(value);

        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }

        return null;
    }

    /**
     * Reads agent_id then timestamp; the timestamp must already be a Double.
     */
    public MediaTyping parseAgentIsTyping(JSONObject data) {
        MediaTyping result = new MediaTyping();
        try {
            toStringValue(data.get("agent_id"));
            asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public PlaylistSummary parseServerPhoneUpdated(JSONObject data) {
        return new PlaylistSummary();
    }

    /**
     * Same agent_id and agent_name reads as the other agent-attributed events; a numeric agent_id
     * is accepted.
     */
    public TrackSummary parseVisitorBannedByAgent(JSONObject data) {
        TrackSummary result = new TrackSummary();
        try {
            toStringValue(data.get("agent_id"));
            asString(data.get("agent_name"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Only a missing or non-object "visitor" is logged here; errors inside the visitor object are
     * caught and logged by parseVisitorInfo itself.
     */
    public PlaylistFavorite parseSelfInfo(JSONObject data) {
        PlaylistFavorite result = new PlaylistFavorite();
        try {
            parseVisitorInfo(data.getJSONObject("visitor"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * available must be a real JSON boolean and timestamp a Double; a string "true" throws
     * ClassCastException.
     */
    public MediaThumbnail parseAgentAvailability(JSONObject data) {
        MediaThumbnail result = new MediaThumbnail();
        try {
            asBoolean(data.get("available"));
            asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Unlike parseAddedToQueue, the notification form also needs a timestamp, read before
     * message_values; a missing timestamp skips the values.
     */
    public VisitorAddedToQueue parseVisitorAddedToQueue(JSONObject data) {
        VisitorAddedToQueue result = new VisitorAddedToQueue();
        try {
            asString(data.get("welcome_message"));
            asDouble(data.get("timestamp"));
            parseMessageValues(data.getJSONArray("message_values"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Returns null only for the JSON null sentinel; any other object yields an AgentRecord even
     * when its keys are missing.
     */
    public AgentRecord parseAutoAssignedAgent(JSONObject data) {
        if (data == JSONObject.NULL) return null;

        AgentRecord result = new AgentRecord();
        try {
            toStringValue(data.get("agent_id"));
            asString(data.get("name"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * label and rating are stored before "changed_by" is parsed, so a missing changed_by keeps
     * them set. A missing "department_id" stops at the first read and leaves both unset.
     */
    public MediaRating parseDepartmentChangedNotice(JSONObject data) {
        MediaRating result = new MediaRating();
        try {
            toStringValue(data.get("department_id"));
            result.label = asString(data.get("department_name"));
            result.rating = asDouble(data.get("timestamp"));
            // parseDepartmentChange returns null for an unknown tag; this method continues either
            // way.
            parseDepartmentChange(data.getJSONArray("changed_by"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Reads only agent_id; any value, numeric or string, is accepted.
     */
    public ArtistQueue parseAgentChangedDepartment(JSONObject data) {
        ArtistQueue result = new ArtistQueue();
        try {
            toStringValue(data.get("agent_id"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public MediaCache parseAgentsBecameBusy(JSONObject data) {
        MediaCache result = new MediaCache();
        try {
            toStringValue(data.get("department_id"));
            asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Reads seven keys in order, ending with the timestamp; a missing language code skips the
     * timestamp.
     */
    public MediaHistory parseAgentSentTranslatedMessage(JSONObject data) {
        MediaHistory result = new MediaHistory();
        try {
            toStringValue(data.get("agent_id"));
            asString(data.get("agent_name"));
            asString(data.get("text"));
            toStringValue(data.get("original_message_id"));
            asString(data.get("source_lang"));
            asString(data.get("destination_lang"));
            asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public MediaLink parseAgentStartedTranslating(JSONObject data) {
        MediaLink result = new MediaLink();
        try {
            toStringValue(data.get("agent_id"));
            asString(data.get("agent_name"));
            asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Only the timestamp is read; its payload needs nothing else.
     */
    public MediaRemote parseProfileBecameUnavailable(JSONObject data) {
        MediaRemote result = new MediaRemote();
        try {
            asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Same order as parseVisitorNameUpdated: label from "phone", the updated_by array, then rating
     * from "timestamp".
     */
    public MediaLabel parseVisitorPhoneUpdated(JSONObject data) {
        MediaLabel result = new MediaLabel();
        try {
            result.label = asString(data.get("phone"));
            parseUpdatedBy(data.getJSONArray("updated_by"));
            result.rating = asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Same pattern again with "email" in label; a non-string email throws ClassCastException out
     * of the method.
     */
    public MediaScore parseVisitorEmailUpdated(JSONObject data) {
        MediaScore result = new MediaScore();
        try {
            result.label = asString(data.get("email"));
            parseUpdatedBy(data.getJSONArray("updated_by"));
            result.rating = asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public MediaCollection parseVisitorSentTranslatedMessage(JSONObject data) {
        MediaCollection result = new MediaCollection();
        try {
            asString(data.get("text"));
            toStringValue(data.get("original_message_id"));
            asString(data.get("source_lang"));
            asString(data.get("destination_lang"));
            asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Reads only "text"; a missing key is logged and the empty GenreMessage is returned.
     */
    public GenreMessage parseSystemMessage(JSONObject data) {
        GenreMessage result = new GenreMessage();
        try {
            asString(data.get("text"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * The token must be a string; it is converted to UTF-8 bytes like the other session_token
     * readers.
     */
    public GenreMarker parseVisitorSessionEnded(JSONObject data) {
        GenreMarker result = new GenreMarker();
        try {
            toUtf8Bytes(data.get("session_token"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * label gets the stringified agent_id, e.g. 15 becomes "15", and subtitle gets agent_name; a
     * missing agent_id leaves both unset.
     */
    public TrackLink parseAgentEndedConversation(JSONObject data) {
        TrackLink result = new TrackLink();
        try {
            result.label = toStringValue(data.get("agent_id"));
            result.subtitle = asString(data.get("agent_name"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Reading stops at the first missing key. For example, no "timestamp" leaves subtitle and
     * label set and score at its default. No "agent_id" leaves all three unset.
     */
    public MediaQueue parseAgentSentMessage(JSONObject data) {
        MediaQueue result = new MediaQueue();
        try {
            toStringValue(data.get("agent_id"));
            asString(data.get("agent_name"));
            asString(data.get("message_type"));
            result.subtitle = asString(data.get("text"));
            result.label = toStringValue(data.get("message_id"));
            result.score = asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public MediaStored parseRemovedFromQueueVisitor(JSONObject data) {
        MediaStored result = new MediaStored();
        try {
            asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Dispatches one visitor-side event from an "events" array. Some tags here also appear in
     * parseVisitorEventEntry or parseServerEvent but go to different handlers: "AgentJoined"
     * reaches parseAgentJoinedEvent here and parseAgentJoined there. The same array must therefore
     * go to the right dispatcher.
     */
    public AbstractGenre parseVisitorEvent(JSONArray data) {
        try {
            String variant = data.getString(0);
            JSONObject value = data.getJSONObject(1);

            // Checked in order with exact matches; an unknown tag falls through all checks and
            // returns null.
            if (variant.equals("VisitorCameOnline"))
                return parseVisitorCameOnline(value);

            if (variant.equals("VisitorWentOffline"))
                return parseVisitorWentOffline(value);

            if (variant.equals("VisitorSessionBegan"))
                return parseVisitorSessionBegan(value);

            if (variant.equals("VisitorSessionEnded"))
                return parseVisitorSessionEnded(value);

            if (variant.equals("VisitorSetLocation"))
                return parseVisitorSetLocation(value);

            if (variant.equals("VisitorBecameActive"))
                return parseVisitorBecameActive(value);

            if (variant.equals("VisitorBecameInactive"))
                return parseVisitorBecameInactive(value);

            if (variant.equals("AgentJoined"))
                return parseAgentJoinedEvent(value);

            if (variant.equals("AgentLeft"))
                return parseAgentLeftEvent(value);

            if (variant.equals("VisitorTranslatedMessage"))
                return parseVisitorTranslatedMessage(value);

            if (variant.equals("VisitorMessage"))
                return parseVisitorMessage(value);

            if (variant.equals("SystemMessage"))
                return parseSystemMessage(value);

            if (variant.equals("AgentTranslatedMessage"))
                return parseAgentTranslatedMessage(value);

            if (variant.equals("AgentMessage"))
                return parseAgentMessage(value);

            if (variant.equals("VisitorMetadata"))
                return parseVisitorMetadata(value);

            if (variant.equals("VisitorDepartmentChanged"))
                return parseVisitorDepartmentChanged(value);

            if (variant.equals("AddedToQueue"))
                return parseAddedToQueue(value);

            if (variant.equals("RemovedFromQueue"))
                return parseRemovedFromQueue(value);

            if (variant.equals("VisitorBecameAvailable"))
                return parseVisitorBecameAvailable(value);

            if (variant.equals("VisitorBecameUnavailable"))
                return parseVisitorBecameUnavailable(value);

            if (variant.equals("AutoAssignedVisitor"))
                return parseAutoAssignedVisitor(value);

            if (variant.equals("UnassignedVisitor"))
                return parseUnassignedVisitor(value);

            // "NameUpdated", "EmailUpdated" and "PhoneUpdated" here go to the payloads that carry
            // an updated_by array, while parseServerEvent sends the same tag strings to handlers
            // that ignore their payload.
            if (variant.equals("NameUpdated"))
                return parseAgentNameUpdated(value);

            if (variant.equals("EmailUpdated"))
                return parseAgentEmailUpdated(value);

            if (variant.equals("PhoneUpdated"))
                return parseAgentPhoneUpdated(value);

            if (variant.equals("LanguageUpdated"))
                return parseLanguageUpdated(value);

            if (variant.equals("StartedTranslating"))
                return parseStartedTranslating(value);

            if (variant.equals("StoppedTranslating"))
                return parseStoppedTranslating(value);

        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }

        return null;
    }

    /**
     * Same four keys as parseStoppedTranslating, with agent_id accepted as string or number.
     */
    public GenreTranslating parseStartedTranslating(JSONObject data) {
        GenreTranslating result = new GenreTranslating();
        try {
            toStringValue(data.get("agent_id"));
            asString(data.get("agent_name"));
            asString(data.get("source_lang"));
            asString(data.get("destination_lang"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Stringifies agent_id and reads agent_name; this is the UpdatedByAgent payload of an
     * updated_by array.
     */
    public VideoSummary parseUpdatedByAgent(JSONObject data) {
        VideoSummary result = new VideoSummary();
        try {
            toStringValue(data.get("agent_id"));
            asString(data.get("agent_name"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Same four keys as parseVisitorCameOnline and parseVisitorBecameActive; a non-string name
     * throws ClassCastException.
     */
    public GenreAvailable parseVisitorBecameAvailable(JSONObject data) {
        GenreAvailable result = new GenreAvailable();
        try {
            toStringValue(data.get("profile_id"));
            asString(data.get("profile_name"));
            toStringValue(data.get("department_id"));
            asString(data.get("department_name"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public GenreUnavailable parseVisitorBecameUnavailable(JSONObject data) {
        return new GenreUnavailable();
    }

    /**
     * A missing "changed_by" key is logged here; a bad array under it is logged inside
     * parseDepartmentChange.
     */
    public GenreMeta parseVisitorDepartmentChanged(JSONObject data) {
        GenreMeta result = new GenreMeta();
        try {
            toStringValue(data.get("department_id"));
            asString(data.get("department_name"));
            parseDepartmentChange(data.getJSONArray("changed_by"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public GenreTag parseAgentPhoneUpdated(JSONObject data) {
        GenreTag result = new GenreTag();
        try {
            asString(data.get("phone"));
            parseUpdatedBy(data.getJSONArray("updated_by"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public GenreOnline parseVisitorCameOnline(JSONObject data) {
        GenreOnline result = new GenreOnline();
        try {
            toStringValue(data.get("profile_id"));
            asString(data.get("profile_name"));
            toStringValue(data.get("department_id"));
            asString(data.get("department_name"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public MediaMessage parseVisitorSentSystemMessage(JSONObject data) {
        MediaMessage result = new MediaMessage();
        try {
            asString(data.get("text"));
            asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Reads agent_id then timestamp; this is the notification form reached from
     * parseVisitorEventEntry.
     */
    public MediaFavorite parseAgentLeft(JSONObject data) {
        MediaFavorite result = new MediaFavorite();
        try {
            toStringValue(data.get("agent_id"));
            asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public ArtistSummary parseAdminChangedDepartment(JSONObject data) {
        return new ArtistSummary();
    }

    public MediaOffline parseProfileBecameAvailable(JSONObject data) {
        MediaOffline result = new MediaOffline();
        try {
            asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Reads a full visitor record in a fixed order, so the first missing key decides how far
     * parsing gets: a missing "phone", for example, means sessions, agents and events are never
     * parsed. Nested parsers catch their own errors, but getJSONArray on this object does not, so
     * a missing list key stops here.
     */
    public VisitorRecord parseVisitorInfo(JSONObject data) {
        VisitorRecord result = new VisitorRecord();
        try {
            toStringValue(data.get("company_id"));
            toStringValue(data.get("id"));
            // access_token must be a string and is kept as UTF-8 bytes, the form that
            // fromUtf8Bytes turns back into text.
            toUtf8Bytes(data.get("access_token"));
            asString(data.get("name"));
            asString(data.get("email"));
            asString(data.get("phone"));
            // Accepts the JSON null sentinel as Java null; a numeric agent id becomes its text,
            // e.g. 4 gives "4".
            toStringOrNull(data.get("assigned_to_agent"));
            // "agents" and "monitoring_agents" use the same parser and keep raw elements, while
            // "events" is parsed entry by entry.
            parseSessions(data.getJSONArray("sessions"));
            parseAgents(data.getJSONArray("agents"));
            parseAgents(data.getJSONArray("monitoring_agents"));
            // Each element goes through parseEventEntry and then parseVisitorEvent, so unknown
            // event tags become null entries rather than errors.
            parseServerEvents(data.getJSONArray("events"));
            // Nullable, unlike session_started_at and auto_assigned_at below, which must be
            // Doubles.
            asNullableDouble(data.get("last_active_at"));
            toStringValue(data.get("profile_id"));
            toStringValue(data.get("department_id"));
            asDouble(data.get("session_started_at"));
            asBoolean(data.get("in_queue"));
            toStringOrNull(data.get("auto_assigned_agent_id"));
            asDouble(data.get("auto_assigned_at"));
            asString(data.get("lang"));
            asBoolean(data.get("is_translating"));
            toStringValue(data.get("next_message_id"));
            toStringValue(data.get("last_active_message_id"));
            asString(data.get("ip_address"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Each element must be a JSON array; the first element that is not ends the loop, and the
     * elements already parsed are kept. Unknown tags make parseVisitorEventEntry return null, and
     * the Vector stores that null.
     */
    public Vector parseNotifications(JSONArray data) {
        Vector result = new Vector(3, 2);
        try {
            for (int i = 0; i < data.length(); i++) {
                result.addElement(parseVisitorEventEntry(data.getJSONArray(i)));
            }
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Top-level dispatcher for server events. Each tag maps to one handler, e.g. "SelfInfo"
     * reaches parseVisitorInfo through parseSelfInfo and "NotificationsReceived" reaches
     * parseNotifications. An unknown tag or malformed array returns null.
     */
    public AbstractPlaylist parseServerEvent(JSONArray data) {
        try {
            String variant = data.getString(0);
            JSONObject value = data.getJSONObject(1);

            if (variant.equals("Error"))
                return parseErrorMessage(value);

            if (variant.equals("Pong"))
                return parsePong(value);

            if (variant.equals("SessionTypeUpdated"))
                return parseSessionTypeUpdated(value);

            if (variant.equals("ActiveStatusUpdated"))
                return parseActiveStatusUpdated(value);

            if (variant.equals("SelfInfo"))
                return parseSelfInfo(value);

            if (variant.equals("NameUpdated"))
                return parseServerNameUpdated(value);

            // "EmailUpdated" from the server goes to parseVisitorEmailChanged, which ignores its
            // payload.
            if (variant.equals("EmailUpdated"))
                return parseVisitorEmailChanged(value);

            if (variant.equals("PhoneUpdated"))
                return parseServerPhoneUpdated(value);

            if (variant.equals("LocationUpdated"))
                return parseLocationUpdated(value);

            if (variant.equals("TypingNotified"))
                return parseTypingNotified(value);

            if (variant.equals("MessageSent"))
                return parseMessageSent(value);

            if (variant.equals("DeactivatedSelf"))
                return parseDeactivatedSelf(value);

            if (variant.equals("MetadataAdded"))
                return parseMetadataAdded(value);

            if (variant.equals("NotificationsReceived"))
                return parseNotificationsReceived(value);

            if (variant.equals("DepartmentChanged"))
                return parseDepartmentChanged(value);

            if (variant.equals("SessionClosed"))
                return parseSessionClosed(value);

        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }

        return null;
    }

    public VideoServer parseUpdatedByServer(JSONObject data) {
        return new VideoServer();
    }

    /**
     * Like parseAutoAssignedAgent but without the JSON-null check; used for each element of a
     * joined-agents list.
     */
    public AgentRecord parseAgentInfo(JSONObject data) {
        AgentRecord result = new AgentRecord();
        try {
            toStringValue(data.get("agent_id"));
            asString(data.get("name"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Each element must be a JSON object; a non-object element stops the loop and keeps the
     * entries parsed so far.
     */
    public Vector parseServerEvents(JSONArray data) {
        Vector result = new Vector(3, 2);
        try {
            for (int i = 0; i < data.length(); i++) {
                result.addElement(parseEventEntry(data.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public MediaSnapshot parseVisitorLanguageUpdated(JSONObject data) {
        MediaSnapshot result = new MediaSnapshot();
        try {
            asString(data.get("lang"));
            parseUpdatedBy(data.getJSONArray("updated_by"));
            asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * message_id may be the JSON null sentinel, which becomes Java null; a number becomes its
     * text.
     */
    public PlaylistFlag parseMessageSent(JSONObject data) {
        PlaylistFlag result = new PlaylistFlag();
        try {
            toStringOrNull(data.get("message_id"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public PlaylistInfo parseLocationUpdated(JSONObject data) {
        return new PlaylistInfo();
    }

    /**
     * Builds AgentRecords from an array of objects, e.g. [{"agent_id": 1, "name": "A"}] gives one
     * record. A non-object element ends the loop with the earlier records kept.
     */
    public Vector parseJoinedAgents(JSONArray data) {
        Vector result = new Vector(3, 2);
        try {
            for (int i = 0; i < data.length(); i++) {
                result.addElement(parseAgentInfo(data.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Identity; JSONObject keeps the Long as-is. A null Long passed to put removes the key, so
     * "received_count" would then be absent.
     */
    public Object encodeLong(Long data) {
        return data;
    }

    /**
     * org.json's put removes a key whose value is null, so a null label produces {} with no
     * "phone" key rather than "phone": null.
     */
    public JSONObject encodeSetPhone(AlbumLink data) {
        JSONObject dst = new JSONObject();
        try {
            dst.put("phone", encodeString(data.label));
        } catch (JSONException e) {
            Log.e("toStructure", e.getMessage());
        }
        return dst;
    }

    /**
     * Strict cast: only a Double passes. Integral numbers that org.json holds as Integer or Long
     * throw ClassCastException.
     */
    public Double asDouble(Object data) {
        return (Double)data;
    }

    public PlaylistNote parseMetadataAdded(JSONObject data) {
        return new PlaylistNote();
    }

    /**
     * Both values pass through encodeString unchanged; a null subtitle leaves out "value" entirely
     * because put with null removes the key.
     */
    public JSONObject encodeAddMetadata(AlbumSource data) {
        JSONObject dst = new JSONObject();
        try {
            dst.put("name", encodeString(data.label));
            dst.put("value", encodeString(data.subtitle));
        } catch (JSONException e) {
            Log.e("toStructure", e.getMessage());
        }
        return dst;
    }

    public TrackFavorite parseVisitorBannedByCompany(JSONObject data) {
        return new TrackFavorite();
    }

    /**
     * Identity, including for null, which then makes JSONObject.put drop the key instead of
     * writing JSON null.
     */
    public Object encodeString(String data) {
        return data;
    }

    public JSONObject encodeSendSystemMessage(AlbumRating data) {
        JSONObject dst = new JSONObject();
        try {
            dst.put("text", encodeString(data.label));
        } catch (JSONException e) {
            Log.e("toStructure", e.getMessage());
        }
        return dst;
    }

    public PlaylistHistory parsePong(JSONObject data) {
        return new PlaylistHistory();
    }

    public PlaylistSearch parseDepartmentChanged(JSONObject data) {
        return new PlaylistSearch();
    }

    public PlaylistDeactivated parseDeactivatedSelf(JSONObject data) {
        return new PlaylistDeactivated();
    }

    /**
     * The JSON null sentinel becomes Java null; any other value must be a Double or
     * ClassCastException is thrown.
     */
    public Double asNullableDouble(Object data) {
        if (data == JSONObject.NULL) return null;
        return (Double)data;
    }

    /**
     * Raw copy of each element, like parseMessageValues; agent entries stay org.json values.
     */
    public Vector parseAgents(JSONArray data) {
        Vector result = new Vector(3, 2);
        try {
            for (int i = 0; i < data.length(); i++) {
                result.addElement(data.get(i));
            }
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Produces the same payload as encodeNewSession; only the tag written by encodeRequestWrapper
     * tells the two requests apart. A null data array throws NullPointerException from the String
     * constructor, which is not caught.
     */
    public JSONObject encodeNewSessionIfActive(BinaryThumb data) {
        JSONObject dst = new JSONObject();
        try {
            dst.put("visitor_access_token", fromUtf8Bytes(data.data));
        } catch (JSONException e) {
            Log.e("toStructure", e.getMessage());
        }
        return dst;
    }

    /**
     * The Boolean is written as a JSON boolean; a null enabled value removes the "is_active" key.
     */
    public JSONObject encodeSetSessionActiveStatus(AlbumFlag data) {
        JSONObject dst = new JSONObject();
        try {
            dst.put("is_active", encodeBoolean(data.enabled));
        } catch (JSONException e) {
            Log.e("toStructure", e.getMessage());
        }
        return dst;
    }

    /**
     * Reads department_id, available and timestamp in order; available must be a real boolean.
     */
    public MediaPreview parseAgentAvailabilityInDepartment(JSONObject data) {
        MediaPreview result = new MediaPreview();
        try {
            toStringValue(data.get("department_id"));
            asBoolean(data.get("available"));
            asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public JSONObject encodeNewSession(BinaryChunk data) {
        JSONObject dst = new JSONObject();
        try {
            dst.put("visitor_access_token", fromUtf8Bytes(data.data));
        } catch (JSONException e) {
            Log.e("toStructure", e.getMessage());
        }
        return dst;
    }

    /**
     * Decodes bytes as UTF-8. Malformed sequences are replaced with U+FFFD rather than throwing.
     * Bytes 0xC3 0xA9 give "é", so a value from toUtf8Bytes round-trips.
     */
    public Object fromUtf8Bytes(byte[] data) {
        return new String(data, Charset.forName("UTF-8"));
    }

    /**
     * null becomes JSONObject.NULL, so the key is written with a JSON null instead of being
     * dropped as encodeString's null would be. "3" gives 3.0; text that is not a number throws
     * NumberFormatException, which the callers' JSONException catch does not handle.
     */
    public Object encodeNullableNumber(String data) {
        if (data == null) return JSONObject.NULL;
        return Double.parseDouble(data);
    }

    /**
     * Returns an empty object and ignores its argument; the "DeactivateSelf" tag added by
     * encodeRequest carries the meaning.
     */
    public JSONObject encodeDeactivateSelf(AlbumPending data) {
        return new JSONObject();
    }

    /**
     * Builds {"session_token": text, "request": [tag, payload]}. The request array comes from
     * encodeRequest and is empty when the album type is not one it recognises.
     */
    public JSONObject encodeEnvelope(BinaryHolder data) {
        JSONObject dst = new JSONObject();
        try {
            dst.put("session_token", fromUtf8Bytes(data.data));
            dst.put("request", encodeRequest(data.album));
        } catch (JSONException e) {
            Log.e("toStructure", e.getMessage());
        }
        return dst;
    }

    /**
     * The label text is written as a number, e.g. "5" becomes 5.0; non-numeric text throws
     * NumberFormatException, which is not caught here.
     */
    public JSONObject encodeChangeDepartment(AlbumNote data) {
        JSONObject dst = new JSONObject();
        try {
            dst.put("department_id", encodeNumber(data.label));
        } catch (JSONException e) {
            Log.e("toStructure", e.getMessage());
        }
        return dst;
    }

    /**
     * Reads the client state in a fixed order; the first missing key ends parsing and later lists
     * such as joined_agents or message_values are left unread.
     */
    public ClientStateRecord parseSessionState(JSONObject data) {
        ClientStateRecord result = new ClientStateRecord();
        try {
            toStringValue(data.get("visitor_id"));
            toUtf8Bytes(data.get("access_token"));
            asString(data.get("name"));
            asString(data.get("email"));
            asString(data.get("phone"));
            parseServerEvents(data.getJSONArray("events"));
            parseJoinedAgents(data.getJSONArray("joined_agents"));
            // data.get throws when the key is absent, so the key must exist even when its value is
            // JSON null. The check keeps getJSONObject from being called on the sentinel, which
            // would throw.
            if (data.get("auto_assigned_agent_id") != JSONObject.NULL)
                parseAutoAssignedAgent(data.getJSONObject("auto_assigned_agent_id"));
            asBoolean(data.get("agents_available"));
            asBoolean(data.get("agents_busy"));
            asBoolean(data.get("in_queue"));
            // queue_welcome_message may be JSON null; any other non-string value throws
            // ClassCastException.
            asNullableString(data.get("queue_welcome_message"));
            parseMessageValues(data.getJSONArray("message_values"));
            asBoolean(data.get("is_translating"));
            asString(data.get("lang"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public Object encodeBoolean(Boolean data) {
        return data;
    }

    /**
     * Dispatches the reply to a session request: "SessionFailed" carries an error message and
     * "SessionStarted" carries the token and client state. Anything else returns null.
     */
    public AbstractFileEntry parseSessionResponse(JSONArray data) {
        try {
            String variant = data.getString(0);
            JSONObject value = data.getJSONObject(1);

            if (variant.equals("SessionFailed"))
                return parseSessionFailed(value);

            if (variant.equals("SessionStarted"))
                return parseSessionStarted(value);

        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }

        return null;
    }

    public PlaylistRating parseVisitorEmailChanged(JSONObject data) {
        return new PlaylistRating();
    }

    /**
     * error holds the server message; a missing "message" leaves it at its default.
     */
    public FileEntryName parseSessionFailed(JSONObject data) {
        FileEntryName result = new FileEntryName();
        try {
            result.error = asString(data.get("message"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * data is set before "client_state" is read, so a missing state keeps the token.
     * parseSessionState catches its own JSONException, so a malformed state does not clear the
     * token either.
     */
    public FileEntryData parseSessionStarted(JSONObject data) {
        FileEntryData result = new FileEntryData();
        try {
            result.data = toUtf8Bytes(data.get("session_token"));
            parseSessionState(data.getJSONObject("client_state"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * Empty payload; the typing notice is carried by the "NotifyTyping" tag alone.
     */
    public JSONObject encodeNotifyTyping(AlbumSummary data) {
        return new JSONObject();
    }

    /**
     * Parses text to a Double, e.g. "12" gives 12.0 and "1e3" gives 1000.0. Null throws
     * NullPointerException and bad text throws NumberFormatException, and neither is caught by the
     * encoders' JSONException handlers.
     */
    public Object encodeNumber(String data) {
        return Double.parseDouble(data);
    }

    public PlaylistTag parseSessionTypeUpdated(JSONObject data) {
        return new PlaylistTag();
    }

    /**
     * The device token bytes are decoded as UTF-8 text, as for the other token keys.
     */
    public JSONObject encodeSetAsIOSSession(AlbumThumb data) {
        JSONObject dst = new JSONObject();
        try {
            dst.put("device_token", fromUtf8Bytes(data.data));
        } catch (JSONException e) {
            Log.e("toStructure", e.getMessage());
        }
        return dst;
    }

    /**
     * Dispatches one notification array from parseNotifications. Several tags match
     * parseVisitorEvent's but map to the timestamped handlers, e.g. "AgentJoined" goes to
     * parseAgentJoined and "VisitorDepartmentChanged" to parseDepartmentChangedNotice.
     */
    public AbstractMedia parseVisitorEventEntry(JSONArray data) {
        try {
            String variant = data.getString(0);
            JSONObject value = data.getJSONObject(1);

            if (variant.equals("VisitorNameUpdated"))
                return parseVisitorNameUpdated(value);

            if (variant.equals("VisitorEmailUpdated"))
                return parseVisitorEmailUpdated(value);

            if (variant.equals("AgentAvailability"))
                return parseAgentAvailability(value);

            if (variant.equals("AgentJoined"))
                return parseAgentJoined(value);

            if (variant.equals("AgentLeft"))
                return parseAgentLeft(value);

            if (variant.equals("AgentSentTranslatedMessage"))
                return parseAgentSentTranslatedMessage(value);

            if (variant.equals("AgentSentMessage"))
                return parseAgentSentMessage(value);

            if (variant.equals("VisitorSentTranslatedMessage"))
                return parseVisitorSentTranslatedMessage(value);

            if (variant.equals("VisitorSentMessage"))
                return parseVisitorSentMessage(value);

            if (variant.equals("VisitorSentSystemMessage"))
                return parseVisitorSentSystemMessage(value);

            if (variant.equals("AgentIsTyping"))
                return parseAgentIsTyping(value);

            if (variant.equals("VisitorIsTyping"))
                return parseVisitorIsTyping(value);

            if (variant.equals("Deactivated"))
                return parseDeactivated(value);

            // The tag "VisitorDepartmentChanged" reaches parseDepartmentChangedNotice here, which
            // also stores label and rating.
            if (variant.equals("VisitorDepartmentChanged"))
                return parseDepartmentChangedNotice(value);

            if (variant.equals("AddedToQueue"))
                return parseVisitorAddedToQueue(value);

            if (variant.equals("RemovedFromQueue"))
                return parseRemovedFromQueueVisitor(value);

            if (variant.equals("AgentsInDepartmentBecameBusy"))
                return parseAgentsBecameBusy(value);

            if (variant.equals("AgentsInDepartmentBecameFree"))
                return parseAgentsBecameFree(value);

            if (variant.equals("AgentAvailabilityInDepartment"))
                return parseAgentAvailabilityInDepartment(value);

            if (variant.equals("VisitorPhoneUpdated"))
                return parseVisitorPhoneUpdated(value);

            if (variant.equals("VisitorLanguageUpdated"))
                return parseVisitorLanguageUpdated(value);

            if (variant.equals("ProfileBecameAvailable"))
                return parseProfileBecameAvailable(value);

            if (variant.equals("ProfileBecameUnavailable"))
                return parseProfileBecameUnavailable(value);

            if (variant.equals("AgentStartedTranslating"))
                return parseAgentStartedTranslating(value);

            if (variant.equals("AgentStoppedTranslating"))
                return parseAgentStoppedTranslating(value);

        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }

        return null;
    }

    /**
     * Reads agent_id, agent_name and timestamp; a missing name skips the timestamp.
     */
    public MediaShare parseAgentStoppedTranslating(JSONObject data) {
        MediaShare result = new MediaShare();
        try {
            toStringValue(data.get("agent_id"));
            asString(data.get("agent_name"));
            asDouble(data.get("timestamp"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    /**
     * A null label drops the "email" key because put removes null values.
     */
    public JSONObject encodeSetEmail(AlbumCover data) {
        JSONObject dst = new JSONObject();
        try {
            dst.put("email", encodeString(data.label));
        } catch (JSONException e) {
            Log.e("toStructure", e.getMessage());
        }
        return dst;
    }

    /**
     * Builds a [tag, payload] array from the runtime type of the request. The checks are not
     * chained with else, so an object that is an instance of two listed types gets both pairs
     * appended. A null or unlisted request gives an empty array. An AlbumSearch with messageType
     * "m" and text "hi" gives ["SendMessage", {"message_type": "m", "text": "hi"}].
     */
    public JSONArray encodeRequest(AbstractAlbum data) {
        JSONArray dst = new JSONArray();
        if (data instanceof AlbumQueue) {
            // JSONArray.put appends, so index 0 is the tag and index 1 the payload, the same
            // layout the parse dispatchers expect.
            dst.put("Ping");
            dst.put(encodePing((AlbumQueue)data));
        }
        if (data instanceof AlbumPreview) {
            dst.put("SetAsMobileSession");
            dst.put(encodeSetAsMobileSession((AlbumPreview)data));
        }
        if (data instanceof AlbumChunk) {
            dst.put("SetAsAndroidSession");
            dst.put(encodeSetAsAndroidSession((AlbumChunk)data));
        }
        if (data instanceof AlbumThumb) {
            dst.put("SetAsIOSSession");
            dst.put(encodeSetAsIOSSession((AlbumThumb)data));
        }
        if (data instanceof AlbumFlag) {
            dst.put("SetSessionActiveStatus");
            dst.put(encodeSetSessionActiveStatus((AlbumFlag)data));
        }
        if (data instanceof AlbumCollection) {
            dst.put("WhoAmI");
            dst.put(encodeWhoAmI((AlbumCollection)data));
        }
        if (data instanceof AlbumArtwork) {
            dst.put("SetName");
            dst.put(encodeSetName((AlbumArtwork)data));
        }
        if (data instanceof AlbumCover) {
            dst.put("SetEmail");
            dst.put(encodeSetEmail((AlbumCover)data));
        }
        if (data instanceof AlbumLink) {
            dst.put("SetPhone");
            dst.put(encodeSetPhone((AlbumLink)data));
        }
        if (data instanceof AlbumTitle) {
            dst.put("SetLocation");
            dst.put(encodeSetLocation((AlbumTitle)data));
        }
        if (data instanceof AlbumSummary) {
            dst.put("NotifyTyping");
            dst.put(encodeNotifyTyping((AlbumSummary)data));
        }
        if (data instanceof AlbumSearch) {
            dst.put("SendMessage");
            dst.put(encodeSendMessage((AlbumSearch)data));
        }
        if (data instanceof AlbumRating) {
            dst.put("SendSystemMessage");
            dst.put(encodeSendSystemMessage((AlbumRating)data));
        }
        if (data instanceof AlbumPending) {
            dst.put("DeactivateSelf");
            dst.put(encodeDeactivateSelf((AlbumPending)data));
        }
        if (data instanceof AlbumSource) {
            dst.put("AddMetadata");
            dst.put(encodeAddMetadata((AlbumSource)data));
        }
        if (data instanceof AlbumTimestamp) {
            dst.put("ReceiveNotifications");
            dst.put(encodeReceiveNotifications((AlbumTimestamp)data));
        }
        if (data instanceof AlbumNote) {
            dst.put("ChangeDepartment");
            dst.put(encodeChangeDepartment((AlbumNote)data));
        }
        if (data instanceof AlbumOffline) {
            dst.put("CloseSession");
            dst.put(encodeCloseSession((AlbumOffline)data));
        }
        return dst;
    }

    /**
     * Empty payload: a ping is identified by its tag alone; encodeWhoAmI, encodeCloseSession and
     * encodeSetAsMobileSession work the same way.
     */
    public JSONObject encodePing(AlbumQueue data) {
        return new JSONObject();
    }

    public JSONObject encodeWhoAmI(AlbumCollection data) {
        return new JSONObject();
    }

    /**
     * Both fields pass through unchanged; a null messageType or text drops that key from the
     * payload.
     */
    public JSONObject encodeSendMessage(AlbumSearch data) {
        JSONObject dst = new JSONObject();
        try {
            dst.put("message_type", encodeString(data.messageType));
            dst.put("text", encodeString(data.text));
        } catch (JSONException e) {
            Log.e("toStructure", e.getMessage());
        }
        return dst;
    }

    public JSONObject encodeCloseSession(AlbumOffline data) {
        return new JSONObject();
    }

    /**
     * Field mapping: data gives the token, name gives "name", title gives "email", path gives
     * "profile_id" as a number and owner gives "department_id". With path "4" and owner null the
     * result has profile_id 4.0 and department_id JSON null.
     */
    public JSONObject encodeRegister(BinaryBlob data) {
        JSONObject dst = new JSONObject();
        try {
            dst.put("visitor_api_token", fromUtf8Bytes(data.data));
            dst.put("name", encodeString(data.name));
            dst.put("email", encodeString(data.title));
            dst.put("profile_id", encodeNumber(data.path));
            // department_id is nullable and written as explicit JSON null; profile_id above is
            // required and a null path throws NullPointerException.
            dst.put("department_id", encodeNullableNumber(data.owner));
        } catch (JSONException e) {
            Log.e("toStructure", e.getMessage());
        }
        return dst;
    }

    /**
     * Same as encodeRegister with a phone inserted, which shifts the mapping: path gives "phone",
     * owner gives "profile_id" and source gives "department_id".
     */
    public JSONObject encodeRegisterWithPhone(BinaryPackage data) {
        JSONObject dst = new JSONObject();
        try {
            dst.put("visitor_api_token", fromUtf8Bytes(data.data));
            dst.put("name", encodeString(data.name));
            dst.put("email", encodeString(data.title));
            dst.put("phone", encodeString(data.path));
            dst.put("profile_id", encodeNumber(data.owner));
            dst.put("department_id", encodeNullableNumber(data.source));
        } catch (JSONException e) {
            Log.e("toStructure", e.getMessage());
        }
        return dst;
    }

    /**
     * The AlbumTimestamp's timestamp is sent under "received_count" as a Long.
     */
    public JSONObject encodeReceiveNotifications(AlbumTimestamp data) {
        JSONObject dst = new JSONObject();
        try {
            dst.put("received_count", encodeLong(data.timestamp));
        } catch (JSONException e) {
            Log.e("toStructure", e.getMessage());
        }
        return dst;
    }

    /**
     * label receives the server's error text; a non-string message throws ClassCastException out
     * of the method.
     */
    public PlaylistMarker parseErrorMessage(JSONObject data) {
        PlaylistMarker result = new PlaylistMarker();
        try {
            result.label = asString(data.get("message"));
        } catch (JSONException e) {
            Log.e("ParseStructure", e.getMessage());
        }
        return result;
    }

    public JSONObject encodeSetName(AlbumArtwork data) {
        JSONObject dst = new JSONObject();
        try {
            dst.put("name", encodeString(data.label));
        } catch (JSONException e) {
            Log.e("toStructure", e.getMessage());
        }
        return dst;
    }

    public PlaylistSource parseServerNameUpdated(JSONObject data) {
        return new PlaylistSource();
    }

    public JSONObject encodeSetAsMobileSession(AlbumPreview data) {
        return new JSONObject();
    }

    public JSONObject encodeSetLocation(AlbumTitle data) {
        JSONObject dst = new JSONObject();
        try {
            dst.put("location", encodeString(data.label));
        } catch (JSONException e) {
            Log.e("toStructure", e.getMessage());
        }
        return dst;
    }

    /**
     * Builds the pre-session request array with the four Binary types: Register,
     * RegisterWithPhone, NewSession and NewSessionIfActive. As in encodeRequest the checks are
     * independent, and a null or unlisted type yields an empty array.
     */
    public JSONArray encodeRequestWrapper(AbstractBinaryEntry data) {
        JSONArray dst = new JSONArray();
        if (data instanceof BinaryBlob) {
            dst.put("Register");
            dst.put(encodeRegister((BinaryBlob)data));
        }
        if (data instanceof BinaryPackage) {
            dst.put("RegisterWithPhone");
            dst.put(encodeRegisterWithPhone((BinaryPackage)data));
        }
        if (data instanceof BinaryChunk) {
            dst.put("NewSession");
            dst.put(encodeNewSession((BinaryChunk)data));
        }
        if (data instanceof BinaryThumb) {
            dst.put("NewSessionIfActive");
            dst.put(encodeNewSessionIfActive((BinaryThumb)data));
        }
        return dst;
    }

    /**
     * The key bytes are decoded as UTF-8 and sent as "authorization_key"; a null array throws
     * NullPointerException, which is not caught.
     */
    public JSONObject encodeSetAsAndroidSession(AlbumChunk data) {
        JSONObject dst = new JSONObject();
        try {
            dst.put("authorization_key", fromUtf8Bytes(data.data));
        } catch (JSONException e) {
            Log.e("toStructure", e.getMessage());
        }
        return dst;
    }
}
