package com.jalsalin.functional.seq;

import com.annimon.stream.Optional;
import com.jalsalin.functional.Function;
import com.jalsalin.functional.Function2;
import com.jalsalin.functional.Receiver;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Base type of IList, ISet and IMap, each of which narrows the return types declared here.
 */
public interface Sequence<T> extends Iterable<T>, Serializable {
    Sequence<T> apply(Receiver<? super T> consumer);
    <Out> Sequence<Out> filterMap(Function<? extends Optional<? extends Out>, ? super T> mapper);
    <Out> Sequence<Out> map(Function<? extends Out, ? super T> mapper);
    <R> R reduce(R initial, Function2<? extends R, ? super R, ? super T> reducer);
    Sequence<T> filter(Function<Boolean, ? super T> predicate);
    Sequence<T> sorted(Comparator<? super T> comparator);
    Sequence<T> take(int count);
    /**
     * Empty Optional when no element passes the predicate.
     */
    Optional<T> find(Function<Boolean, ? super T> predicate);

    /**
     * Finds first element that satisfies the predicate.
     * @param defaultValue A default value to return in case none of the elements pass the filter
     */
    T find(Function<Boolean, ? super T> predicate, T defaultValue);
    Set<T> asSet();
    Set<T> asMutableSet();
    List<T> asList();
    List<T> asMutableList();
}
