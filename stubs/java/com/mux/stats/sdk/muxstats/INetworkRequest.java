/*
 * Stand-in for the Mux data SDK, which no registry here serves: only the members the app calls.
 * Events are forwarded to listeners and recorded by MuxStats; nothing is sent anywhere.
 */
package com.mux.stats.sdk.muxstats;

import org.json.JSONObject;

import java.net.URL;
import java.util.Hashtable;

public interface INetworkRequest {
  void post(URL url, JSONObject body, Hashtable<String, String> headers);
}
