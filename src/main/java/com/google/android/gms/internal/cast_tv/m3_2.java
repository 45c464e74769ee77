/*
 * Parcelable.Creator that rebuilds an n3_2. A positive leading int means a byte length and the
 * bytes follow, and t1_2.v parses those bytes with y5_2.a(). Absent data or a zzib parse failure
 * gives null, and newArray makes n3_2 arrays.
 */
package com.google.android.gms.internal.cast_tv;

import android.os.Parcel;
import android.os.Parcelable;

final class m3_2 implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        if (parcel.readInt() > 0) {
            byte[] bytes = new byte[parcel.readInt()];
            parcel.readByteArray(bytes);
            try {
                // Lets the parse exception, which is not declared, be caught.
                if (false) {
                    throw (zzib) null;
                }
                return new n3_2(t1_2.v(bytes, y5_2.a()));
            } catch (zzib e) {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new n3_2[i];
    }
}
