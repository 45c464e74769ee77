/*
 * Binder stub registered under the descriptor string given to its superclass: t unpacks each
 * call's arguments and invokes the matching t6_2 method, and D turns a raw IBinder into a t6_2.
 */
package com.google.android.gms.internal.cast_tv;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.cast.MediaError;

public abstract class t5_2 extends b0_2 implements t6_2 {
    public static t6_2 D(IBinder binder) {
        // A null binder yields null, not a proxy.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.cast.tv.cac.internal.IReceiverCacChannelImpl");
        // A binder in this process that already implements t6_2 is used directly; any other is
        // wrapped in a u4_2 proxy.
        if (localInterface instanceof t6_2) {
            return (t6_2) localInterface;
        }
        return new u4_2(binder);
    }

    public t5_2() {
        super("com.google.android.gms.cast.tv.cac.internal.IReceiverCacChannelImpl");
    }

    // Dispatches an incoming transaction to the matching method by its code.
    @Override
    protected final boolean t(int code, Parcel data, Parcel reply, int flags) {
        // Codes 1 to 3 map to X0, d2 and r1, reading arguments in the order u4_2 writes them; any
        // other code returns false and leaves the reply untouched.
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    return false;
                }
                r1(data.readString(), c1_2.c(data, MediaError.CREATOR));
            } else {
                d2(data.readString(), data.readLong());
            }
        } else {
            X0(data.readString(), data.readString(), i3_2.D(data.readStrongBinder()));
        }
        reply.writeNoException();
        return true;
    }
}
