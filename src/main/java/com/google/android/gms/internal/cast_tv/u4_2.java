/*
 * Proxy side of the channel t5_2 serves: each method fills the parcel from o3 in exactly the order
 * t5_2.t reads it, then passes the transaction code (1 for X0, 2 for d2, 3 for r1) to D. Changing
 * the write order here without changing t breaks the call.
 */
package com.google.android.gms.internal.cast_tv;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.cast.MediaError;

public final class u4_2 extends a_2 implements t6_2 {
    u4_2(IBinder binder) {
        super(binder, "com.google.android.gms.cast.tv.cac.internal.IReceiverCacChannelImpl");
    }

    @Override
    public final void X0(String id, String mediaInfo, j3_2 resultCallback) {
        Parcel data = o3();
        data.writeString(id);
        data.writeString(mediaInfo);
        c1_2.f(data, resultCallback);
        D(1, data);
    }

    @Override
    public final void d2(String id, long position) {
        Parcel data = o3();
        data.writeString(id);
        data.writeLong(position);
        D(2, data);
    }

    @Override
    public final void r1(String id, MediaError error) {
        Parcel data = o3();
        data.writeString(id);
        c1_2.d(data, error);
        D(3, data);
    }
}
