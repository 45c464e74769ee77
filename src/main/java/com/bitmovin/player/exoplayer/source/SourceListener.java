package com.bitmovin.player.exoplayer.source;

import com.bitmovin.player.core.SourceDisposable;
import com.google.android.exoplayer2.i2_2;
import com.google.android.exoplayer2.source.r_2;
import com.google.android.exoplayer2.source.u_2;

/**
 * Listener for source handlers of the player's MediaSources.
 */
public interface SourceListener extends SourceDisposable {
  /**
   * This callback takes an r_2, unlike the three period callbacks below, which take u_2.
   */
  void onSourceReleased(r_2 mediaPeriod);

  void onMediaPeriodCreated(u_2 mediaPeriod);

  void onSourceInfoRefreshed(u_2 mediaPeriod, i2_2 timeline);

  void onMediaPeriodReleased(u_2 mediaPeriod);
}
