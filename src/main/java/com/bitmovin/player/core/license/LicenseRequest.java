package com.bitmovin.player.core.license;

/**
 * Request payload holding domain, key and version.
 */
public class LicenseRequest {

    @b8.c_2("domain")
    private String domain;

    @b8.c_2("key")
    private String key;

    @b8.c_2("version")
    private String version;

    /**
     * Has no setter here, so this class never assigns it.
     */
    @b8.c_2("customData")
    private String customData;

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
