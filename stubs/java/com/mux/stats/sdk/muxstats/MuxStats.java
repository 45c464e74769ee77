/*
 * Stand-in for the Mux data SDK, which no registry here serves: only the members the app calls.
 * Events are forwarded to listeners and recorded by MuxStats; nothing is sent anywhere.
 */
package com.mux.stats.sdk.muxstats;

import com.mux.stats.sdk.core.events.IEvent;
import com.mux.stats.sdk.core.events.IEventListener;
import com.mux.stats.sdk.core.model.CustomerPlayerData;
import com.mux.stats.sdk.core.model.CustomerVideoData;

import java.util.ArrayList;
import java.util.List;

/** Records the type of every event it is handed, with the player and video data of the view. */
public class MuxStats implements IEventListener {
  private static IDevice hostDevice;
  private static INetworkRequest hostNetworkApi;

  private final IPlayerListener playerListener;
  private final String playerName;
  private final CustomerPlayerData customerPlayerData;
  private final CustomerVideoData customerVideoData;
  private final List<String> events = new ArrayList<>();
  private int screenWidth;
  private int screenHeight;
  private int playerWidth;
  private int playerHeight;
  private boolean released;

  public MuxStats(IPlayerListener playerListener, String playerName,
      CustomerPlayerData customerPlayerData, CustomerVideoData customerVideoData) {
    this.playerListener = playerListener;
    this.playerName = playerName;
    this.customerPlayerData = customerPlayerData;
    this.customerVideoData = customerVideoData;
  }

  public static void setHostDevice(IDevice device) {
    hostDevice = device;
  }

  public static void setHostNetworkApi(INetworkRequest networkApi) {
    hostNetworkApi = networkApi;
  }

  @Override
  public void handle(IEvent event) {
    if (released) {
      return;
    }
    events.add(event.getType());
    if (hostDevice != null) {
      hostDevice.outputLog("MuxStats", event.getType() + " at " + playerListener.getCurrentPosition());
    }
  }

  public List<String> getEvents() {
    return events;
  }

  public CustomerPlayerData getCustomerPlayerData() {
    return customerPlayerData;
  }

  public CustomerVideoData getCustomerVideoData() {
    return customerVideoData;
  }

  public void setScreenSize(int width, int height) {
    screenWidth = width;
    screenHeight = height;
  }

  public void setPlayerSize(int width, int height) {
    playerWidth = width;
    playerHeight = height;
  }

  public void release() {
    released = true;
  }
}
