/*
 * Builds a DrmConfigKey from a DrmConfig's UUID, license URL and keep-sessions-alive flag. A null
 * config throws NullPointerException on the first getter.
 */
package com.bitmovin.player.drm;

import com.bitmovin.player.api.drm.DrmConfig;

public final class DrmSettingsMapper {
  public static final DrmConfigKey fromConfig(DrmConfig config) {
    return buildSettings(config);
  }

  private static final DrmConfigKey buildSettings(DrmConfig config) {
    return new DrmConfigKey(config.getUuid(), config.getLicenseUrl(), config.shouldKeepDrmSessionsAlive());
  }
}
