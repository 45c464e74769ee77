/*
 * Stand-in for play-services-cast-tv, which no registry here serves: only the members the app
 * calls, doing plain work (hold the callbacks, hand a load request to the app).
 */
package com.google.android.gms.cast.tv;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CastReceiverOptions {
  private final List<String> customNamespaces;
  private final String statusText;

  private CastReceiverOptions(List<String> customNamespaces, String statusText) {
    this.customNamespaces = customNamespaces;
    this.statusText = statusText;
  }

  public List<String> getCustomNamespaces() {
    return customNamespaces;
  }

  public String getStatusText() {
    return statusText;
  }

  public static class Builder {
    private List<String> customNamespaces = new ArrayList<>();
    private String statusText;

    public Builder(Context context) {}

    public Builder setCustomNamespaces(List<String> customNamespaces) {
      this.customNamespaces = new ArrayList<>(customNamespaces);
      return this;
    }

    public Builder setStatusText(String statusText) {
      this.statusText = statusText;
      return this;
    }

    public CastReceiverOptions build() {
      return new CastReceiverOptions(customNamespaces, statusText);
    }
  }
}
