/*
 * Parcelable wrapper around one MediaError, written as field 1 between the header opened by
 * j6.b_2.a and closed by j6.b_2.b. MediaErrorHolderCreator reads the same layout back.
 */
package com.google.android.gms.internal.cast_tv;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaError;

public final class MediaErrorHolder extends j6.a_2 {
    public static final Parcelable.Creator<MediaErrorHolder> CREATOR = new MediaErrorHolderCreator();
    private final MediaError error;

    public MediaErrorHolder(MediaError mediaError) {
        this.error = mediaError;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int a = j6.b_2.a(parcel);
        j6.b_2.s(parcel, 1, this.error, i, false);
        j6.b_2.b(parcel, a);
    }

    public final MediaError getError() {
        return this.error;
    }
}
