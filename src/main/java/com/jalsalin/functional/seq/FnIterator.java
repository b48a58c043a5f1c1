package com.jalsalin.functional.seq;

import java.util.Iterator;

/**
 * Wraps an Iterator; remove throws UnsupportedOperationException, so the collection cannot be
 * changed through it.
 */
class FnIterator<T> implements Iterator<T> {

    private final Iterator<T> mIterator;

    FnIterator(Iterator<T> iterator) {
        mIterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return mIterator.hasNext();
    }

    @Override
    public T next() {
        return mIterator.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
