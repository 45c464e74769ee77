/*
 * Reads a u3_2 from a parcel. A leading int of zero or less means null; otherwise a length and
 * that many bytes follow, and the bytes go to d2_2.v, whose result u3_2 wraps.
 */
package com.google.android.gms.internal.cast_tv;

import android.os.Parcel;
import android.os.Parcelable;

final class ProtoParcelCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        u3_2 byteArrayParcelable = null;
        if (parcel.readInt() <= 0) {
            return null;
        }
        byte[] bArr = new byte[parcel.readInt()];
        parcel.readByteArray(bArr);
        try {
            byteArrayParcelable = new u3_2(d2_2.v(bArr, y5_2.a()));
            return byteArrayParcelable;
        } catch (zzib unused) {
            return byteArrayParcelable;
        }
    }

    @Override
    public final Object[] newArray(int i) {
        return new u3_2[i];
    }
}
