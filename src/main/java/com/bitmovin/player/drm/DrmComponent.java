package com.bitmovin.player.drm;

import com.bitmovin.player.core.SourceDisposable;

/**
 * Marker superinterface for the DRM module.
 */
public interface DrmComponent extends SourceDisposable {
}
