/*
 * Callbacks from the widget page: ready to receive visitor data, and chat session closed.
 */
package com.dranorex.hfcvsdk.utils;

import org.json.JSONObject;

public interface WidgetEventListener {

    void onWidgetReady();
    void onSessionClosed(JSONObject infoObj);
}
