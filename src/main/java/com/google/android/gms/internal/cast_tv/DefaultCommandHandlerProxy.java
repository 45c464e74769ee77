/*
 * Client side of the IDefaultCommandHandler binder interface. g() gets a parcel from o3() and
 * passes it with code 1 to t. It then decodes a MediaErrorHolder from the reply through c1_2.c and
 * recycles the reply before returning.
 */
package com.google.android.gms.internal.cast_tv;

import android.os.IBinder;
import android.os.Parcel;

public final class DefaultCommandHandlerProxy extends a_2 implements h9_2 {
    DefaultCommandHandlerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.tv.media.internal.IDefaultCommandHandler");
    }

    @Override
    public final MediaErrorHolder g() {
        Parcel data = o3();
        Parcel reply = t(1, data);
        MediaErrorHolder mediaErrorHolder = c1_2.c(reply, MediaErrorHolder.CREATOR);
        reply.recycle();
        return mediaErrorHolder;
    }
}
