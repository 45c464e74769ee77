// Stand-in for androidx.tvprovider (see TvContractCompat): one row of the Watch Next table.
package androidx.tvprovider.media.tv;

import android.database.Cursor;

public final class WatchNextProgram {
    private final long id;

    private WatchNextProgram(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public static WatchNextProgram fromCursor(Cursor cursor) {
        int index = cursor.getColumnIndex(TvContractCompat.WatchNextPrograms.COLUMN_ID);
        return new WatchNextProgram(index >= 0 ? cursor.getLong(index) : -1L);
    }
}
