/*
 * Declares a list type that is also an ICollection, whose changes are expressed as methods that
 * return an IList rather than alter the receiver. The index-based mutators inherited from List are
 * marked deprecated, and index-based inserts, removals and replacements appear instead as addAt,
 * addAllAt, removeAt and setAt.
 */
package com.jalsalin.functional.seq;

import com.annimon.stream.Optional;
import com.jalsalin.functional.Function;
import com.jalsalin.functional.Receiver;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public interface IList<T> extends ICollection<T>, List<T> {
  IList<T> with(T element);

  IList<T> apply(Receiver<? super T> consumer);

  /**
   * Inserts the specified element at the specified position and returns a new list with the
   * element inserted.
   */
  IList<T> addAt(int index, T element);

  IList<T> addAllAt(int index, Collection<? extends T> newItems);

  IList<T> retain(Collection<? extends T> newItems);

  /**
   * addAt takes the same index and element but returns an IList instead of void.
   */
  @Deprecated
  @Override
  void add(int index, T element);

  @Deprecated
  @Override
  boolean addAll(int index, Collection<? extends T> collection);

  @Deprecated
  @Override
  T remove(int index);

  @Deprecated
  @Override
  T set(int index, T element);

  @Deprecated
  @Override
  List<T> subList(int fromIndex, int toIndex);

  IList<T> withAll(Iterable<? extends T> newItems);
  IList<T> removeAt(int index);
  IList<T> setAt(int index, T element);
  IList<T> empty();
  IList<T> without(T element);
  IList<T> withoutAll(Iterable<? extends T> items);

  <Out> IList<Out> filterMap(Function<? extends Optional<? extends Out>, ? super T> mapper);
  <Out> IList<Out> map(Function<? extends Out, ? super T> mapper);
  IList<T> filter(Function<Boolean, ? super T> predicate);
  IList<T> sorted(Comparator<? super T> comparator);
  IList<T> take(int count);
  /**
   * Takes a start and end position like the deprecated subList, but returns an IList.
   */
  IList<T> subSequence(int start, int end);
}
