package com.bitmovin.player.core.license;

/**
 * Response payload. Fields stay null when absent from the parsed data.
 */
public class LicenseResponse {
    @com.google.gson.annotations.SerializedName("status")
    private String status;

    @com.google.gson.annotations.SerializedName("message")
    private String message;

    @com.google.gson.annotations.SerializedName("customData")
    private Object customData;

    @com.google.gson.annotations.SerializedName("analytics")
    private String analytics;

    public String getAnalytics() {
        return analytics;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Passes the status, which may be null, and the lowercase literal "granted" to an equality check.
     */
    public boolean isGranted() {
        return "granted".equals(getStatus());
    }
}
