package widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import api.Callback;
import api.ServiceError;

import com.dranorex.hfcvsdk.utils.WidgetPreferences;

import events.FileMessageEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.chat.ChatServer;

/** The widget's poller, through its own session client, against the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessagePollerTest {
    private ChatServer server;

    @Before
    public void startServer() throws Exception {
        server = new ChatServer(0, 20000);
        System.setProperty("widget.baseUrl", server.baseUrl());
    }

    @After
    public void stopServer() {
        MessagePoller.getInstance().reset();
        server.stop();
        System.clearProperty("widget.baseUrl");
    }

    /** Runs the main looper, where the session client answers, until done holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Callback.Listener into(final List<Object> answers) {
        return new Callback.Listener() {
            @Override
            public void onSuccess(Object response) {
                answers.add(response);
            }

            @Override
            public void onError(ServiceError error) {
                answers.add(error);
            }
        };
    }

    @Test
    public void startsASessionAndPollsBackAnAgentMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<Object> events = new ArrayList<>();
        DranoRexWidget.getInstance(app).setListener(events::add);
        WidgetPreferences preferences = new WidgetPreferences(app);
        MessagePoller poller = MessagePoller.getInstance();

        final List<Object> started = new ArrayList<>();
        poller.startSession(app, "visitor-1", into(started));
        await(() -> !started.isEmpty());
        assertFalse(preferences.getVisitorSessionToken().isEmpty());

        poller.longPoll(app);
        server.agentMessage("visitor-1", "7", "agent", "hello");
        await(() -> !events.isEmpty());
        assertTrue(events.get(0) instanceof FileMessageEvent);
        assertEquals(1, preferences.getLatestUnreadCount());
        assertEquals(0, preferences.getLatestNotificationCount());
    }

    @Test
    public void refusesASessionWithoutAVisitorAccessToken() throws Exception {
        final List<Object> answers = new ArrayList<>();
        new api.VisitorSessionRequest(RuntimeEnvironment.getApplication()).createSession("", into(answers));
        await(() -> !answers.isEmpty());
        ServiceError error = (ServiceError) answers.get(0);
        assertTrue(error.isApiError());
        assertEquals("invalid visitor access token", error.message);
    }
}
