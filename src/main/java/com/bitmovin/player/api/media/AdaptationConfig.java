/*
 * Holds the bitrate cap, the rebuffering and preload flags with their defaults, and parcels them.
 * writeToParcel writes the int and then the two flags as single bytes, and the private Parcel
 * constructor reads them back in that order. After unparceling, videoAdaptation is null even if
 * the original had one set.
 */
package com.bitmovin.player.api.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.api.media.video.quality.VideoAdaptation;

/**
 * Settings of the adaptive bitrate logic. The video adaptation callback is not parceled.
 */
public class AdaptationConfig implements Parcelable {

    public static final Parcelable.Creator<AdaptationConfig> CREATOR = new Parcelable.Creator<AdaptationConfig>() {
        @Override
        public AdaptationConfig createFromParcel(Parcel parcel) {
            return new AdaptationConfig(parcel);
        }

        @Override
        public AdaptationConfig[] newArray(int size) {
            return new AdaptationConfig[size];
        }
    };

    /**
     * The default of Integer.MAX_VALUE is the largest value an int can hold, so by default the cap
     * excludes no bitrate.
     */
    private int maxSelectableVideoBitrate = Integer.MAX_VALUE;
    private boolean rebufferingAllowed = true;
    private boolean preload = true;
    private VideoAdaptation videoAdaptation;

    public AdaptationConfig() {
    }

    /**
     * The reads must mirror the write order in writeToParcel (int, rebuffering byte, preload
     * byte); swapping two reads would assign the flags to the wrong fields.
     */
    private AdaptationConfig(Parcel in) {
        maxSelectableVideoBitrate = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        rebufferingAllowed = in.readByte() != 0;
        preload = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxSelectableVideoBitrate);
        // Parcel is given each boolean as a byte, 1 for true and 0 for false, which the
        // constructor turns back into a boolean.
        dest.writeByte((byte) (rebufferingAllowed ? 1 : 0));
        dest.writeByte((byte) (preload ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The highest video bitrate the adaptation may select, in bits per second.
     */
    public int getMaxSelectableVideoBitrate() {
        return maxSelectableVideoBitrate;
    }

    /**
     * The value is stored unchecked, so zero or a negative cap is kept as given.
     */
    public void setMaxSelectableVideoBitrate(int maxSelectableVideoBitrate) {
        this.maxSelectableVideoBitrate = maxSelectableVideoBitrate;
    }

    /**
     * Whether switching to a higher quality may drop buffered media and rebuffer.
     */
    public boolean isRebufferingAllowed() {
        return rebufferingAllowed;
    }

    public void setRebufferingAllowed(boolean rebufferingAllowed) {
        this.rebufferingAllowed = rebufferingAllowed;
    }

    /**
     * Whether media is buffered before playback is started.
     */
    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public VideoAdaptation getVideoAdaptation() {
        return videoAdaptation;
    }

    public void setVideoAdaptation(VideoAdaptation videoAdaptation) {
        this.videoAdaptation = videoAdaptation;
    }
}
