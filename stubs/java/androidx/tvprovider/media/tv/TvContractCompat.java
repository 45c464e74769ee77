/*
 * Stand-in for androidx.tvprovider, which no registry here serves: only the members the app calls.
 * A Watch Next program is plain data written to ContentValues for the TV provider.
 */
package androidx.tvprovider.media.tv;

import android.content.ContentUris;
import android.net.Uri;

public final class TvContractCompat {
  public static final String AUTHORITY = "android.media.tv";

  private TvContractCompat() {}

  public static Uri buildWatchNextProgramUri(long watchNextProgramId) {
    return ContentUris.withAppendedId(WatchNextPrograms.CONTENT_URI, watchNextProgramId);
  }

  public static final class WatchNextPrograms {
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/watch_next_program");

    private WatchNextPrograms() {}
  }
}
