/*
 * Iterator over the list wrapped by a u8_2, built from that list's own iterator; hasNext and next
 * pass straight through, and remove always throws UnsupportedOperationException.
 */
package com.google.android.gms.internal.cast_tv;

import java.util.Iterator;

final class t8_2 implements Iterator<String> {
    final u8_2 g;
    final Iterator<String> f;

    t8_2(u8_2 stringList) {
        this.g = stringList;
        this.f = stringList.f.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.f.hasNext();
    }

    @Override
    public final String next() {
        return this.f.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
