/*
 * Read access to the player configuration and to current playback values such as time, buffer
 * length and maximum time shift, plus a setter for the PlaylistOptions.
 */
package com.bitmovin.player.core;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistOptions;

public interface PlaylistState {
    double getBufferLength();

    PlayerConfig getConfig();

    double getCurrentTime();

    String getLicenseKey();

    double getMaxTimeShift();

    int getMaxBitrate();

    PlaylistOptions getPlaylistOptions();

    String getSourceUrl();

    String getStreamType();

    String getUserAgent();

    void setPlaylistOptions(PlaylistOptions playlistOptions);
}
