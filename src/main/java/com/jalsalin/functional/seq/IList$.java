/*
 * Static helpers that each take an IList as their first argument and forward to the IList instance
 * method of the same name, adding no logic of their own. Methods with plain names declare the
 * result as ICollection. The _2 variants declare the same call's result as Sequence, so each pair
 * differs only in the static return type callers see.
 */
package com.jalsalin.functional.seq;

import com.annimon.stream.Optional;
import com.jalsalin.functional.Function;
import com.jalsalin.functional.Receiver;

import java.util.Collection;
import java.util.Comparator;

public class IList$ {

  public static <T> ICollection<T> apply(IList<T> list, Receiver<? super T> consumer) {
    return list.apply(consumer);
  }

  public static <T> Sequence<T> apply_2(IList<T> list, Receiver<? super T> consumer) {
    return list.apply(consumer);
  }

  /**
   * Forwards the mapper unchanged; which elements survive an empty Optional is decided by the
   * list's own filterMap, not here.
   */
  public static <Out, T> ICollection<Out> filterMap(IList<T> list, Function<? extends Optional<? extends Out>, ? super T> mapper) {
    return list.filterMap(mapper);
  }

  public static <Out, T> Sequence<Out> filterMap_2(IList<T> list, Function<? extends Optional<? extends Out>, ? super T> mapper) {
    return list.filterMap(mapper);
  }

  public static <Out, T> ICollection<Out> map(IList<T> list, Function<? extends Out, ? super T> mapper) {
    return list.map(mapper);
  }

  public static <Out, T> Sequence<Out> map_2(IList<T> list, Function<? extends Out, ? super T> mapper) {
    return list.map(mapper);
  }

  /**
   * No null or empty check is made here, so any such handling is left to the list's own
   * withoutAll.
   */
  public static <T> ICollection<T> withoutAll(IList<T> thiz, Iterable<? extends T> items) {
    return thiz.withoutAll(items);
  }

  public static <T> ICollection<T> empty(IList<T> thiz) {
    return thiz.empty();
  }

  public static <T> ICollection<T> filter(IList<T> thiz, Function<Boolean, ? super T> predicate) {
    return thiz.filter(predicate);
  }

  public static <T> Sequence<T> filter_2(IList<T> thiz, Function<Boolean, ? super T> predicate) {
    return thiz.filter(predicate);
  }

  public static <T> ICollection<T> sorted(IList<T> thiz, Comparator<? super T> comparator) {
    return thiz.sorted(comparator);
  }

  public static <T> Sequence<T> sorted_2(IList<T> thiz, Comparator<? super T> comparator) {
    return thiz.sorted(comparator);
  }

  public static <T> ICollection<T> with(IList<T> it, T element) {
    return it.with(element);
  }

  public static <T> ICollection<T> retain(IList<T> thiz, Collection<? extends T> newItems) {
    return thiz.retain(newItems);
  }

  /**
   * The count is passed through as is; negative or oversized counts are handled, if at all, by the
   * list's take.
   */
  public static <T> ICollection<T> take(IList<T> thiz, int count) {
    return thiz.take(count);
  }

  public static <T> Sequence<T> take_2(IList<T> thiz, int count) {
    return thiz.take(count);
  }

  public static <T> ICollection<T> without(IList<T> it, T element) {
    return it.without(element);
  }

  public static <T> ICollection<T> withAll(IList<T> thiz, Iterable<? extends T> newItems) {
    return thiz.withAll(newItems);
  }
}
