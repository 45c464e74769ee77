/*
 * Lists three ad quartile points, each holding its playback fraction, e.g. MidPoint 0.50.
 */
package com.bitmovin.player.api.advertising;

public enum AdQuartile {
    FirstQuartile(0.25),
    MidPoint(0.50),
    ThirdQuartile(0.75);

    private final double percentage;

    AdQuartile(double percentage)
    {
        this.percentage = percentage;
    }

    public double getPercentage() {
        return percentage;
    }
}
