/*
 * Supplies the notification's large icon from the current source's poster, loading it
 * asynchronously and caching only the most recent poster and bitmap. The first call for a new
 * poster source returns null and starts a load task. When that task finishes, it stores the bitmap
 * and pushes it through the callback, and later calls with the same source return the cached
 * bitmap. No content intent is provided.
 */
package com.bitmovin.player.ui.notification;

import android.app.PendingIntent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.ui.notification.MediaDescriptionAdapter;
import com.bitmovin.player.util.support.PlayerUtils;

public class DefaultMediaDescriptor implements MediaDescriptionAdapter {
    private final AssetManager assetManager;

    private String lastPosterSource;
    private Bitmap lastBitmap;

    private PosterLoadTask loadTask;

    public DefaultMediaDescriptor(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    @Nullable
    @Override
    public Bitmap getCurrentLargeIcon(@NonNull Player player, @NonNull PlayerNotificationManager.BitmapCallback callback) {
        // Ads never get a poster icon.
        if (player.isAd()) {
            return null;
        }

        Source source = player.getSource();
        if(source == null) {
            return null;
        }

        String posterSource = source.getConfig().getPosterSource();
        if (posterSource == null) {
            return null;
        }

        // A repeated source returns the cached bitmap, which stays null while its load is still
        // running, so repeated calls do not start a second load.
        if (PlayerUtils.equalsNullSafe(lastPosterSource, posterSource)) {
            return lastBitmap;
        }

        lastPosterSource = posterSource;
        lastBitmap = null;

        // An unfinished load for an older poster is cancelled so it cannot deliver a stale image
        // after the source changed.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }

        loadTask = new PosterLoadTask(assetManager, callback);
        loadTask.execute(lastPosterSource);
        return null;
    }

    @Nullable
    @Override
    public PendingIntent createCurrentContentIntent(@NonNull Player player) {
        return null;
    }

    private class PosterLoadTask extends BitmapLoadTask {
        private PlayerNotificationManager.BitmapCallback callback;

        public PosterLoadTask(AssetManager assetManager, PlayerNotificationManager.BitmapCallback callback) {
            super(assetManager);
            this.callback = callback;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Cancelled tasks drop their result, so neither lastBitmap nor the callback receives
            // an outdated poster.
            if (isCancelled() || callback == null) {
                return;
            }

            lastBitmap = result;
            callback.deliverBitmap(result);
        }
    }
}
