/*
 * Server-side Binder stub for IReceiverMediaControlChannelImpl: subclasses implement n9_2, and t()
 * turns each incoming transaction into a call on one of those methods. D() serves a caller holding
 * an IBinder: null gives null, a binder from the same process is returned as its own n9_2 object,
 * and any other binder is wrapped in the l9_2 proxy. Arguments are read in the order l9_2 writes
 * them, each reply starts with writeNoException, codes 1 to 12 are handled, and other codes return
 * false.
 */
package com.google.android.gms.internal.cast_tv;

import android.content.Intent;
import android.media.session.MediaSession;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.cast.MediaError;

import e6.o_2;
import e6.r_2;

public abstract class m9_2 extends b0_2 implements n9_2 {
    public static n9_2 D(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.tv.media.internal.IReceiverMediaControlChannelImpl");
        // A binder from the same process is returned directly, so its calls skip parceling.
        if (localInterface instanceof n9_2) {
            return (n9_2) localInterface;
        }
        return new l9_2(iBinder);
    }

    public m9_2() {
        super("com.google.android.gms.cast.tv.media.internal.IReceiverMediaControlChannelImpl");
    }

    @Override // com.google.android.gms.internal.cast_tv.b0_2
    protected final boolean t(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            // The third argument arrives as a strong binder and is turned back into an interface
            // by i3_2.D.
            P2(data.readString(), data.readString(), i3_2.D(data.readStrongBinder()));
            reply.writeNoException();
        } else if (code == 2) {
            boolean handled = A((Intent) c1_2.c(data, Intent.CREATOR));
            reply.writeNoException();
            // Code 2 replies with A's boolean after the exception header.
            c1_2.b(reply, handled);
        } else if (code == 3) {
            k2((MediaSession.Token) c1_2.c(data, MediaSession.Token.CREATOR));
            reply.writeNoException();
        } else if (code == 4) {
            q(data.readInt());
            reply.writeNoException();
        } else if (code == 5) {
            Z0(data.readString(), (o_2) c1_2.c(data, o_2.CREATOR));
            reply.writeNoException();
        } else if (code == 6) {
            w2(data.readString(), (r_2) c1_2.c(data, r_2.CREATOR));
            reply.writeNoException();
        } else if (code == 7) {
            U((e6.m_2) c1_2.c(data, e6.m_2.CREATOR));
            reply.writeNoException();
        } else if (code == 8) {
            M0(data.readString(), (MediaError) c1_2.c(data, MediaError.CREATOR));
            reply.writeNoException();
        } else if (code == 9) {
            p2((com.google.android.gms.cast.f_2) c1_2.c(data, com.google.android.gms.cast.f_2.CREATOR));
            reply.writeNoException();
        } else if (code == 10) {
            com.google.android.gms.cast.j_2 result = x();
            reply.writeNoException();
            // Codes 10 and 11 write the returned j_2 into the reply after the header.
            c1_2.e(reply, result);
        } else if (code == 11) {
            com.google.android.gms.cast.j_2 result = j();
            reply.writeNoException();
            c1_2.e(reply, result);
        } else if (code == 12) {
            B2(data.readString(), (com.google.android.gms.cast.tv.media.r_2) c1_2.c(data, com.google.android.gms.cast.tv.media.r_2.CREATOR));
            reply.writeNoException();
        } else {
            // Unknown codes return false, leaving the transaction unhandled here.
            return false;
        }
        return true;
    }
}
