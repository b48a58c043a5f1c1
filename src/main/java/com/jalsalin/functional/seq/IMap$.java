/*
 * Static helpers that take an IMap as their first argument and forward to its sequence-style
 * methods. Each result is declared only as a Sequence, over either entries or mapped values.
 */
package com.jalsalin.functional.seq;

import com.annimon.stream.Optional;
import com.jalsalin.functional.Function;
import com.jalsalin.functional.Receiver;

import java.util.Comparator;
import java.util.Map;

public class IMap$ {

  public static <K, V> Sequence<Map.Entry<K, V>> apply(IMap<K, V> thiz, Receiver<? super Map.Entry<K, V>> consumer) {
    return thiz.apply(consumer);
  }

  public static <K, V> Sequence<Map.Entry<K, V>> filter(IMap<K, V> thiz, Function<Boolean, ? super Map.Entry<K, V>> predicate) {
    return thiz.filter(predicate);
  }

  public static <K, V, Out> Sequence<Out> filterMap(IMap<K, V> thiz, Function<? extends Optional<? extends Out>, ? super Map.Entry<K, V>> mapper) {
    return thiz.filterMap(mapper);
  }

  public static <K, V, Out> Sequence<Out> map(IMap<K, V> thiz, Function<? extends Out, ? super Map.Entry<K, V>> mapper) {
    return thiz.map(mapper);
  }

  public static <K, V> Sequence<Map.Entry<K, V>> take(IMap<K, V> thiz, int count) {
    return thiz.take(count);
  }

  /**
   * IMap.sorted returns an IList of entries rather than an IMap; here that list is widened to
   * Sequence.
   */
  public static <K, V> Sequence<Map.Entry<K, V>> sorted(IMap<K, V> thiz, Comparator<? super Map.Entry<K, V>> comparator) {
    return thiz.sorted(comparator);
  }
}
