/*
 * Three calls, numbered 1 to 3 by the binder stub and proxy: X0 with a result callback, d2 and r1.
 */
package com.google.android.gms.internal.cast_tv;

import android.os.IInterface;

import com.google.android.gms.cast.MediaError;

public interface t6_2 extends IInterface {
    void X0(String castTvSessionID, String mediaInfo, j3_2 resultCallback);

    void d2(String id, long position);

    void r1(String id, MediaError error);
}
