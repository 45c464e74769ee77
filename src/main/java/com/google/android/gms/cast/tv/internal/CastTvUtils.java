/*
 * Static helpers for the package. They provide a single handler bound to the main Looper, created
 * when the class loads and shared by every task poster, a List-to-JSONArray converter, and a
 * platform feature check.
 */
package com.google.android.gms.cast.tv.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.cast_tv.LooperHandler;

import java.util.List;

import org.json.JSONArray;

public final class CastTvUtils {
  private static final LooperHandler mainHandler = new LooperHandler(Looper.getMainLooper());

  /**
   * A null list yields null rather than an empty array, and null elements are skipped, so [1,
   * null, 3] becomes [1,3].
   */
  public static JSONArray toJsonArray(List<Integer> list) {
    if (list == null) {
      return null;
    }
    JSONArray jsonArray = new JSONArray();
    for (Integer num : list) {
      if (num != null) {
        jsonArray.put(num);
      }
    }
    return jsonArray;
  }

  public static boolean isCastTvEnabled() {
    return platform.PlatformFeatures.isEnabled();
  }

  public static Handler getMainHandler() {
    return mainHandler;
  }
}
