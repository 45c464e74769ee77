/*
 * DRM schemes that Gson maps to and from lowercase JSON names, such as "widevine" for Widevine.
 */
package com.bitmovin.player.drm;

public enum DrmType {
    @com.google.gson.annotations.SerializedName("widevine")
    Widevine,
    @com.google.gson.annotations.SerializedName("playready")
    Playready,
    @com.google.gson.annotations.SerializedName("clearkey")
    Clearkey
}
