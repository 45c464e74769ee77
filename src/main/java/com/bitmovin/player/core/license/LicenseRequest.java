/*
 * Gson payload whose fields serialize under the names domain, key, version and customData. Only
 * the first three have setters here, so customData keeps its default null.
 */
package com.bitmovin.player.core.license;

public class LicenseRequest {

    @com.google.gson.annotations.SerializedName("domain")
    private String domain;

    @com.google.gson.annotations.SerializedName("key")
    private String key;

    @com.google.gson.annotations.SerializedName("version")
    private String version;

    @com.google.gson.annotations.SerializedName("customData")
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
