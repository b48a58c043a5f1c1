/*
 * Static helpers that each take an ISet as their first argument and forward to the ISet instance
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

public class ISet$ {

  public static <T> ICollection<T> apply(ISet<T> thiz, Receiver<? super T> consumer) {
    return thiz.apply(consumer);
  }

  public static <T> Sequence<T> apply_2(ISet<T> thiz, Receiver<? super T> consumer) {
    return thiz.apply(consumer);
  }

  /**
   * Forwards the mapper unchanged; which elements survive an empty Optional is decided by the
   * set's own filterMap.
   */
  public static <Out, T> ICollection<Out> filterMap(ISet<T> thiz, Function<? extends Optional<? extends Out>, ? super T> mapper) {
    return thiz.filterMap(mapper);
  }

  public static <Out, T> Sequence<Out> filterMap_2(ISet<T> thiz, Function<? extends Optional<? extends Out>, ? super T> mapper) {
    return thiz.filterMap(mapper);
  }

  public static <Out, T> ICollection<Out> map(ISet<T> thiz, Function<? extends Out, ? super T> mapper) {
    return thiz.map(mapper);
  }

  public static <Out, T> Sequence<Out> map_2(ISet<T> thiz, Function<? extends Out, ? super T> mapper) {
    return thiz.map(mapper);
  }

  /**
   * Forwards the items unchanged; null or empty arguments are left to the set's own withoutAll.
   */
  public static <T> ICollection<T> withoutAll(ISet<T> thiz, Iterable<? extends T> newItems) {
    return thiz.withoutAll(newItems);
  }

  public static <T> ICollection<T> empty(ISet<T> thiz) {
    return thiz.empty();
  }

  public static <T> ICollection<T> filter(ISet<T> thiz, Function<Boolean, ? super T> predicate) {
    return thiz.filter(predicate);
  }

  public static <T> Sequence<T> filter_2(ISet<T> thiz, Function<Boolean, ? super T> predicate) {
    return thiz.filter(predicate);
  }

  /**
   * ISet.sorted is declared to return an IList, so here it is a list that gets widened to
   * ICollection.
   */
  public static <T> ICollection<T> sorted(ISet<T> thiz, Comparator<? super T> comparator) {
    return thiz.sorted(comparator);
  }


  public static <T> Sequence<T> sorted_2(ISet<T> thiz, Comparator<? super T> comparator) {
    return thiz.sorted(comparator);
  }

  /**
   * Returns the set's result widened to ICollection; whether adding an element already present
   * changes anything is up to the set.
   */
  public static <T> ICollection<T> with(ISet<T> thiz, T element) {
    return thiz.with(element);
  }

  public static <T> ICollection<T> retain(ISet<T> thiz, Collection<? extends T> newItems) {
    return thiz.retain(newItems);
  }

  /**
   * No range check is made here on count.
   */
  public static <T> ICollection<T> take(ISet<T> thiz, int count) {
    return thiz.take(count);
  }

  public static <T> Sequence<T> take_2(ISet<T> thiz, int count) {
    return thiz.take(count);
  }

  public static <T> ICollection<T> without(ISet<T> thiz, T element) {
    return thiz.without(element);
  }

  public static <T> ICollection<T> withAll(ISet<T> thiz, Iterable<? extends T> newItems) {
    return thiz.withAll(newItems);
  }
}
