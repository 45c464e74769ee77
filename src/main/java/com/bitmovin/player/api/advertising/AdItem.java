package com.bitmovin.player.api.advertising;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An ad break to schedule with Player.scheduleAd. Its sources and position are defined with the
 * ads module; a player without that module schedules no ads.
 */
public class AdItem implements Parcelable {

    public static final Parcelable.Creator<AdItem> CREATOR = new Parcelable.Creator<AdItem>() {
        @Override
        public AdItem createFromParcel(Parcel parcel) {
            return new AdItem();
        }

        @Override
        public AdItem[] newArray(int size) {
            return new AdItem[size];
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
