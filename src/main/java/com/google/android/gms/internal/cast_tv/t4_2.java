/*
 * Base for list iterators that can only read: add and set are final and always throw
 * UnsupportedOperationException, so no subclass can turn them back on.
 */
package com.google.android.gms.internal.cast_tv;

import java.util.ListIterator;

public abstract class t4_2<E> extends s4_2<E> implements ListIterator<E> {

    @Override
    @Deprecated
    public final void add(E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(E element) {
        throw new UnsupportedOperationException();
    }

    protected t4_2() {
    }
}
