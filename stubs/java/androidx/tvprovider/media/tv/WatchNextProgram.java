/*
 * Stand-in for androidx.tvprovider, which no registry here serves: only the members the app calls.
 * A Watch Next program is plain data written to ContentValues for the TV provider.
 */
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

public final class WatchNextProgram {
  private final ContentValues values;

  private WatchNextProgram(ContentValues values) {
    this.values = values;
  }

  public ContentValues toContentValues() {
    return new ContentValues(values);
  }

  public long getId() {
    Long id = values.getAsLong(TvContractCompat.WatchNextPrograms.COLUMN_ID);
    return id == null ? -1L : id;
  }

  /** One row of the Watch Next table. */
  public static WatchNextProgram fromCursor(Cursor cursor) {
    ContentValues values = new ContentValues();
    // Only the _id column is read here, and -1 when the cursor has no such column. The library's
    // fromCursor fills in every program column the cursor holds.
    int index = cursor.getColumnIndex(TvContractCompat.WatchNextPrograms.COLUMN_ID);
    values.put(TvContractCompat.WatchNextPrograms.COLUMN_ID, index >= 0 ? cursor.getLong(index) : -1L);
    return new WatchNextProgram(values);
  }

  public static final class Builder {
    private final ContentValues values = new ContentValues();

    public Builder setType(int type) {
      values.put("type", type);
      return this;
    }

    public Builder setWatchNextType(int watchNextType) {
      values.put("watch_next_type", watchNextType);
      return this;
    }

    public Builder setLastEngagementTimeUtcMillis(long time) {
      values.put("last_engagement_time_utc_millis", time);
      return this;
    }

    public Builder setLastPlaybackPositionMillis(int position) {
      values.put("last_playback_position_millis", position);
      return this;
    }

    public Builder setDurationMillis(int duration) {
      values.put("duration_millis", duration);
      return this;
    }

    public Builder setTitle(String title) {
      values.put("title", title);
      return this;
    }

    public Builder setDescription(String description) {
      values.put("short_description", description);
      return this;
    }

    public Builder setLongDescription(String description) {
      values.put("long_description", description);
      return this;
    }

    public Builder setPosterArtUri(Uri uri) {
      values.put("poster_art_uri", uri == null ? null : uri.toString());
      return this;
    }

    public Builder setIntent(Intent intent) {
      values.put("intent_uri", intent == null ? null : intent.toUri(Intent.URI_INTENT_SCHEME));
      return this;
    }

    public Builder setInternalProviderId(String id) {
      values.put("internal_provider_id", id);
      return this;
    }

    public WatchNextProgram build() {
      return new WatchNextProgram(values);
    }
  }
}
