/*
 * Base sequence that computes its hash through the subclass's calcHash on the first hashCode call
 * and caches it; equals throws unless overridden.
 */
package com.jalsalin.functional.seq;

abstract public class ASequence<T> implements Sequence<T> {

    private volatile int mHash;
    private volatile boolean mHashCalculated;

    @Override
    public boolean equals(Object o) {
        // Reminder that subclasses must implement equals to stay consistent with hashCode.
        throw new RuntimeException("equals must be implemented");
    }

    @Override
    public int hashCode() {
        if (!mHashCalculated) {
            // Computed once, so calcHash must depend only on unchanging contents.
            mHash = calcHash();
            mHashCalculated = true;
        }
        return mHash;
    }

    protected abstract int calcHash();
}
