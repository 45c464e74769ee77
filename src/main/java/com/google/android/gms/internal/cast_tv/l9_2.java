/*
 * Client-side Binder proxy for the IReceiverMediaControlChannelImpl interface, which m9_2.D
 * returns when queryLocalInterface finds no local n9_2. Each sending method takes a fresh parcel
 * from o3(), writes its arguments in the exact order m9_2.t reads them, and passes the transaction
 * code to D. A() alone goes through t() and reads a boolean reply. The codes sent here (1, 2, 3,
 * 5, 6, 8, 9, 12) match the branches of m9_2.t.
 */
package com.google.android.gms.internal.cast_tv;

import android.content.Intent;
import android.media.session.MediaSession;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.tv.media.r_2;

import e6.o_2;

public final class l9_2 extends a_2 implements n9_2 {
    l9_2(IBinder iBinder) {
        // The descriptor must equal the one m9_2 passes to its constructor and to
        // queryLocalInterface.
        super(iBinder, "com.google.android.gms.cast.tv.media.internal.IReceiverMediaControlChannelImpl");
    }

    @Override // com.google.android.gms.internal.cast_tv.n9_2
    public final void U(e6.m_2 parcelable) {
        throw null;
    }

    @Override // com.google.android.gms.internal.cast_tv.n9_2
    public final void M0(String str, MediaError mediaError) {
        Parcel data = o3();
        data.writeString(str);
        c1_2.d(data, mediaError);
        D(8, data);
    }

    @Override // com.google.android.gms.internal.cast_tv.n9_2
    public final void q(int i) {
        throw null;
    }

    @Override // com.google.android.gms.internal.cast_tv.n9_2
    public final void Z0(String str, o_2 parcelable) {
        Parcel data = o3();
        data.writeString(str);
        c1_2.d(data, parcelable);
        D(5, data);
    }

    @Override // com.google.android.gms.internal.cast_tv.n9_2
    public final void B2(String str, r_2 parcelable) {
        Parcel data = o3();
        data.writeString(str);
        c1_2.d(data, parcelable);
        D(12, data);
    }

    @Override // com.google.android.gms.internal.cast_tv.n9_2
    public final com.google.android.gms.cast.j_2 j() {
        throw null;
    }

    @Override // com.google.android.gms.internal.cast_tv.n9_2
    public final com.google.android.gms.cast.j_2 x() {
        throw null;
    }

    @Override // com.google.android.gms.internal.cast_tv.n9_2
    public final void p2(com.google.android.gms.cast.f_2 parcelable) {
        Parcel data = o3();
        c1_2.d(data, parcelable);
        D(9, data);
    }

    @Override // com.google.android.gms.internal.cast_tv.n9_2
    public final boolean A(Intent intent) {
        Parcel data = o3();
        c1_2.d(data, intent);
        // Code 2 is the only call here that reads a reply; the boolean is taken from it, and the
        // reply is recycled before returning.
        Parcel reply = t(2, data);
        boolean a = c1_2.a(reply);
        reply.recycle();
        return a;
    }

    @Override // com.google.android.gms.internal.cast_tv.n9_2
    public final void w2(String str, e6.r_2 parcelable) {
        Parcel data = o3();
        data.writeString(str);
        c1_2.d(data, parcelable);
        D(6, data);
    }

    @Override // com.google.android.gms.internal.cast_tv.n9_2
    public final void P2(String str, String other, j3_2 binderInterface) {
        Parcel data = o3();
        data.writeString(str);
        data.writeString(other);
        // The callback travels as a binder, which m9_2 turns back into an interface with i3_2.D.
        c1_2.f(data, binderInterface);
        D(1, data);
    }

    @Override // com.google.android.gms.internal.cast_tv.n9_2
    public final void k2(MediaSession.Token token) {
        Parcel data = o3();
        c1_2.d(data, token);
        D(3, data);
    }
}
