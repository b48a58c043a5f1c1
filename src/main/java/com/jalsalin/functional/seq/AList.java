package com.jalsalin.functional.seq;

import java.util.Collection;
import java.util.List;

/**
 * An abstract list.
 *
 * An immutable sequence of elements accessible by an integer index.
 *
 * @param <T> The component type of the sequence.
 */
abstract class AList<T> extends ACollection<T> implements IList<T> {

    /**
     * The index-based List mutators are sealed the same way, each message naming the copying
     * alternative.
     */
    @Override
    public final void add(final int index, final T element) {
        throw new UnsupportedOperationException("use addAt");
    }

    @Override
    public final boolean addAll(final int index, final Collection<? extends T> c) {
        throw new UnsupportedOperationException("use addAllAt");
    }

    @Override
    public final T remove(final int index) {
        throw new UnsupportedOperationException("use removeAt");
    }

    @Override
    public final T set(final int index, final T element) {
        throw new UnsupportedOperationException("use setAt");
    }

    /**
     * subList is sealed too because java.util returns a live view, while subSequence returns a
     * separate list.
     */
    @Override
    public final List<T> subList(final int fromIndex, final int toIndex) {
        throw new UnsupportedOperationException("use subSequence");
    }
}
