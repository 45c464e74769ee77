/*
 * Base class for read-only iterators: remove is final and always throws
 * UnsupportedOperationException, leaving hasNext and next to subclasses.
 */
package com.google.android.gms.internal.cast_tv;

import java.util.Iterator;

public abstract class UnmodifiableIterator<E> implements Iterator<E> {
    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    protected UnmodifiableIterator() {
    }
}
