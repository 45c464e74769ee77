/*
 * Typed access to one private SharedPreferences file holding widget and visitor state. The
 * activity and the lifecycle observer both read and write this state. Each setter writes through a
 * single reused Editor and calls apply, which updates memory at once and saves to disk in the
 * background. As a result, a read through any instance opened on the same file sees the new value
 * right away.
 */
package com.dranorex.hfcvsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class WidgetPreferences {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public WidgetPreferences(Context context) {
        prefs = context.getSharedPreferences("HFCWidget_SharedPreference", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Removes every key in the file, not only the visitor ones.
     */
    public void clear() {
        editor.clear();
        editor.apply();
        WidgetUtils.log("HFC Widget Preference data is cleared");
    }

    /* Getter Methods*/

    public boolean isAppForeground() {
        return prefs.getBoolean("Is_App_Foreground", false);
    }

    public boolean isWidgetLoaded() {
        return prefs.getBoolean("Is_Widget_Loaded", false);
    }

    public boolean isWidgetVisible() {
        return prefs.getBoolean("Is_Widget_Visible", false);
    }

    /**
     * Stored as a string because SharedPreferences has no double type; when unset, it reads as
     * 0.0.
     */
    public Double getLastNotificationTimestamp() {
        return Double.parseDouble(prefs.getString("Last_Notification_Timestamp", "0.0"));
    }

    /**
     * Numeric getters return 0 when the key was never written.
     */
    public long getLatestNotificationCount() {
        return prefs.getLong("Latest_Notification_Count", 0);
    }

    public long getLatestUnreadCount() {
        return prefs.getLong("Latest_Unread_Count", 0);
    }

    /**
     * Token and state getters return an empty string, not null, when unset.
     */
    public String getVisitorAccessToken() { return prefs.getString("Visitor_Access_Token", ""); }

    public String getVisitorSessionToken() {
        return prefs.getString("Visitor_Session_Token", "");
    }

    public String getVisitorState() { return prefs.getString("Visitor_State", "");}

    /* Setter Methods*/

    public void setAppForeground(boolean data) {
        editor.putBoolean("Is_App_Foreground", data).apply();
    }

    public void setWidgetLoaded(boolean data) {
        editor.putBoolean("Is_Widget_Loaded", data).apply();
    }

    public void setWidgetVisible(boolean data) {
        editor.putBoolean("Is_Widget_Visible", data).apply();
    }

    public void setLastNotificationTimestamp(Double data) {
        editor.putString("Last_Notification_Timestamp", String.valueOf(data)).apply();
    }

    public void setLatestNotificationCount(long data) {
        editor.putLong("Latest_Notification_Count", data).apply();
    }

    public void setLatestUnreadCount(long data) {
        editor.putLong("Latest_Unread_Count", data).apply();
    }

    public void setVisitorAccessToken(String data) {
        editor.putString("Visitor_Access_Token", data).apply();
    }

    public void setVisitorSessionToken(String data) {
        editor.putString("Visitor_Session_Token", data).apply();
    }

    public void setVisitorState(String data) {
        editor.putString("Visitor_State", data).apply();
    }
}
