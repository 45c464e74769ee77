/*
 * Service side of the IDefaultCommandHandler binder interface. asInterface picks a same-process
 * implementation or wraps the binder in a DefaultCommandHandlerProxy, and t answers code 1 by
 * calling the implementer's g().
 */
package com.google.android.gms.internal.cast_tv;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class DefaultCommandHandlerStub extends b0_2 implements h9_2 {
    public DefaultCommandHandlerStub() {
        super("com.google.android.gms.cast.tv.media.internal.IDefaultCommandHandler");
    }

    public static h9_2 asInterface(IBinder iBinder) {
        // A local object is returned directly, so in-process calls skip parceling; otherwise calls
        // go through the proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.tv.media.internal.IDefaultCommandHandler");
        if (queryLocalInterface instanceof h9_2) {
            return (h9_2) queryLocalInterface;
        }
        return new DefaultCommandHandlerProxy(iBinder);
    }

    @Override
    protected final boolean t(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Only code 1 is answered; any other code returns false.
        if (i != 1) {
            return false;
        }
        MediaErrorHolder g = g();
        parcel2.writeNoException();
        c1_2.e(parcel2, g);
        return true;
    }
}
