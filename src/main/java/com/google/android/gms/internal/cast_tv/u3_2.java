/*
 * Parcelable wrapper around a d2_2 whose parcel form is the int 1, then the length of f.b(), then
 * those bytes.
 */
package com.google.android.gms.internal.cast_tv;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Writes the serialized bytes of the wrapped d2_2 into a parcel.
 */
public final class u3_2 implements Parcelable {
    public static final Parcelable.Creator<u3_2> CREATOR =
            new s3_2();
    private final d2_2 f;

    public u3_2(d2_2 payload) {
        // A null payload is rejected here with NullPointerException, so writeToParcel can call
        // f.b() without a check.
        this.f = Objects.requireNonNull(payload);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(1);
        byte[] bytes = f.b();
        dest.writeInt(bytes.length);
        dest.writeByteArray(bytes);
    }
}
