/*
 * Static forwarders, each calling the same-named instance method on an ICollection and returning
 * that result as a raw Sequence. Raw types let callers use them without generic arguments. The
 * class implements Sequence and Collection but declares no instance members of its own, so it
 * serves only as a holder for these methods.
 */
package com.jalsalin.functional.seq;

import com.jalsalin.functional.Function;
import com.jalsalin.functional.Receiver;

import java.util.Collection;
import java.util.Comparator;

public abstract class ICollection$<T> implements Sequence<T>,Collection<T> {
    public static Sequence apply(ICollection collection, Receiver receiver) {
        return collection.apply(receiver);
    }

    public static Sequence filter(ICollection collection, Function predicate) {
        return collection.filter(predicate);
    }

    public static Sequence filterMap(ICollection collection, Function mapper) {
        return collection.filterMap(mapper);
    }

    public static Sequence map(ICollection collection, Function mapper) {
        return collection.map(mapper);
    }

    public static Sequence sorted(ICollection collection, Comparator comparator) {
        return collection.sorted(comparator);
    }

    public static Sequence take(ICollection collection, int n) {
        return collection.take(n);
    }
}
