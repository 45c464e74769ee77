/*
 * Rebuilds a MediaErrorHolder from a parcel written by MediaErrorHolder.writeToParcel, reading
 * fields up to the end position given by the object header.
 */
package com.google.android.gms.internal.cast_tv;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MediaErrorHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        MediaError mediaError = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Field 1 is decoded as a MediaError and every other field id is skipped. If field 1 is
        // absent the holder gets a null error, and if it repeats the last copy wins.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                mediaError = SafeParcelReader.createParcelable(parcel, header, MediaError.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new MediaErrorHolder(mediaError);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MediaErrorHolder[i];
    }
}
