/*
 * Stand-in for play-services-cast-tv, which no registry here serves: only the members the app
 * calls, doing plain work (hold the callbacks, hand a load request to the app).
 */
package com.google.android.gms.cast.tv.media;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.gms.cast.MediaLoadRequestData;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaManager {
  /** Action of an intent that carries a load request from a sender. */
  public static final String ACTION_LOAD = "com.google.android.gms.cast.tv.action.LOAD";
  /** The load request, as the JSON of MediaLoadRequestData. */
  public static final String EXTRA_LOAD_REQUEST_DATA = "com.google.android.gms.cast.tv.extra.LOAD_REQUEST_DATA";
  public static final String EXTRA_SENDER_ID = "com.google.android.gms.cast.tv.extra.SENDER_ID";

  private final MediaStatusModifier mediaStatusModifier = new MediaStatusModifier();
  private MediaSessionCompat.Token sessionToken;
  private MediaLoadCommandCallback loadCommandCallback;
  private MediaCommandCallback mediaCommandCallback;

  public void setSessionCompatToken(MediaSessionCompat.Token token) {
    sessionToken = token;
  }

  public MediaSessionCompat.Token getSessionCompatToken() {
    return sessionToken;
  }

  public void setMediaLoadCommandCallback(MediaLoadCommandCallback callback) {
    loadCommandCallback = callback;
  }

  public void setMediaCommandCallback(MediaCommandCallback callback) {
    mediaCommandCallback = callback;
  }

  public MediaCommandCallback getMediaCommandCallback() {
    return mediaCommandCallback;
  }

  public MediaStatusModifier getMediaStatusModifier() {
    return mediaStatusModifier;
  }

  /**
   * Hands a load intent to the load callback. False for any other intent, or when no load callback
   * is set or the request cannot be read.
   */
  public boolean onNewIntent(Intent intent) {
    if (intent == null || !ACTION_LOAD.equals(intent.getAction()) || loadCommandCallback == null) {
      return false;
    }
    String json = intent.getStringExtra(EXTRA_LOAD_REQUEST_DATA);
    if (json == null) {
      return false;
    }
    try {
      MediaLoadRequestData data = MediaLoadRequestData.fromJson(new JSONObject(json));
      loadCommandCallback.onLoad(intent.getStringExtra(EXTRA_SENDER_ID), data);
      return true;
    } catch (JSONException e) {
      return false;
    }
  }
}
