package com.bitmovin.player.offline.state;

import android.content.Context;

import com.bitmovin.player.scheduler.GuardedScheduler;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.scheduler.RequirementsWatcher;

/**
 * Pass cancel the requirements from getRequirements(), which are the ones schedule watches, so
 * both calls refer to the same set.
 */
public interface ResumeScheduler {

  /**
   * Schedules downloads to be resumed when device state changes.
   *
   * @param context  A {@link Context}
   * @param listener The {@link RequirementsWatcher.Listener} which is called when state changes
   */
  GuardedScheduler schedule(Context context, RequirementsWatcher.Listener listener);

  /**
   * Requirements being watched for a downloads resume.
   */
  Requirements getRequirements();

  /**
   * Unschedules downloads from being resumed.
   *
   * @param requirements The {@link Requirements} which is used to schedule the downloads
   * @param context      A {@link Context}
   */
  void cancel(Requirements requirements, Context context);
}
