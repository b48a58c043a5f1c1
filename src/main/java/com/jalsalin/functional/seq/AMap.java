package com.jalsalin.functional.seq;

import java.util.Map;

/**
 * An abstract map.
 *
 * An immutable mapping of keys to values.
 *
 * @param <K> The key type.
 * @param <V> The value type.
 */
abstract class AMap<K, V> extends ASequence<Map.Entry<K, V>> implements IMap<K, V> {
    
    /**
     * This tests containsKey rather than comparing get to null, so a key mapped to null yields
     * null, not defaultValue.
     */
    @Override
    public V get(final Object key, final V defaultValue) {
        return containsKey(key) ? get(key) : defaultValue;
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("use empty");
    }

    /**
     * As with the collection classes, every Map mutator is final and names its copying
     * replacement.
     */
    @Override
    public final V put(final K key, final V value) {
        throw new UnsupportedOperationException("use with");
    }

    @Override
    public final void putAll(final Map<? extends K, ? extends V> m) {
        throw new UnsupportedOperationException("use union");
    }

    @Override
    public final V remove(final Object key) {
        throw new UnsupportedOperationException("use removeKey");
    }
}
