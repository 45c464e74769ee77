/*
 * Runs offline downloads as a foreground service that is driven by callbacks from its parent
 * class. getForegroundNotification merges incoming task states into a shared progress list and
 * builds one progress notification from a snapshot of it. onTaskStateChanged drops a task from
 * that list once it is neither downloading nor suspended. It also records each track's state per
 * content item, so it can post a failure notification or, once every recorded track of that
 * content is Downloaded, a completion notification. Download requirements come from the global
 * offline config, and a platform scheduler is used on API 21 and later.
 */
package com.bitmovin.player.offline.service;

import android.app.Notification;
import android.os.HandlerThread;

import com.bitmovin.player.R;
import com.bitmovin.player.api.offline.OfflineContentManager;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline.OfflineNotifications;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.android.exoplayer2.util.NotificationUtil;

public class BitmovinDownloadService extends OfflineDownloadService {

    /**
     * Requires only a network connection; getRequirements below reads the offline config rather
     * than this constant.
     */
    public static final Requirements DEFAULT_REQUIREMENTS = new Requirements(Requirements.NETWORK);

    /**
     * Maps each content item to its track identifiers and their last reported states; a content
     * entry is dropped once all its tracks are Downloaded.
     */
    private Map<OfflineContent, Map<String, OfflineOptionEntryState>> entryStates;
    /**
     * Tracks shown in the progress notification; every access is made while holding this
     * instance's lock.
     */
    private final List<BitmovinDownloadState> downloadStates;

    public BitmovinDownloadService() {
        super(
                1,
                1000L,
                "bitmovin_offline",
                R.string.offline_channel_name,
                0,
                new HandlerThread("examplecorp-io-handler-thread"),
                new DrmUpdateCoordinator()
        );
        entryStates = new HashMap<>();
        downloadStates = new ArrayList<>();
    }

    @Override
    protected Scheduler getScheduler() {
        // Below API 21, null is returned, so no scheduler is supplied.
        if (Util.SDK_INT >= 21) {
            return new PlatformScheduler(this, 1);
        } else {
            return null;
        }
    }

    @Override
    public Requirements getRequirements() {
        return OfflineContentManager.getOfflineConfig().getRequirements();
    }

    @Override
    protected Notification getForegroundNotification(BitmovinDownloadState[] taskStates) {
        BitmovinDownloadState[] currentStates;
        // The merge and the copy happen under the lock so that the notification builder iterates a
        // snapshot that removeState cannot change midway.
        synchronized (this) {
            mergeStates(downloadStates, taskStates);
            currentStates = downloadStates.toArray(new BitmovinDownloadState[0]);
        }

        return OfflineNotifications.buildProgressNotification(
            this,
            R.drawable.exo_controls_play,
            "bitmovin_offline",
            null,
            null,
            currentStates,
            getCompletedTaskCount()
        );
    }

    /**
     * Upserts task states by isSameDownload: a match is replaced in place, so the list order is
     * kept, and anything new is appended. Failed states are skipped but not removed here. Example:
     * list [A], tasks [A', B(Failed), C] gives [A', C].
     */
    private static void mergeStates(List<BitmovinDownloadState> currentDownloadStates, BitmovinDownloadState[] taskStates) {
        for (BitmovinDownloadState taskState : taskStates) {
            // failed download items don't remain in the progress notification
            if (taskState.getState() == OfflineOptionEntryState.Failed) continue;

            boolean wasUpdated = false;
            for (int i = 0; i < currentDownloadStates.size(); i++) {
                BitmovinDownloadState currentDownloadState = currentDownloadStates.get(i);
                if (DownloadStateMatcher.isSameDownload(currentDownloadState, taskState)) {
                    currentDownloadStates.set(i, taskState);
                    wasUpdated = true;
                    break;
                }
            }

            if (!wasUpdated) {
                currentDownloadStates.add(taskState);
            }
        }
    }

    /**
     * Removes only the first matching entry, under the same lock as the merge.
     */
    private synchronized void removeState(BitmovinDownloadState givenDownloadState) {
        Iterator<BitmovinDownloadState> iterator = downloadStates.iterator();
        while (iterator.hasNext()) {
            BitmovinDownloadState currentDownloadSate = iterator.next();
            if (DownloadStateMatcher.isSameDownload(currentDownloadSate, givenDownloadState)) {
                iterator.remove();
                break;
            }
        }
    }

    @Override
    protected void onTaskStateChanged(BitmovinDownloadState taskState) {
        // remove state if it's not downloading or suspended
        if (taskState.getState() != OfflineOptionEntryState.Suspended && taskState.getState() != OfflineOptionEntryState.Downloading) {
            // Only Downloading and Suspended tracks stay in the progress list.
            removeState(taskState);
        }

        // A deleting track is only removed from the progress list; its entry state is not recorded
        // and its notification is left unchanged.
        if (taskState.getState() == OfflineOptionEntryState.Deleting) {
            return;
        }

        // Failed entries and fully downloaded content get a notification;
        // otherwise no notification is set for this track.
        String contentTitle = null;
        Map<String, OfflineOptionEntryState> offlineContentEntryStates;
        OfflineContent offlineContent = null;
        // If reading the content or its title throws JsonParseException, an empty map is used,
        // which allTasksFinished treats as finished. A non-failed task then still gets the
        // completion notification, with a null title if it failed before the title was read.
        try {
            offlineContent = taskState.getOfflineContent();
            contentTitle = offlineContent.getSourceConfig().getTitle();
            offlineContentEntryStates = entryStates.get(offlineContent);
            if (offlineContentEntryStates == null) {
                offlineContentEntryStates = new HashMap<>();
                entryStates.put(offlineContent, offlineContentEntryStates);
            }
            // A repeated track identifier overwrites that track's earlier state.
            offlineContentEntryStates.put(taskState.getTrackIdentifier(), taskState.getState());

        } catch(JsonParseException parseException) {
            // content could not be parsed; continue without tracked entry states
            offlineContentEntryStates = new HashMap<>();
        }

        Notification notification = null;
        if (taskState.getState() == OfflineOptionEntryState.Failed) {
            notification = OfflineNotifications.buildPendingNotification(this, R.drawable.exo_controls_play, "bitmovin_offline", null, contentTitle);
        } else if (allTasksFinished(offlineContentEntryStates)) {
            if (offlineContent != null) {
                entryStates.remove(offlineContent);
            }

            notification = OfflineNotifications.buildNotification(this, R.drawable.exo_controls_play, "bitmovin_offline", null, contentTitle);
        }
        // The id is derived from the track identifier, so each track has one notification slot.
        // When neither case above applies, null is passed, which makes NotificationUtil cancel any
        // notification already in that slot.
        NotificationUtil.setNotification(this, taskState.getTrackIdentifier().hashCode() + 2, notification);
    }

    /**
     * Returns true for an empty map, because there is no state that could fail the check.
     */
    protected static boolean allTasksFinished(Map<String, OfflineOptionEntryState> entryStates) {
        for (OfflineOptionEntryState state : entryStates.values()) {
            if (state != OfflineOptionEntryState.Downloaded) {
                return false;
            }
        }
        return true;
    }
}
