/*
 * Receives callbacks from the widget page's JavaScript and turns them into stored preferences and
 * calls on an optional event listener. The single instance keeps the context it was first created
 * with and a preferences store built from it. The listener can be set or cleared at any time.
 */
package widget;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.dranorex.hfcvsdk.utils.WidgetEventListener;
import com.dranorex.hfcvsdk.utils.WidgetPreferences;
import com.dranorex.hfcvsdk.utils.WidgetUtils;

public class JsBridge {

    private WidgetPreferences preferences;
    private WidgetEventListener listener;
    private Context appContext;

    private static JsBridge instance;

    private JsBridge(Context context) {
        this.appContext = context;
        this.preferences = new WidgetPreferences(context);
    }

    /**
     * A context passed on later calls is ignored once the instance exists.
     */
    public static JsBridge getInstance(Context context) {
        if (instance == null) {
            synchronized (JsBridge.class) {
                instance = new JsBridge(context);
            }
        }
        return instance;
    }

    public void clearListener() {
        this.listener = null;
    }

    public void setListener(WidgetEventListener listener) {
        this.listener = listener;
    }

    /**
     * Only methods with this annotation can be called by page scripts, and the WebView calls them
     * on a background thread, not the main thread.
     */
    @JavascriptInterface
    public void onVisitorAccessTokenChanged(String token) {
        WidgetUtils.log("onVisitorAccessTokenChanged called");
        preferences.setVisitorAccessToken(token);
    }

    @JavascriptInterface
    public void onVisitorEndChat() {
        WidgetUtils.log("onVisitorEndChat called ");
        // With a listener set, it is told the session closed and is then dropped, so the next
        // end-chat takes the other branch. Without one, the stored widget data is wiped, but the
        // loaded flag is set again.
        if (listener != null) {
            WidgetUtils.log("onEndChatSession Callback is called ");

            listener.onSessionClosed(null);
            clearListener();
        } else {
            WidgetUtils.log("onEndChatSession Callback is not called ");
            preferences.clear();
            preferences.setWidgetLoaded(true);
        }
    }

    @JavascriptInterface
    public void onVisitorStateChanged(String state) {
        WidgetUtils.log("onVisitorStateChanged called : " + state);
        preferences.setVisitorState(state);
    }

    @JavascriptInterface
    public void onWidgetLoaded(String widgetId) {
        WidgetUtils.log(widgetId);
        // The loaded flag is stored before the listener is told the widget is ready.
        preferences.setWidgetLoaded(true);
        if (listener != null) {
            listener.onWidgetReady();
        }
    }

    @JavascriptInterface
    public void writeLog(String message) {
        WidgetUtils.log(message);
    }
}
