/*
 * Shows the chat widget's WebView inside this activity and drives the chat session around it. The
 * WebView comes from the DranoRexWidget singleton and is added to this activity's layout. onCreate
 * attaches the view, sends every link the page opens to an outside app, and registers this
 * activity with JsBridge, so the page's ready and session-closed events arrive at onWidgetReady
 * and onSessionClosed. Visitor name, email and phone are pushed into the page when it reports
 * ready, or in onStart if it is already loaded. On back, a visitor who is waiting or chatting has
 * the session closed and restarted, and MessagePoller then resumes long polling.
 */
package com.dranorex.hfcvsdk;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dranorex.hfcvsdk.utils.WidgetEventListener;
import com.dranorex.hfcvsdk.utils.WidgetPreferences;
import com.dranorex.hfcvsdk.utils.WidgetUtils;

import api.Callback;
import api.ServiceError;

import widget.DranoRexWidget;
import widget.JsBridge;
import widget.MessagePoller;
import widget.UserInfo;
import widget.WidgetActivityLayoutRes;
import widget.WidgetRootIdRes;

import org.json.JSONObject;

/**
 * Hosts the shared WebView from DranoRexWidget and gets widget events through the JsBridge
 * listener that onCreate sets.
 */
public class HFCWidgetActivity extends AppCompatActivity implements WidgetEventListener {

    /**
     * Cached from the SDK in setInitialVisitorData and set back to null when the session ends.
     */
    private UserInfo visitorInfo;

    /**
     * Comes from the SDK singleton, and onDestroy only detaches it from the layout.
     */
    private WebView webView;

    private RelativeLayout rootLayout;

    /**
     * Singleton set only at the end of onCreate, after the refresh and view setup have already
     * run.
     */
    private MessagePoller sessionManager;
    private DranoRexWidget sdk;

    /**
     * Created in onCreate, which the framework always runs before onStart or onBackPressed read
     * it.
     */
    private WidgetPreferences preferences;

    /**
     * A new session is started whether the close succeeds or fails, so a failed close still leaves
     * the visitor with a fresh chat.
     */
    private void closeActiveSession() {

        sessionManager.closeSession(this, new Callback.Listener() {
            @Override
            public void onSuccess(Object object) {
                startChat();
            }

            @Override
            public void onError(ServiceError serviceError) {
                startChat();
                WidgetUtils.log("Unable to close the Active Session!!!");
            }
        });
    }

    /**
     * Opens a session with the stored visitor access token, and long polling begins only on
     * success; a failed start is dropped silently, so no polling runs.
     */
    private void startChat() {
        sessionManager.startSession(this, preferences.getVisitorAccessToken(), new Callback.Listener() {
            @Override
            public void onSuccess(Object o) {
                sessionManager.longPoll(HFCWidgetActivity.this);
            }

            @Override
            public void onError(ServiceError serviceError) {}
        });
    }
    /**
     * ****************************************************************************************************************
     * HFC Widget SDK Methods
     */

