/*
 * Parcelable creator that rebuilds v2_2 objects with the v2_2(Parcel, null) constructor and
 * allocates v2_2 arrays of the requested size.
 */
package com.google.android.gms.internal.cast_tv;

import android.os.Parcel;
import android.os.Parcelable;

final class u2_2 implements Parcelable.Creator {
    u2_2() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new v2_2(in, null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new v2_2[size];
    }
}
