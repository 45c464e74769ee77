/*
 * Tests the support chat widget under Robolectric against a local ChatServer. Before each test the
 * server is started, widget.baseUrl is pointed at it, and the widget singletons are made afresh.
 * The tests check the route from Settings to HFCWidgetActivity on the chat page, and that page
 * events through JsBridge lead to an agent message being polled back. Others cover back with page
 * history, a link no app opens, and a session request without a visitor token. The listener
 * gathers events in a list, and await idles the main looper until a condition holds.
 */
package com.dranorex.hfcvsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import api.Callback;
import api.ServiceError;
import api.VisitorSessionRequest;

import com.dranorex.hfcvsdk.utils.WidgetPreferences;
import com.wb.brainiac.TestBackend;
import com.wb.wbfyc.app.FYCApplication;
import com.wb.wbfyc.domain.settings.SettingsActivity;

import events.FileMessageEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stubs.chat.ChatServer;
import widget.DranoRexWidget;
import widget.JsBridge;
import widget.MessagePoller;
import widget.WidgetRootIdRes;

/** The widget opened from Settings -> Support: its page comes from the chat stand-in, and a chat's message is polled back. */
@RunWith(RobolectricTestRunner.class)
public class HFCWidgetActivityTest {
    private ChatServer server;
    /**
     * Filled by the listener set in startWidget; JUnit creates a new instance per test, so each
     * test starts empty.
     */
    private final List<Object> events = new ArrayList<>();

    /** The backend stand-in and the session's key store are there before the Application starts. */
    @BeforeClass
    public static void startBackend() {
        TestBackend.INSTANCE.getServer();
    }

    @Before
    public void startWidget() throws Exception {
        server = new ChatServer(0, 20000);
        // The property is set before the widget is initialised, and the page URL checked later
        // begins with this server's base URL.
        System.setProperty("widget.baseUrl", server.baseUrl());
        // The widget's singletons live as long as the process, so an earlier test may have made
        // them: they are made again here, as the Application makes them.
        for (Class<?> singleton : new Class<?>[] {DranoRexWidget.class, JsBridge.class}) {
            // Nulling each private static instance field makes the next init build a new
            // singleton.
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        FYCApplication app = (FYCApplication) RuntimeEnvironment.getApplication();
        app.setHFCWidget(DranoRexWidget.init(app, "", ""));
        // events::add keeps each event the poller delivers, in arrival order.
        app.getHFCWidget().setListener(events::add);
    }

    @After
    public void stopServer() {
        // Resetting the poller and stopping the server keep one test's polling from running into
        // the next.
        MessagePoller.getInstance().reset();
        server.stop();
        System.clearProperty("widget.baseUrl");
    }

    /** Runs the main looper, where the session client answers, until done holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Sleeps 20 ms between checks and fails after 15 seconds; each pass idles the main looper
        // so its queued callbacks run.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void opensFromSupportOnTheChatPageAndPollsAnAgentMessage() throws Exception {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Support opens its page, and chatwithsupport on that page starts the widget; each click
        // idles the looper so the next page is in place.
        click(screen, "support");
        click(screen, "chatwithsupport");
        Intent shown = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.dranorex.widget.ShowWidget", shown.getAction());

        HFCWidgetActivity widget = Robolectric.buildActivity(HFCWidgetActivity.class, shown).setup().get();
        RelativeLayout root = widget.findViewById(WidgetRootIdRes.value);
        ShadowWebView page = shadowOf((WebView) root.getChildAt(0));
        assertEquals(server.baseUrl() + "chat/v-sdk/android/?licenseToken=", page.getLastLoadedUrl());

        // What the page's script does: it reports itself loaded and is given the user that
        // Support set, reports its visitor, then answers the app's question for
        // the visitor's token when the visitor leaves the chat.
        JsBridge bridge = (JsBridge) page.getJavascriptInterface("AndroidWidgetEventListener");
        // Idling after onWidgetLoaded lets the app's reply script run; it carries a JSON user
        // object with a name field.
        bridge.onWidgetLoaded("widget-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getLastEvaluatedJavascript().contains("{\"name\":\"FYC "));
        bridge.onVisitorAccessTokenChanged("visitor-1");
        bridge.onVisitorStateChanged("chatting");
        // Back makes the app ask the page for the visitor token, and answering the callback with
        // the JSON string "visitor-1" supplies it.
        widget.onBackPressed();
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("\"visitor-1\"");

        final WidgetPreferences preferences = new WidgetPreferences(widget);
        // A stored session token shows the session was created, so the agent message sent next has
        // a session to reach.
        await(() -> !preferences.getVisitorSessionToken().isEmpty());
        server.agentMessage("visitor-1", "7", "agent", "hello");
        await(() -> !events.isEmpty());
        // The agent's message arrives as a FileMessageEvent and sets the stored unread count to
        // one.
        assertTrue(events.get(0) instanceof FileMessageEvent);
        assertEquals(1, preferences.getLatestUnreadCount());
    }

    @Test
    public void backWithPageHistoryGoesBackInThePageAndKeepsTheWidgetOpen() {
        HFCWidgetActivity widget = Robolectric.buildActivity(HFCWidgetActivity.class).setup().get();
        RelativeLayout root = widget.findViewById(WidgetRootIdRes.value);
        ShadowWebView page = shadowOf((WebView) root.getChildAt(0));
        page.setCanGoBack(true);

        widget.onBackPressed();

        assertEquals(1, page.getGoBackInvocations());
        assertFalse(widget.isFinishing());
    }

    @Test
    public void aLinkThatNoAppOpensLeavesTheWidgetOpen() {
        // With checkActivities on, starting an activity that nothing resolves throws, as on a
        // device, so the sip link has no handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        HFCWidgetActivity widget = Robolectric.buildActivity(HFCWidgetActivity.class).setup().get();
        RelativeLayout root = widget.findViewById(WidgetRootIdRes.value);
        WebView webView = (WebView) root.getChildAt(0);

        // true means the client took the URL itself instead of loading it, and the widget stays
        // open even though no app opened it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "sip:support@example.com"));
        assertFalse(widget.isFinishing());
    }

    /** Clicks the entry of the settings page shown. */
    private static void click(SettingsActivity screen, String key) {
        List<Fragment> pages = screen.getSupportFragmentManager().getFragments();
        ((PreferenceFragmentCompat) pages.get(pages.size() - 1)).findPreference(key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSessionWithoutAVisitorAccessTokenIsRefused() throws Exception {
        final List<Object> answers = new ArrayList<>();
        // An empty visitor access token is sent; the refusal comes back to onError when the main
        // looper runs.
        new VisitorSessionRequest(RuntimeEnvironment.getApplication()).createSession("", new Callback.Listener() {
            @Override
            public void onSuccess(Object response) {
                answers.add(response);
            }

            @Override
            public void onError(ServiceError error) {
                answers.add(error);
            }
        });
        await(() -> !answers.isEmpty());
        ServiceError error = (ServiceError) answers.get(0);
        assertTrue(error.isApiError());
        assertEquals("invalid visitor access token", error.message);
    }
}
