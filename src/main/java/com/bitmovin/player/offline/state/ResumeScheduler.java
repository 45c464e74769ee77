package com.bitmovin.player.offline.state;

import android.content.Context;

/**
 * Pass cancel the requirements from getRequirements(), which are the ones schedule watches, so
 * both calls refer to the same set.
 */
public interface ResumeScheduler {

  /**
   * Schedules downloads to be resumed when device state changes.
   *
   * @param context  A {@link Context}
   * @param listener The {@link com.google.android.exoplayer2.scheduler.b_2.c_2} which is called
   *                 when state changes
   */
  com.google.android.exoplayer2.scheduler.b_2 schedule(Context context, com.google.android.exoplayer2.scheduler.b_2.c_2 listener);

  /**
   * Requirements being watched for a downloads resume.
   */
  com.google.android.exoplayer2.scheduler.a_2 getRequirements();

  /**
   * Unschedules downloads from being resumed.
   *
   * @param requirements The {@link com.google.android.exoplayer2.scheduler.a_2} which is used to schedule
   *                     the downloads
   * @param context      A {@link Context}
   */
  void cancel(com.google.android.exoplayer2.scheduler.a_2 requirements, Context context);
}