    private void refreshChatBox() {
        // onCreate calls this before the view joins the layout; the page's return value is
        // ignored.
        try {
            WidgetUtils.log("Calling refreshWidgetChatBox");
            // A null WebView from the SDK is only logged, and nothing is sent.
            if(webView != null) {
                webView.evaluateJavascript("window.refreshChatBox()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            } else {
                WidgetUtils.log("refreshWidgetChatBox() mWebView is null");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            WidgetUtils.log("refreshWidgetChatBox() Exception log : "+ex.getMessage());
        }
    }

    /**
     * Posting to the view runs the removal on the UI thread, whatever thread the caller is on.
     */
    private void removeJsInterface() {
        try {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.removeJavascriptInterface("AndroidWidgetEventListener");
                }
            });
        } catch (Exception e) {
            WidgetUtils.log("" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * ****************************************************************************************************************
     * HFC JS Interface
     */
    @Override
    public void onWidgetReady() {
        // The data goes out now because onStart only sends it when the widget is already marked
        // loaded.
        setInitialVisitorData();
    }

    /**
     * Builds {"name":…,"email":…,"phoneNumber":…} from the SDK's user info and calls
     * setVisitorInfo with it in the page; with no user info, nothing is sent and an empty object
     * is logged.
     */
    public void setInitialVisitorData() {
        visitorInfo = sdk.getUserInfo();
        JSONObject visitorJson = new JSONObject();
        try {
            if (visitorInfo != null) {
                visitorJson.accumulate("name", visitorInfo.getName());
                visitorJson.accumulate("email", visitorInfo.getEmail());
                visitorJson.accumulate("phoneNumber", visitorInfo.getPhone());

                // The JS call is posted to the view because this method may be reached from the
                // JsBridge listener rather than the UI thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        WidgetUtils.log("Calling setVisitorInfo()");
                        String json = String.valueOf(visitorJson);
                        String widgetEntryPoint = "javascript:setVisitorInfo(" + json +")";
                        webView.evaluateJavascript(widgetEntryPoint, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
                    }
                });
            }
            WidgetUtils.log("HFCUserInfo JSONObject: " + visitorJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
            WidgetUtils.log("Exception in setInitialVisitorDataOnLoad " + e.getMessage());
        }
    }

    /**
     * ****************************************************************************************************************
     * HFC Widget Activity Methods
     */

    @Override
    public void onBackPressed() {

        // WebView history is walked back first; the session logic runs and the activity closes
        // only when there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        } else {

            // An unset state is an empty string, which matches neither active state below.
            final String visitorState = preferences.getVisitorState();
            WidgetUtils.log("Current Visitor State : " + (visitorState.length() != 0 ? visitorState : "Blank"));

            // Only these two states trigger the close-and-restart; any other state just closes the
            // screen.
            if (visitorState.equalsIgnoreCase("waiting_for_agent") ||
                                                    visitorState.equalsIgnoreCase("chatting")) {

                WidgetUtils.log("Calling  - window.getVisitorAccessToken()");

                // The JS result is only logged. The callback runs after super.onBackPressed below
                // has already started closing the activity.
                webView.evaluateJavascript("window.getVisitorAccessToken()",
                                                                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                        WidgetUtils.log("window.getVisitorAccessToken() value is : " + s);
                        // A stored session token means a session is open, so it is closed and a
                        // new one started; without a token a new session starts directly.
                        if (preferences.getVisitorSessionToken() != null && preferences.getVisitorSessionToken().length() != 0) {

                            closeActiveSession();

                        } else if (visitorState.equalsIgnoreCase("waiting_for_agent") ||
                                                        visitorState.equalsIgnoreCase("chatting")) {
                            startChat();
                        }
                    }
                });
            }
        }
        // Reached on every path except WebView history navigation, which returns early.
        super.onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context keeps the singleton from holding on to this activity.
        sdk = DranoRexWidget.getInstance(getApplicationContext());
        webView = sdk.getWebView();

        refreshChatBox();

        setContentView(WidgetActivityLayoutRes.value);
        rootLayout = findViewById(WidgetRootIdRes.value);

        try {
            // addView throws if the WebView still has a parent, such as an earlier activity not
            // yet destroyed; the error is caught and logged.
            rootLayout.addView(webView, new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            e.printStackTrace();
            WidgetUtils.log("" + e.getMessage());
        }

        // Each URL the page navigates to is handed to an external ACTION_VIEW activity, and
        // returning true keeps the WebView from loading it; if no app can open it, it is only
        // logged.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    WidgetUtils.log("No activity found to open url: " + e.getMessage());
                }

                return true;
            }
        });

        JsBridge.getInstance(this).setListener(this);

        preferences = new WidgetPreferences(this);
        // Opening the widget resets the stored unread count to zero.
        preferences.setLatestUnreadCount(0);

        sessionManager = MessagePoller.getInstance();
    }

    @Override
    protected void onDestroy() {

        // Below API 11 this is skipped, so the interface and the view stay attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            removeJsInterface();
            // Detaching the WebView lets the next instance of this activity add it to its own
            // layout.
            rootLayout.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // While this flag is true, GlobalAppStatusObserver does not start long polling when the
        // app returns to the foreground.
        preferences.setWidgetVisible(true);

        // If the page is not loaded yet, onWidgetReady sends the data later instead.
        if (preferences.isWidgetLoaded()) {
            setInitialVisitorData();
        } else {
            WidgetUtils.log("Widget loaded status :" + preferences.isWidgetLoaded() + " " +
                                        "setInitialVisitorDataOnLoad is not set!!!");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        preferences.setWidgetVisible(false);
    }

    /**
     * ****************************************************************************************************************
     * Internal Events
     */

    @Override
    public void onSessionClosed(JSONObject infoObj) {

        // The server session is ended first. On success, all local widget state is wiped and the
        // screen finishes; on error, nothing changes and the activity stays open.
        sessionManager.endSession(this, new Callback.Listener() {
            @Override
            public void onSuccess(Object object) {
                // clear removes every preference key, including the loaded flag, which is why that
                // flag is set back to true below.
                preferences.clear();

                visitorInfo = null;
                sdk.setUserInfo(null);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    removeJsInterface();
                }

                sessionManager.reset();
                sdk.unregisterLifecycleObserver();

                // Marked loaded again so GlobalAppStatusObserver does not call loadWidget on the
                // next foreground.
                preferences.setWidgetLoaded(true);
                finish();
            }

            @Override
            public void onError(ServiceError serviceError) {}
        });
    }
}
