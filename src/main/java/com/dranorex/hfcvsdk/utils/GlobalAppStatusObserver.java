/*
 * Records in WidgetPreferences whether the app is in the foreground, driven by lifecycle ON_START
 * and ON_STOP events. Each start loads the widget if it is not yet marked loaded. It then resumes
 * long polling for an open session while the widget screen is hidden.
 */
package com.dranorex.hfcvsdk.utils;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import widget.DranoRexWidget;
import widget.MessagePoller;

public class GlobalAppStatusObserver implements LifecycleObserver {

    private Context context;
    private WidgetPreferences preferences;

    public GlobalAppStatusObserver(Context context) {
        this.context = context;
        preferences = new WidgetPreferences(context);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onBackground() {
        WidgetUtils.log("App is in background!!!");
        preferences.setAppForeground(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onForeground() {
        WidgetUtils.log("App is in foreground!!!");

        // The flag read here is the one HFCWidgetActivity restores after a session ends.
        if(!preferences.isWidgetLoaded()) {
            DranoRexWidget.loadWidget();
        }
        preferences.setAppForeground(true);

        // Polling resumes only with a non-empty session token, the app in the foreground, the
        // widget screen not showing, and a state other than passive.
        if(preferences.getVisitorSessionToken() != null && preferences.getVisitorSessionToken().length() > 0 &&
                                        preferences.isAppForeground() && !preferences.isWidgetVisible()) {

            if(preferences.getVisitorState().equals("passive")) {
                // Do Nothing
            } else {
                MessagePoller.getInstance().longPoll(context);
            }
        }
    }
}
