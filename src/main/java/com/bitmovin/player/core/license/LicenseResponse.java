package com.bitmovin.player.core.license;

/**
 * Response payload. Fields stay null when absent from the parsed data.
 */
public class LicenseResponse {
    @b8.c_2("status")
    private String status;

    @b8.c_2("message")
    private String message;

    @b8.c_2("customData")
    private Object customData;

    @b8.c_2("analytics")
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
     * Passes the status, which may be null, and the lowercase literal "granted" to qe.c_2.a.
     */
    public boolean isGranted() {
        return qe.c_2.a(getStatus(), "granted");
    }
}
