/*
 * Stand-in for the Mux data SDK, which no registry here serves: only the members the app calls.
 * Events are forwarded to listeners and recorded by MuxStats; nothing is sent anywhere.
 */
package com.mux.stats.sdk.muxstats;

public interface IDevice {
  String getDeviceId();
  String getPluginName();
  String getPluginVersion();
  String getPlayerSoftware();
  String getPlayerVersion();
  String getAppName();
  String getAppVersion();
  String getManufacturer();
  String getModelName();
  String getHardwareArchitecture();
  String getOSFamily();
  String getOSVersion();
  void outputLog(String tag, String message);
}
