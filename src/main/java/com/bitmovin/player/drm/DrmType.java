package com.bitmovin.player.drm;

/**
 * The lower-case annotation strings stay fixed if a constant is renamed.
 */
public enum DrmType {
    @b8.c_2("widevine")
    Widevine,
    @b8.c_2("playready")
    Playready,
    @b8.c_2("clearkey")
    Clearkey
}
