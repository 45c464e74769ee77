/*
 * Binder interface with three calls: two strings; an id, request and callback; and one returning
 * integers.
 */
package com.google.android.gms.internal.cast_tv;

import android.os.IInterface;

import com.google.android.gms.cast.tv.media.s_2;

import java.util.List;

public interface t3_2 extends IInterface {
    void p0(String namespace, String message);

    void m2(String id, s_2 request, j3_2 callback);

    List<Integer> d();
}
