/*
 * A read-only ListIterator that wraps another ListIterator. Backward movement and index queries go
 * straight to the wrapped iterator, while add and set always throw UnsupportedOperationException.
 * The wrapped iterator is stored here with its ListIterator type so these calls can reach it, as
 * well as being passed up to FnIterator.
 */
package com.jalsalin.functional.seq;

import java.util.ListIterator;

class FnListIterator<T> extends FnIterator<T> implements ListIterator<T> {

        private final ListIterator<T> mIterator;

        FnListIterator(ListIterator<T> iterator) {
            super(iterator);
            mIterator = iterator;
        }

        @Override
        public boolean hasPrevious() {
            return mIterator.hasPrevious();
        }

        @Override
        public int nextIndex() {
            return mIterator.nextIndex();
        }

        @Override
        public T previous() {
            return mIterator.previous();
        }

        @Override
        public int previousIndex() {
            return mIterator.previousIndex();
        }

        @Override
        public void add(T e) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void set(T e) {
            throw new UnsupportedOperationException();
        }
}
