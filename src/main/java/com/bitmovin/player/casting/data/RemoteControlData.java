/*
 * Memberless marker type for the data payload of a RemoteControlMessage.
 */
package com.bitmovin.player.casting.data;

public interface RemoteControlData {
}
