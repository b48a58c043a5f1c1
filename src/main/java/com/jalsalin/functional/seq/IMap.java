/*
 * Declares a map that is also a Sequence of its entries, so apply, filter, map, take and sorted
 * all receive Map.Entry values. Updates are expressed as methods returning an IMap, such as with,
 * removeKey, update, union and the difference and intersection families. The inherited Map
 * mutators clear, put, putAll and remove are marked deprecated.
 */
package com.jalsalin.functional.seq;

import com.annimon.stream.Optional;
import com.jalsalin.functional.Function;
import com.jalsalin.functional.Receiver;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;

public interface IMap<K, V> extends Sequence<Map.Entry<K, V>>, Map<K, V> {
    IMap<K, V> empty();

    IMap<K, V> apply(Receiver<? super Map.Entry<K, V>> consumer);

    <Out> IList<Out> filterMap(Function<? extends Optional<? extends Out>, ? super Map.Entry<K, V>> mapper);

    <Out> IList<Out> map(Function<? extends Out, ? super Map.Entry<K, V>> mapper);

    IMap<K, V> filter(Function<Boolean, ? super Map.Entry<K, V>> predicate);

    /**
     * Unlike filter and take, sorting is declared to yield an IList of entries rather than an
     * IMap.
     */
    IList<Map.Entry<K, V>> sorted(Comparator<? super Map.Entry<K, V>> comparator);

    IMap<K, V> take(int count);

    Map<K, V> asMap();

    Map<K, V> asMutableMap();

    @Deprecated
    @Override
    void clear();

    @Override
    @Deprecated
    V put(K key, V value);

    @Deprecated
    @Override
    void putAll(Map<? extends K, ? extends V> map);

    @Deprecated
    @Override
    V remove(Object key);

    /**
     * @return The value of the key if it exists in the map, otherwise return the default value
     */
    V get(Object key, V defaultValue);

    IMap<K, V> with(K key, V value);

    IMap<K, V> removeKey(K key);

    /**
     * Overloaded with a key-set form below; intersection likewise accepts either a map or a set of
     * keys.
     */
    IMap<K, V> difference(Map<K, V> other);

    IMap<K, V> difference(Set<K> keys);

    IMap<K, V> update(K key, Function<V, V> updater);

    IMap<K, V> update(K key, Function<V, V> updater, V initialValue);

    IMap<K, V> union(Map<K, V> other);

    IMap<K, V> union(Map<K, V> other, boolean strict);

    IMap<K, V> intersection(Map<K, V> other);

    IMap<K, V> intersection(Set<K> keys);

    IMap<K, V> intersection(Map<K, V> other, boolean strict);

    IMap<K, V> symmetricDifference(Map<K, V> other);
}
