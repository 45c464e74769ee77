/*
 * Read-only list view over a y6_2: size, h, c and get forward to the wrapped list, z throws
 * UnsupportedOperationException, and add, set and remove keep the throwing defaults of
 * AbstractList.
 */
package com.google.android.gms.internal.cast_tv;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class u8_2 extends AbstractList implements RandomAccess, y6_2 {
    final y6_2 f;

    public u8_2(y6_2 list) {
        this.f = list;
    }

    @Override
    public final Object h(int index) {
        return this.f.h(index);
    }

    @Override
    public final List<?> c() {
        return this.f.c();
    }

    @Override
    public final void z(m5_2 bytes) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns this view itself, not a new wrapper.
     */
    @Override
    public final y6_2 w() {
        return this;
    }

    @Override
    public final Object get(int index) {
        // get relies on the wrapped list also being an x6_2; any other y6_2 throws
        // ClassCastException here.
        return ((x6_2) this.f).get(index);
    }

    @Override
    public final int size() {
        return this.f.size();
    }

    @Override
    public final Iterator<String> iterator() {
        return new t8_2(this);
    }

    @Override
    public final ListIterator<String> listIterator(int index) {
        return new r8_2(this, index);
    }
}
