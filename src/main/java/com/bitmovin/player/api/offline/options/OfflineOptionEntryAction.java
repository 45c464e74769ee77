/*
 * Tells OfflineContentManager.process whether to download or delete an entry.
 */
package com.bitmovin.player.api.offline.options;

public enum OfflineOptionEntryAction {
    Download,
    Delete
}
