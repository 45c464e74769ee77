/*
 * The download states an offline option entry's getState can report.
 */
package com.bitmovin.player.api.offline.options;

public enum OfflineOptionEntryState {
    NotDownloaded,
    Downloading,
    Downloaded,
    Suspended,
    Deleting,
    Failed
}
