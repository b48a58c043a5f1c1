package com.jalsalin.functional.seq;

import java.util.Collection;

/**
 * An abstract implementation of a sequence that disables all methods that imply mutability.
 *
 * Though consumers of {@link Collection} expect these methods to throw
 * {@link UnsupportedOperationException}, the user of this library will expect that it should
 * throw a more specific exception signalling which immutability method should be used instead.
 *
 * @param <T> The component type of the sequence.
 */
abstract class ACollection<T> extends ASequence<T> implements ICollection<T> {
    /**
     * Each mutator is final so no subclass can re-enable in-place change, and the message names
     * the method that returns a new sequence instead.
     */
    @Override
    public final boolean add(final T element) {
        throw new UnsupportedOperationException("use with");
    }

    @Override
    public final boolean addAll(final Collection<? extends T> c) {
        throw new UnsupportedOperationException("use withAll");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("use empty");
    }

    @Override
    public final boolean remove(final Object object) {
        throw new UnsupportedOperationException("use without");
    }

    @Override
    public final boolean removeAll(final Collection<?> c) {
        throw new UnsupportedOperationException("use withoutAll");
    }

    @Override
    public final boolean retainAll(final Collection<?> c) {
        // retainAll points to retain, which leaves this collection untouched and returns the kept
        // elements as a new one.
        throw new UnsupportedOperationException("use retain");
    }
}
