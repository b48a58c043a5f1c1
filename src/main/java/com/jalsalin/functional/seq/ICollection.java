/*
 * The contract for collections that are not changed in place. The mutating java.util.Collection
 * methods add, addAll, clear, remove, removeAll and retainAll are marked deprecated, and each
 * change is expressed instead by a method returning an ICollection, such as with, without, retain
 * or take. Implementations may narrow these return types, as FnHashSet does with ISet.
 */
package com.jalsalin.functional.seq;

import com.annimon.stream.Optional;
import com.jalsalin.functional.Function;
import com.jalsalin.functional.Receiver;

import java.util.Collection;
import java.util.Comparator;

public interface ICollection<T> extends Sequence<T>, Collection<T> {
    @Deprecated
    @Override
    boolean add(T t);

    @Deprecated
    @Override
    boolean addAll(Collection<? extends T> collection);

    ICollection<T> apply(Receiver<? super T> receiver);

    @Deprecated
    @Override
    void clear();

    ICollection<T> empty();

    ICollection<T> filter(Function<Boolean, ? super T> filter);

    <Out> ICollection<Out> filterMap(Function<? extends Optional<? extends Out>, ? super T> mapper);

    <Out> ICollection<Out> map(Function<? extends Out, ? super T> mapper);

    @Deprecated
    @Override
    boolean remove(Object o);

    @Deprecated
    @Override
    boolean removeAll(Collection<?> collection);

    /**
     * Takes a Collection of T, whereas the deprecated retainAll accepts a collection of any type.
     */
    ICollection<T> retain(Collection<? extends T> elements);

    @Deprecated
    @Override
    boolean retainAll(Collection<?> collection);

    ICollection<T> sorted(Comparator<? super T> comparator);

    ICollection<T> take(int n);

    ICollection<T> with(T t);

    ICollection<T> withAll(Iterable<? extends T> elements);

    ICollection<T> without(T elem);

    ICollection<T> withoutAll(Iterable<? extends T> elements);
}
