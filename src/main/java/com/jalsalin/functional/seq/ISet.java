/*
 * Declares a set that is also an ICollection. Element changes and set algebra (intersection,
 * union, difference, symmetricDifference) are expressed as methods returning an ISet.
 */
package com.jalsalin.functional.seq;

import com.annimon.stream.Optional;
import com.jalsalin.functional.Function;
import com.jalsalin.functional.Receiver;

import java.util.Collection;
import java.util.Comparator;
import java.util.Set;

public interface ISet<T> extends ICollection<T>, Set<T> {
    ISet<T> with(T element);

    ISet<T> apply(Receiver<? super T> consumer);

    ISet<T> retain(Collection<? extends T> newItems);

    ISet<T> withAll(Iterable<? extends T> newItems);

    ISet<T> without(T element);

    ISet<T> withoutAll(Iterable<? extends T> items);

    <Out> ISet<Out> filterMap(Function<? extends Optional<? extends Out>, ? super T> mapper);

    <Out> ISet<Out> map(Function<? extends Out, ? super T> mapper);

    ISet<T> filter(Function<Boolean, ? super T> predicate);

    /**
     * Unlike the other transforms, sorting is declared to return an IList, not an ISet.
     */
    IList<T> sorted(Comparator<? super T> comparator);

    ISet<T> take(int count);

    ISet<T> empty();

    /**
     * The set-algebra methods accept any java.util.Set as the other operand, not only an ISet.
     */
    ISet<T> intersection(Set<T> other);

    ISet<T> union(Set<T> other);

    ISet<T> difference(Set<T> other);

    ISet<T> symmetricDifference(Set<T> other);
}
