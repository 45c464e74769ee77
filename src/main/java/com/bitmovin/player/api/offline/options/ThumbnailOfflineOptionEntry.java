/*
 * Marks an offline option entry as the thumbnail track and adds no members.
 */
package com.bitmovin.player.api.offline.options;

public interface ThumbnailOfflineOptionEntry extends OfflineOptionEntry {
}
