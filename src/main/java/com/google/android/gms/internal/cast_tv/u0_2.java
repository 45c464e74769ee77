/*
 * Parcelable pair of an r_2 and a MediaError, returned unchanged by s and t; writeToParcel stores
 * them as fields 2 and 3, between j6.b_2.a and j6.b_2.b, which receives the position a returned.
 */
package com.google.android.gms.internal.cast_tv;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.tv.media.r_2;

public final class u0_2 extends j6.a_2 {
    public static final Parcelable.Creator<u0_2> CREATOR = new v0_2();
    private final r_2 f;
    private final MediaError g;

    public u0_2(r_2 mediaInfo, MediaError error) {
        this.f = mediaInfo;
        this.g = error;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int startPos = j6.b_2.a(parcel);
        j6.b_2.s(parcel, 2, this.f, flags, false);
        j6.b_2.s(parcel, 3, this.g, flags, false);
        j6.b_2.b(parcel, startPos);
    }

    public final r_2 s() {
        return this.f;
    }

    public final MediaError t() {
        return this.g;
    }
}
