/*
 * Package-private loops behind the sequence operations, each walking an Iterable once. Most fill
 * the caller-supplied output collection and return that same collection; find and reduce return a
 * single value and apply returns nothing. The output is mutated in place, so its own semantics
 * decide duplicates and ordering.
 */
package com.jalsalin.functional.seq;

import com.annimon.stream.Optional;
import com.jalsalin.functional.Function;
import com.jalsalin.functional.Function2;
import com.jalsalin.functional.Receiver;

import java.util.Collection;

class Utils {

  static <T> Collection<T> appendAll(Iterable<? extends T> iterable, Collection<T> output) {
    for (T i : iterable) output.add(i);
    return output;
  }

  static <T> Collection<T> withoutAll(Iterable<? extends T> iterable, Collection<T> output) {
    // Collection.remove drops at most one matching instance per item, so duplicates in the output
    // survive unless listed again.
    for (T i : iterable) output.remove(i);
    return output;
  }

  /**
   * A count of zero or less adds nothing. For example, count 2 over [a, b, c] adds a and b, then
   * breaks on c without reading further.
   */
  static <T> Collection<T> take(Iterable<T> iterable, int count, Collection<T> output) {
    for (T i : iterable) {
      if (count > 0) {
        output.add(i);
        count--;
      } else {
        break;
      }
    }
    return output;
  }

  static <T> Optional<T> find(Iterable<T> iterable, Function<Boolean, ? super T> predicate) {
    for (T i : iterable) {
      if (predicate.call(i)) {
        // ofNullable turns a matching null element into an empty Optional, so it cannot be told
        // apart from no match, and the three-argument find then returns defaultValue.
        return Optional.ofNullable(i);
      }
    }
    return Optional.empty();
  }

  static <T> T find(Iterable<T> iterable, Function<Boolean, ? super T> predicate, T defaultValue) {
    final Optional<T> output = find(iterable, predicate);
    if (output.isPresent()) {
      return output.get();
    } else {
      return defaultValue;
    }
  }

  static <T> Collection<T> filter(Iterable<T> iterable, Function<Boolean, ? super T> predicate, Collection<T> output) {
    for (T i : iterable) {
      if (predicate.call(i)) output.add(i);
    }
    return output;
  }

  static <Out,In> Collection<Out> map(Iterable<In> iterable, Function<? extends Out, ? super In> mapper, Collection<Out> output) {
    for (In i : iterable) {
      output.add(mapper.call(i));
    }
    return output;
  }

  static <Out, In> Collection<Out> filterMap(Iterable<In> iterable, Function<? extends Optional<? extends Out>, ? super In> mapper, Collection<Out> output) {
    for (In i : iterable) {
      final Optional<? extends Out> mapped = mapper.call(i);
      if (mapped.isPresent()) {
        output.add(mapped.get());
      }
    }
    return output;
  }

  static <T> void apply(Iterable<T> iterable, Receiver<? super T> consumer) {
    for (T i : iterable) consumer.receive(i);
  }


  /**
   * Left fold: with initial 0 and an adding reducer, [1, 2, 3] gives 6; an empty iterable returns
   * initial unchanged.
   */
  static <R,T> R reduce(Iterable<T> iterable, R initial, Function2<? extends R, ? super R, ? super T> reducer) {
    R ret = initial;
    for (T i : iterable) {
      ret = reducer.call(ret, i);
    }
    return ret;
  }
}
