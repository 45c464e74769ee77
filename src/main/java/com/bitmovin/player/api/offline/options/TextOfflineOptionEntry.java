/*
 * Marks an offline option entry as a text track and adds no members.
 */
package com.bitmovin.player.api.offline.options;

public interface TextOfflineOptionEntry extends OfflineOptionEntry {
}
