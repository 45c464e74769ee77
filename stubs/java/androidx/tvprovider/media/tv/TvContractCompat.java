// Stand-in for androidx.tvprovider (TV provider support library), which no registry serves: the
// Watch Next table of the system's TV provider, addressed through its content URIs.
package androidx.tvprovider.media.tv;

import android.content.ContentUris;
import android.net.Uri;

public final class TvContractCompat {
    public static final String AUTHORITY = "android.media.tv";

    private TvContractCompat() {
    }

    public static Uri buildWatchNextProgramUri(long watchNextProgramId) {
        return ContentUris.withAppendedId(WatchNextPrograms.CONTENT_URI, watchNextProgramId);
    }

    public static final class WatchNextPrograms {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/watch_next_program");
        public static final String COLUMN_ID = "_id";

        private WatchNextPrograms() {
        }
    }
}
