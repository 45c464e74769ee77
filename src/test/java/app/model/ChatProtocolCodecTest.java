/*
 * Checks ChatProtocolCodec against literal JSON. Requests are encoded as two-element arrays of a
 * tag and an argument object. Session answers, errors and notification batches are parsed back
 * into typed objects whose fields the assertions read. The first test follows one session from the
 * opening request through start, a polling envelope and failure; the second feeds a batch of seven
 * notifications and checks each one's decoded type in order. Robolectric runs the tests so that
 * org.json behaves as it does on a device.
 */
package app.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The requests the widget's poller sends and the answers and notifications it reads, on the wire. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatProtocolCodecTest {
    /**
     * One codec serves both tests; JUnit makes a new instance per test method, so no state carries
     * over.
     */
    private final ChatProtocolCodec codec = new ChatProtocolCodec();

    @Test
    public void sessionRequestsAndAnswers() throws Exception {
        BinaryThumb open = new BinaryThumb();
        // The bytes are read back as UTF-8 text, so "visitor-1" becomes the visitor_access_token
        // value unchanged.
        open.data = "visitor-1".getBytes(StandardCharsets.UTF_8);
        assertEquals("[\"NewSessionIfActive\",{\"visitor_access_token\":\"visitor-1\"}]",
                codec.encodeRequestWrapper(open).toString());

        FileEntryData started = (FileEntryData) codec.parseSessionResponse(
                new JSONArray("[\"SessionStarted\",{\"session_token\":\"s-1\"}]"));
        BinaryHolder envelope = new BinaryHolder();
        // The envelope reuses the parsed start's data, which encodeEnvelope writes as
        // session_token, so s-1 goes from the answer into the next request.
        envelope.data = started.data;
        AlbumTimestamp fetch = new AlbumTimestamp();
        // A timestamp of 3 becomes received_count 3 inside the ReceiveNotifications request.
        fetch.timestamp = 3L;
        envelope.album = fetch;
        JSONObject sent = codec.encodeEnvelope(envelope);
        assertEquals("s-1", sent.getString("session_token"));
        assertEquals("[\"ReceiveNotifications\",{\"received_count\":3}]", sent.getJSONArray("request").toString());

        FileEntryName failed = (FileEntryName) codec.parseSessionResponse(
                new JSONArray("[\"SessionFailed\",{\"message\":\"visitor is not active\"}]"));
        assertEquals("visitor is not active", failed.error);
        // A session error arrives through parseServerEvent rather than parseSessionResponse, and
        // its message lands in label.
        PlaylistMarker error = (PlaylistMarker) codec.parseServerEvent(
                new JSONArray("[\"Error\",{\"message\":\"invalid session token\"}]"));
        assertEquals("invalid session token", error.label);
    }

    @Test
    public void notificationsThePollerReads() throws Exception {
        // Each visitor update shares this updated_by object, and its timestamp of 1.5 is what the
        // parsed item holds as rating.
        String updatedBy = "\"updated_by\":[\"UpdatedByVisitor\",{\"visitor_id\":1}],\"timestamp\":1.5";
        PlaylistEntries entries = (PlaylistEntries) codec.parseServerEvent(new JSONArray("[\"NotificationsReceived\",{\"notifications\":["
                + "[\"VisitorNameUpdated\",{\"name\":\"Ann\"," + updatedBy + "}],"
                + "[\"VisitorEmailUpdated\",{\"email\":\"a@b.c\"," + updatedBy + "}],"
                + "[\"VisitorPhoneUpdated\",{\"phone\":\"+1\"," + updatedBy + "}],"
                + "[\"AgentJoined\",{\"agent_id\":7,\"agent_name\":\"Bo\",\"timestamp\":2.5}],"
                + "[\"AgentSentMessage\",{\"agent_id\":7,\"agent_name\":\"Bo\",\"message_type\":\"text\",\"text\":\"hi\",\"message_id\":9,\"timestamp\":3.5}],"
                + "[\"VisitorDepartmentChanged\",{\"department_id\":4,\"department_name\":\"Sales\",\"timestamp\":4.5,\"changed_by\":[\"AgentChangedDepartment\",{\"agent_id\":7}]}],"
                + "[\"Deactivated\",{\"conversation_ended_by\":[\"AgentEndedTheConversation\",{\"agent_id\":7,\"agent_name\":\"Bo\"}],\"timestamp\":5.5}]"
                + "]}]"));
        // Items keep the batch order, so each index tells which type the cast below expects.
        List items = entries.items;
        assertEquals(7, items.size());
        MediaTag name = (MediaTag) items.get(0);
        assertEquals("Ann", name.label);
        assertEquals(1.5, name.rating, 0);
        assertEquals("a@b.c", ((MediaScore) items.get(1)).label);
        assertEquals("+1", ((MediaLabel) items.get(2)).label);
        MediaDetail joined = (MediaDetail) items.get(3);
        // The numeric agent_id 7 comes back as the string "7", and message_id 9 likewise as "9".
        assertEquals("7", joined.label);
        assertEquals("Bo", joined.subtitle);
        assertEquals(2.5, joined.score, 0);
        MediaQueue message = (MediaQueue) items.get(4);
        assertEquals("9", message.label);
        assertEquals("hi", message.subtitle);
        assertEquals(3.5, message.score, 0);
        MediaRating department = (MediaRating) items.get(5);
        assertEquals("Sales", department.label);
        assertEquals(4.5, department.rating, 0);
        // The ended item carries conversation_ended_by as a TrackLink that holds the agent's name.
        MediaReference ended = (MediaReference) items.get(6);
        assertEquals(5.5, ended.rating, 0);
        assertTrue(ended.track instanceof TrackLink);
        assertEquals("Bo", ((TrackLink) ended.track).subtitle);
    }
}
