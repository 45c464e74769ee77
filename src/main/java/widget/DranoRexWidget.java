/*
 * Sets up a chat widget as a process-wide singleton. init stores the license and embed tokens,
 * builds the widget URL from them and loads it into a JavaScript-enabled WebView wired to a bridge
 * object. It also registers a process lifecycle observer and initializes phone validation. Static
 * fields hold the context, tokens, URL, observer and WebView for all callers, while user info and
 * the listener live on the instance. loadWidget reads the stored context, so getInstance must run
 * before it. openWidget later starts the widget screen by intent, or shows an error dialog when
 * offline.
 */
package widget;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.dranorex.hfcvsdk.WidgetException;
import com.dranorex.hfcvsdk.utils.GlobalAppStatusObserver;
import com.dranorex.hfcvsdk.utils.PhoneNumberValidator;
import com.dranorex.hfcvsdk.utils.WidgetUtils;

import listener.WidgetListener;

public class DranoRexWidget {

    private static DranoRexWidget instance;
    private static Context appContext;
    /**
     * Empty until loadWidgetUrl builds it; loadWidget loads whatever is stored here.
     */
    private static String widgetUrl = "";
    private static String licenseToken = "", embedToken = "";
    private static GlobalAppStatusObserver lifecycleObserver;
    private static WebView webView;
    /**
     * Set by setUserInfo, where each check assigns it in turn.
     */
    private boolean userInfoValid;
    private WidgetListener listener;
    private UserInfo userInfo;

    private DranoRexWidget() {
    }

    /**
     * The observer is added to the process-wide lifecycle, so it hears foreground and background
     * changes of the whole app rather than of one activity.
     */
    private static void registerLifecycleObserver(Application application) {
        lifecycleObserver = new GlobalAppStatusObserver(application);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * Every call replaces the stored context with the application context of the one passed, even
     * when the instance already exists. loadWidget builds its WebView from that context.
     */
    public static DranoRexWidget getInstance(Context context) {
        appContext = context.getApplicationContext();
        // The outer null check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (DranoRexWidget.class) {
                if (instance == null) {
                    instance = new DranoRexWidget();
                }
            }
        }
        return instance;
    }

    public static void loadWidget() {
        // Each call builds a new WebView and replaces the static one, so getWebView returns the
        // latest.
        webView = new WebView(appContext);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Remote debugging of WebView content is turned on only for debuggable builds on API 19
        // and up, the level where this static switch exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        try {

            JsBridge jsBridge = JsBridge.getInstance(appContext);
            // Page scripts reach the bridge's annotated methods through the global name
            // AndroidWidgetEventListener.
            webView.addJavascriptInterface(jsBridge, "AndroidWidgetEventListener");

            // The URL carries the tokens, so it is not written to the log
            WidgetUtils.log("Widget URL loading");
            webView.loadUrl(widgetUrl);
        } catch (Exception e) {
            // Failures are printed and not passed to the caller.
            e.printStackTrace();
        }
    }

    private static void setEmbedToken(String embedToken) {
        // A null or empty token is rejected. The stored token keeps its previous value, and the
        // error is printed rather than thrown to the caller.
        if (embedToken != null && embedToken.length() != 0)
            DranoRexWidget.embedToken = embedToken;
        else
            try {
                throw new WidgetException("Embed Token is null or empty!!!");
            } catch (WidgetException e) {
                e.printStackTrace();
            }
    }

    private static void setLicenseToken(String licenseToken) {
        // Same rule as the embed token: a bad value leaves the old one in place and is only
        // printed.
        if (licenseToken != null && licenseToken.length() != 0)
            DranoRexWidget.licenseToken = licenseToken;
        else
            try {
                throw new WidgetException("License Token is null or empty!!!");
            } catch (WidgetException e) {
                e.printStackTrace();
            }
    }

    private static void loadWidgetUrl() {
        // The base comes from the widget.baseUrl system property, with a built-in default. The
        // embed token ends the path and the license token goes in the query. For example, embed
        // abc and license xyz give the base followed by chat/v-sdk/android/abc?licenseToken=xyz.
        String url = System.getProperty("widget.baseUrl", "https://happyfoxchat.com/") + "chat/v-sdk/android/" + embedToken + "?licenseToken=" + licenseToken;
        widgetUrl = url;
        loadWidget();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        try {

            // Name Check & Validation
            userInfoValid = !WidgetUtils.isEmpty(userInfo.getName());
            if (!userInfoValid) {
                Log.w("HFCVSDKLog", "HFCUserInfo : Invalid Name");
            }

            // Email Check & Validation
            userInfoValid = WidgetUtils.isEmpty(userInfo.getEmail());
            userInfoValid = WidgetUtils.isValidEmail(userInfo.getEmail());
            if (!userInfoValid) {
                Log.w("HFCVSDKLog", "HFCUserInfo : Invalid Email");
            }

            // Phone Check & Validation
            // If not empty
            String phone = userInfo.getPhone();
            // Phone is optional. An empty string, the builder's default, skips validation; a null
            // phone throws and is caught below.
            if (phone.length() != 0) {
                userInfoValid = PhoneNumberValidator.getInstance().isValidPhoneNumber(userInfo.getPhone());

                if (!userInfoValid) {
                    Log.w("HFCVSDKLog", "HFCUserInfo : Invalid Phone");
                }
            }

            this.userInfo = userInfo;
        } catch (Exception e) {
            e.printStackTrace();
            WidgetUtils.log("" + e.getMessage());
        }
    }

    public WidgetListener getListener() {
        return listener;
    }

    public void setListener(WidgetListener listener) {
        this.listener = listener;
    }

    public void openWidget(final Activity activity) {
        // The network check comes first. The intent carries only an action string, so the system
        // resolves it to whichever activity declares that action.
        if (WidgetUtils.isNetworkAvailable(activity)) {
            final Intent intent = new Intent("com.dranorex.widget.ShowWidget");
            activity.startActivity(intent);
        } else {
            // When offline, the error text is logged and a dialog is shown instead of starting the
            // screen.
            String error = activity.getString(WidgetStringRes.value);
            WidgetUtils.log(error);
            WidgetUtils.showErrorDialog(activity);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Does nothing if init never ran. The field is not cleared afterwards.
     */
    public void unregisterLifecycleObserver() {
        if (lifecycleObserver != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
        }
    }

    /**
     * Runs only while no instance exists, so a getInstance call made before init makes init skip
     * all setup. The order matters: the context is stored first because the WebView is built from
     * it, and both tokens are set before the URL is built from them.
     */
    public static DranoRexWidget init(Application application, String licenseToken, String embedToken) {
        if (instance == null) {
            getInstance(application.getApplicationContext());
            setLicenseToken(licenseToken);
            setEmbedToken(embedToken);
            loadWidgetUrl();
            registerLifecycleObserver(application);
            PhoneNumberValidator.initialize(application.getApplicationContext());
        }
        return instance;
    }
}
