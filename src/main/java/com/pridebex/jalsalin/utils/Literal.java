/*
 * Static helpers that build a mutable list, set or map from values written inline; a null varargs
 * array gives an empty collection.
 */
package com.pridebex.jalsalin.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Simple utils to create new obects inline. Could be an anonymous class or just to init a map
 */
public final class Literal {

    public interface MapBuilder<K, V> {

        MapBuilder<K, V> put(K key, V value);

        Map<K, V> map();

    }

    public static <T> List<T> list(T... items) {

        List<T> values = new ArrayList<T>();
        if (items != null) {
            for (T item : items) {
                values.add(item);
            }
        }
        return values;
    }

    /**
     * Returns a builder already holding one entry. Each put writes into one shared HashMap and
     * returns the builder for chaining, and a repeated key replaces its value. map() returns a
     * fresh copy, so later puts don't change maps already handed out.
     */
    public static <K, V> MapBuilder<K, V> map(K key, V value) {

        final Map<K, V> values = new HashMap<K, V>();
        return new MapBuilder<K, V>() {
            @Override
            public MapBuilder<K, V> put(K key, V value) {
                values.put(key, value);
                return this;
            }

            @Override
            public Map<K, V> map() {
                return new HashMap<K, V>(values);
            }

        }.put(key, value);
    }

    /**
     * Duplicates collapse, so set(1, 1, 2) holds two elements.
     */
    public static <T> Set<T> set(T... values) {

        Set<T> valueSet = new HashSet<T>();
        if (values != null) {
            for (T value : values) {
                valueSet.add(value);
            }
        }
        return valueSet;
    }

}
