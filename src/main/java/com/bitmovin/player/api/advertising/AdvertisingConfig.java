/*
 * Implements Parcelable without holding any state: writeToParcel writes nothing, and CREATOR
 * builds a fresh default instance from any parcel, so a config always comes back from a parcel as
 * the default.
 */
package com.bitmovin.player.api.advertising;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Ad settings of a player. The default config schedules no ads.
 */
public class AdvertisingConfig implements Parcelable {

    /**
     * The parcel argument is never read, which matches writeToParcel writing nothing.
     */
    public static final Parcelable.Creator<AdvertisingConfig> CREATOR = new Parcelable.Creator<AdvertisingConfig>() {
        @Override
        public AdvertisingConfig createFromParcel(Parcel parcel) {
            return new AdvertisingConfig();
        }

        @Override
        public AdvertisingConfig[] newArray(int size) {
            return new AdvertisingConfig[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
