package com.bitmovin.player.offline.service;

import com.bitmovin.player.api.offline.DrmLicenseInformation;

/**
 * Contract for the offline DRM license of downloaded content: querying its remaining duration,
 * releasing it and controlling auto-release.
 */
public interface OfflineDrmLicense {

    /**
     * Returns the remaining offline license duration.
     *
     * @return the remaining offline license information
     */
    DrmLicenseInformation getRemainingOfflineLicenseDuration();

    /**
     * Releases the current license.
     */
    void releaseLicense();

    /**
     * Fetches the offline license anew in the background; the listener hears onDrmLicenseUpdated.
     *
     * @param useDefaultTracks true drops the stored license instead when no track is stored
     *                         (renewal); false fetches it regardless (first download)
     */
    void renewOfflineLicense(boolean useDefaultTracks);

    /**
     * Releases this instance.
     */
    void release();

}
