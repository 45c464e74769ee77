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
     * Enables or disables automatic releasing of the license.
     *
     * @param autoReleaseLicense false prevents auto-releasing of the current license
     */
    void setAutoReleaseLicense(boolean autoReleaseLicense);

    /**
     * Releases this instance.
     */
    void release();

}
